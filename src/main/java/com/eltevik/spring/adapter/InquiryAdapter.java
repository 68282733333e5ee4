/*
 * Shows a list of InquiryBean items in a RecyclerView with three row layouts: one image, three
 * images, or a video thumbnail. The layout is chosen from the first record's fType and picture
 * count. onBindViewHolder first fills the shared title, user name, status and read count through
 * bindData. It then fills the layout-specific images or video, and wires click and long-click to
 * position-based listeners. Picture content is a JSON array string parsed with fastjson into
 * PictureContentBean lists. getItemViewType and the show methods each parse it separately, so
 * their three-picture rules must stay in step. The Context used by bindData is captured in
 * onCreateViewHolder.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.SmallVideoActivity;
import com.eltevik.spring.bean.InquiryBean;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.utils.InquiryUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.SubStringByBytesUtils;
import com.eltevik.spring.utils.tool.TextUtils;
import com.eltevik.spring.widget.component.PrepareView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class InquiryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is stored as is, and getItemCount reads its size directly, so it must be
     * non-null.
     */
    private final ArrayList<InquiryBean> mInquiryBeans;
    /**
     * getItemViewType returns these codes and onCreateViewHolder matches them. Each code needs a
     * branch in both methods.
     */
    private final int TYPE_ONE_IMAGE = 2;
    private final int TYPE_MORE_IMAGE = 3;
    private final int TYPE_VIDEO = 4;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    /**
     * Assigned in onCreateViewHolder, so it is set before any bind. bindData uses it for the
     * default user name.
     */
    private Context mContext;

    public InquiryAdapter(ArrayList<InquiryBean> inquiryBeans) {
        mInquiryBeans = inquiryBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = null;
        mContext = parent.getContext();
        if (viewType == TYPE_ONE_IMAGE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inquiry_one_img, parent, false);
            return new OneImgViewHolder(view);
        } else if (viewType == TYPE_MORE_IMAGE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inquiry_more_img, parent, false);
            return new MoreImgViewHolder(view);
        } else if (viewType == TYPE_VIDEO) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inquiry_video, parent, false);
            return new VideoViewViewHolder(view);
        }
        // Never reached for codes from getItemViewType, which returns only the three codes above.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because every holder made in onCreateViewHolder extends
        // InquiryBaseViewHolder. A new holder type must extend it too.
        InquiryBaseViewHolder inquiryBaseViewHolder = (InquiryBaseViewHolder) holder;
        bindData(inquiryBaseViewHolder.mInquiryTitle, inquiryBaseViewHolder, inquiryBaseViewHolder.mInquiryStatus, inquiryBaseViewHolder.mReadTime, position);
        if (holder instanceof OneImgViewHolder) {
            showOneImage((OneImgViewHolder) holder, position);

        }else if (holder instanceof MoreImgViewHolder) {
            showMoreImage((MoreImgViewHolder) holder, position);

        }else if (holder instanceof VideoViewViewHolder) {
            showVideo((VideoViewViewHolder) holder,position);
        }

        // Both listeners report the position passed to this bind call.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.setOnItemClick(position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemLongClickListener!= null) {
                mOnItemLongClickListener.setOnItemLongClick(position);
            }
            // A handled long press is consumed, so the click listener does not run after it.
            return mOnItemLongClickListener != null;
        });
    }

    private void showVideo(VideoViewViewHolder videoViewViewHolder, int position) {

        // The thumbnail is the first record's first video frame image.
        LoadImageUtils.showVideoThumbImg(mInquiryBeans.get(position).getFirstRecord().getFVideoFirstImage(), videoViewViewHolder.mVideoThumb);

        // Tapping the PrepareView opens SmallVideoActivity with the first record's video content,
        // first image and title.
        videoViewViewHolder.mPrepareView.setOnClickListener(view -> {
            SmallVideoActivity.open(mInquiryBeans.get(position).getFirstRecord().getFVideoContent(),
                    mInquiryBeans.get(position).getFirstRecord().getFVideoFirstImage(),
                    mInquiryBeans.get(position).getFirstRecord().getfTitle());
        });
    }

    /**
     * 显示多张图片
     */
    private void showMoreImage(MoreImgViewHolder moreImgViewHolder, int position) {
        // getItemViewType picks this layout only when the parsed list has at least three entries.
        // The size check below mirrors that rule, and only the first three pictures are shown.
        String pictureContent = mInquiryBeans.get(position).getFirstRecord().getFPictureContent();
        if (pictureContent != null) {
            List<PictureContentBean> pictureContentList = JSONArray.parseArray(pictureContent, PictureContentBean.class);
            if (pictureContentList.size() >= 3) {
                showImage(pictureContentList.get(0).getUrl(), moreImgViewHolder.mImgOne);
                showImage(pictureContentList.get(1).getUrl(), moreImgViewHolder.mImgTwo);
                showImage(pictureContentList.get(2).getUrl(), moreImgViewHolder.mImgThree);
            }
        } else {
            // With no picture content, all three slots get the default drawable through a null
            // URL.
            showImage(null, moreImgViewHolder.mImgOne);
            showImage(null, moreImgViewHolder.mImgTwo);
            showImage(null, moreImgViewHolder.mImgThree);
        }
    }

    private void showOneImage(OneImgViewHolder oneImgViewHolder, int position) {
        String pictureContent = mInquiryBeans.get(position).getFirstRecord().getFPictureContent();
        if (pictureContent != null) {
            List<PictureContentBean> pictureContentList = JSONArray.parseArray(pictureContent, PictureContentBean.class);
            // An empty or missing list shows the placeholder.
            if (pictureContentList != null && pictureContentList.size() > 0) {
                showImage(pictureContentList.get(0).getUrl(), oneImgViewHolder.mInquiryImg);
            } else {
                showImage(null, oneImgViewHolder.mInquiryImg);
            }
        } else {
            showImage(null, oneImgViewHolder.mInquiryImg);
        }
    }

    private void showImage(String url, ImageView view) {
        // Every image slot goes through this method with icon_inquiry_list as the default
        // drawable. Callers pass null when there is no picture URL.
        LoadImageUtils.imageCenterCrop(view, url, R.drawable.icon_inquiry_list);
    }

    private void bindData(TextView inquiryTitle, InquiryBaseViewHolder inquiryBaseViewHolder, TextView inquiryStatus, TextView readTime, int position) {
        // The "0.0" pattern keeps one decimal for counts of 10000 and above. For example, 12345
        // becomes 1.2345 and is shown as "1.2万阅读", and 10000 is shown as "1.0万阅读".
        DecimalFormat df = new DecimalFormat("0.0");
        inquiryTitle.setText(mInquiryBeans.get(position).getFTitle());
        String userName = mInquiryBeans.get(position).getFCreateUserName();
        String name = "";
        if ( inquiryBaseViewHolder instanceof OneImgViewHolder ) {
            // The limit is measured in GBK bytes, where a Chinese character takes two bytes and an
            // ASCII character one. The one-image layout allows 19 bytes and the others 40.
            name = SubStringByBytesUtils.subStrEndEllipsis(userName,19,"gbk");
        } else {
            name = SubStringByBytesUtils.subStrEndEllipsis(userName,40,"gbk");
        }

        // An empty result falls back to the ordinary_user_name string resource.
        inquiryBaseViewHolder.mUserName.setText(TextUtils.isEmpty(name)? mContext.getResources().getString(R.string.ordinary_user_name):name);
        // The status text view is filled from the item's fStatus by InquiryUtils.checkStatus.
        InquiryUtils.checkStatus(inquiryStatus, mInquiryBeans.get(position).getFStatus());
        int fReadNum = mInquiryBeans.get(position).getFirstRecord().getFReadNum();   // 阅读数

        String text;
        // Below 10000 the raw count is shown, so 9999 appears as "9999阅读".
        if (fReadNum < 10000) {
            text = fReadNum + "阅读";
        } else {
            double unitVal = fReadNum / 10000.0;
            text = df.format(unitVal) + "万阅读";
        }
        readTime.setText(text);
    }

    @Override
    public int getItemCount() {
        return mInquiryBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // fType 1 gives one image and fType 4 gives video. fType 2 gives three images only when at
        // least three pictures parse, otherwise one image. For example, fType 2 with two pictures
        // returns TYPE_ONE_IMAGE, and showOneImage then displays the first picture. Any other
        // fType also gives one image.
        int ftType = mInquiryBeans.get(position).getFirstRecord().getFType();
        if (ftType == 1) {
            //普通用户问答列表
            return TYPE_ONE_IMAGE;
        } else if (ftType == 2) {
            // 普通用户带多图的问答列表
            List<PictureContentBean> pictureContentList = null;
            pictureContentList = JSONArray.parseArray(mInquiryBeans.get(position).getFirstRecord().getFPictureContent(), PictureContentBean.class);

            // The null check covers a parse that yields no list.
            if (pictureContentList != null && pictureContentList.size() >= 3) {
                return TYPE_MORE_IMAGE;
            } else {
                return TYPE_ONE_IMAGE;
            }
        } else if (ftType == 4) {
            // 普通用户视频回复的问答列表

            return TYPE_VIDEO;
        }
        return TYPE_ONE_IMAGE;
    }

    /**
     * The callback receives the adapter position that was captured when the row was bound.
     */
    public interface OnItemClickListener {
        void setOnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemLongClickListener {
        void setOnItemLongClick(int position);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Holds the four views every row layout shares, so each of the three item layouts must contain
     * all four ids.
     */
    public class InquiryBaseViewHolder extends RecyclerView.ViewHolder {
        protected final TextView mInquiryTitle;
        protected final TextView mUserName;
        protected final TextView mInquiryStatus;
        protected final TextView mReadTime;

        public InquiryBaseViewHolder(@NonNull View itemView) {
            super(itemView);
            mInquiryTitle = itemView.findViewById(R.id.tv_inquiry_title);
            mUserName = itemView.findViewById(R.id.tv_inquiry_name);
            mInquiryStatus = itemView.findViewById(R.id.tv_inquiry_status);
            mReadTime = itemView.findViewById(R.id.tv_inquiry_read_time);
        }
    }

    public class OneImgViewHolder extends InquiryBaseViewHolder {
        private final ImageView mInquiryImg;

        public OneImgViewHolder(@NonNull View itemView) {
            super(itemView);
            mInquiryImg = itemView.findViewById(R.id.iv_inquiry_img);
        }
    }

    public class MoreImgViewHolder extends InquiryBaseViewHolder {
        private final ImageView mImgOne;
        private final ImageView mImgTwo;
        private final ImageView mImgThree;

        public MoreImgViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgOne = itemView.findViewById(R.id.iv_inquiry_img_one);
            mImgTwo = itemView.findViewById(R.id.iv_inquiry_img_two);
            mImgThree = itemView.findViewById(R.id.iv_inquiry_img_three);
        }
    }

    public class VideoViewViewHolder extends InquiryBaseViewHolder {
        private final PrepareView mPrepareView;
        private final ImageView mVideoThumb;
        private final FrameLayout mFrameLayout;

        public VideoViewViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mFrameLayout = itemView.findViewById(R.id.frameLayout_inquiry_video);
            this.mPrepareView = itemView.findViewById(R.id.prepare_inquiry);
            // The thumbnail is looked up inside the PrepareView, not from the item root.
            this.mVideoThumb = mPrepareView.findViewById(R.id.thumb);
        }
    }
}
