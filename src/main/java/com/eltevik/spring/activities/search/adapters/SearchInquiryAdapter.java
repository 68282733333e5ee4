/*
 * Renders inquiry search results in a RecyclerView using three row layouts: one image, a
 * three-image strip, and a video preview. getItemViewType picks a layout code from each bean's
 * fType and, for fType 2, from how many pictures its JSON holds. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills the shared text views before a type-specific method
 * loads images or the video thumbnail. The bean list is kept by reference and the adapter never
 * notifies itself, so callers that change the list must call notify themselves.
 */
package com.eltevik.spring.activities.search.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.SmallVideoActivity;
import com.eltevik.spring.activities.search.bean.SearchInquiryBean;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.SubStringByBytesUtils;
import com.eltevik.spring.utils.tool.HuaWeiImageUtil;
import com.eltevik.spring.utils.tool.NumberUtils;
import com.eltevik.spring.utils.tool.TextUtils;
import com.eltevik.spring.widget.component.PrepareView;

import java.util.ArrayList;
import java.util.List;

public class SearchInquiryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<SearchInquiryBean> mInquiryBeans;
    /**
     * Captured from the parent in onCreateViewHolder and used by bindData for the fallback
     * user-name string; RecyclerView creates a holder before binding it, so this is set by the
     * time any bind runs.
     */
    private Context mContext;

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; they only need
     * to differ from each other.
     */
    private final int TYPE_ONE_IMAGE = 2;
    private final int TYPE_MORE_IMAGE = 3;
    private final int TYPE_VIDEO = 4;

    public SearchInquiryAdapter(ArrayList<SearchInquiryBean> beans) {
        this.mInquiryBeans = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_ONE_IMAGE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inquiry_one_img, parent, false);
            return new OneImgViewHolder(inflate);
        } else if (viewType == TYPE_MORE_IMAGE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inquiry_more_img, parent, false);
            return new MoreImgViewHolder(inflate);
        } else if (viewType == TYPE_VIDEO) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inquiry_video, parent, false);
            return new VideoViewViewHolder(inflate);

        }
        return null;
    }

    /**
     * Holds the text views that every row layout shares, so each of the three layouts must contain
     * all five ids; otherwise findViewById returns null and the later setText calls fail.
     */
    public class InquiryBaseViewHolder extends RecyclerView.ViewHolder {
        protected final TextView mInquiryTitle;
        protected final TextView mUserName;
        protected final TextView mInquiryStatus;
        protected final TextView mReadTime;
        protected final TextView mInquiryLabel;

        public InquiryBaseViewHolder(View itemView) {
            super(itemView);
            mInquiryTitle = (TextView) itemView.findViewById(R.id.tv_inquiry_title);
            mUserName = (TextView) itemView.findViewById(R.id.tv_inquiry_name);
            mInquiryStatus = (TextView) itemView.findViewById(R.id.tv_inquiry_status);
            mReadTime = (TextView) itemView.findViewById(R.id.tv_inquiry_read_time);
            mInquiryLabel = (TextView) itemView.findViewById(R.id.tv_inquiry_label);
            // The label is forced visible here, and bindData then fills it with either the inquiry
            // text or the reply text.
            mInquiryLabel.setVisibility(View.VISIBLE);
        }
    }

    public class OneImgViewHolder extends InquiryBaseViewHolder {
        private final ImageView mInquiryImg;

        public OneImgViewHolder(View itemView) {
            super(itemView);
            mInquiryImg = itemView.findViewById(R.id.iv_inquiry_img);
        }
    }

    //多图
    public class MoreImgViewHolder extends InquiryBaseViewHolder {
        private final ImageView mImgOne;
        private final ImageView mImgTwo;
        private final ImageView mImgThree;

        public MoreImgViewHolder(View itemView) {
            super(itemView);
            mImgOne = itemView.findViewById(R.id.iv_inquiry_img_one);
            mImgTwo = itemView.findViewById(R.id.iv_inquiry_img_two);
            mImgThree = itemView.findViewById(R.id.iv_inquiry_img_three);
        }
    }

    public class VideoViewViewHolder extends InquiryBaseViewHolder {

        private final FrameLayout mFrameLayout;
        private final PrepareView mPrepareView;
        private final ImageView mVideoThumb;

        public VideoViewViewHolder(View itemView) {
            super(itemView);
            mFrameLayout = (FrameLayout) itemView.findViewById(R.id.frameLayout_inquiry_video);
            mPrepareView = itemView.findViewById(R.id.prepare_inquiry);
            // The thumbnail is looked up inside the PrepareView rather than the row, so it depends
            // on PrepareView's own layout containing R.id.thumb.
            mVideoThumb = mPrepareView.findViewById(R.id.thumb);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created above extends InquiryBaseViewHolder, so this cast holds. The shared
        // text is bound first, and then the holder's subtype decides which media method runs.
        InquiryBaseViewHolder inquiryBaseViewHolder = (InquiryBaseViewHolder) holder;
        bindData(inquiryBaseViewHolder.mInquiryTitle, inquiryBaseViewHolder, inquiryBaseViewHolder.mInquiryStatus, inquiryBaseViewHolder.mReadTime, position);
        if (holder instanceof OneImgViewHolder) {
            showOneImage((OneImgViewHolder) holder, position);
        } else if (holder instanceof MoreImgViewHolder) {
            showMoreImage((MoreImgViewHolder) holder, position);
        } else if (holder instanceof VideoViewViewHolder) {
            showVideo((VideoViewViewHolder) holder, position);
        }

        // The lambda keeps the position given to this bind, so the callback reports where the row
        // was when it was last bound.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.setOnItemClick(position);
            }

        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemLongClickListener != null) {
                mOnItemLongClickListener.setOnItemLongClick(position);
            }
            // Returning false leaves the long press unconsumed, so Android also delivers the
            // ordinary click when the finger lifts.
            return false;
        });
    }

    /**
     * Loads the first-frame image as the thumbnail. Tapping the preview opens SmallVideoActivity
     * with the video address, that image and the item's text content.
     */
    private void showVideo(VideoViewViewHolder videoViewViewHolder, int position) {
        LoadImageUtils.showVideoThumbImg(mInquiryBeans.get(position).getFVideoFirstImage(), videoViewViewHolder.mVideoThumb);
        videoViewViewHolder.mPrepareView.setOnClickListener(v -> {
            SmallVideoActivity.open(mInquiryBeans.get(position).getFVideoContent(), mInquiryBeans.get(position).getFVideoFirstImage(), mInquiryBeans.get(position).getFTextContent());
        });
    }

    /**
     * Parses the JSON picture array and fills the three slots from its first three URLs. When the
     * string is null, all three slots get a null URL.
     */
    private void showMoreImage(MoreImgViewHolder holder, int position) {
        String fPictureContent = mInquiryBeans.get(position).getFPictureContent();
        if (fPictureContent != null) {
            List<PictureContentBean> pictureContentBeans = JSONArray.parseArray(fPictureContent, PictureContentBean.class);
            // getItemViewType picks this layout only when the array has at least three entries, so
            // this check normally passes; any entries beyond the third are ignored.
            if (pictureContentBeans != null && pictureContentBeans.size() >= 3) {
                showImage(pictureContentBeans.get(0).getUrl(), holder.mImgOne);
                showImage(pictureContentBeans.get(1).getUrl(), holder.mImgTwo);
                showImage(pictureContentBeans.get(2).getUrl(), holder.mImgThree);
            }
        } else {
            showImage(null, holder.mImgOne);
            showImage(null, holder.mImgTwo);
            showImage(null, holder.mImgThree);
        }
    }

    /**
     * Shows the first picture's URL, or a null URL when the content is null or parses to no
     * entries. This layout also serves fType 2 items with fewer than three pictures.
     */
    private void showOneImage(OneImgViewHolder holder, int position) {
        String fPictureContent = mInquiryBeans.get(position).getFPictureContent();
        if (fPictureContent != null) {
            List<PictureContentBean> pictureContentBeans = JSONArray.parseArray(fPictureContent, PictureContentBean.class);
            if (pictureContentBeans != null && pictureContentBeans.size() > 0) {
                showImage(pictureContentBeans.get(0).getUrl(), holder.mInquiryImg);
            } else {
                showImage(null, holder.mInquiryImg);
            }
        } else {
            showImage(null, holder.mInquiryImg);
        }
    }

    //加载缩略图
    private void showImage(String url, ImageView imageView) {
        // Every thumbnail URL, including null, goes through getW_224H_145Img and is loaded with
        // icon_inquiry_list as the drawable argument.
        LoadImageUtils.loadImage(imageView, HuaWeiImageUtil.getW_224H_145Img(url), R.drawable.icon_inquiry_list);
    }

    private void bindData(TextView titleView, InquiryBaseViewHolder holder, TextView statusView, TextView readTimeView, int position) {
        String fCreateUserName = mInquiryBeans.get(position).getFCreateUserName();
        String subName;
        // Names are shortened by SubStringByBytesUtils with a limit of 19 for one-image rows and
        // 40 for the other rows, using the gbk charset.
        if (holder instanceof OneImgViewHolder) {
            subName = SubStringByBytesUtils.subStrEndEllipsis(fCreateUserName, 19, "gbk");
        } else {
            subName = SubStringByBytesUtils.subStrEndEllipsis(fCreateUserName, 40, "gbk");
        }
        String title = "";
        // A search type of 15 shows the inquiry label and uses fTitle as the title; any other
        // value shows the reply label and uses fTextContent.
        if (mInquiryBeans.get(position).getFSearchType() == 15) {
            holder.mInquiryLabel.setText(R.string.str_inquiry);
            title = mInquiryBeans.get(position).getFTitle();
        } else {
            holder.mInquiryLabel.setText(R.string.str_inquiry_reply);
            title = mInquiryBeans.get(position).getFTextContent();

        }

        // A null or empty title hides the view with GONE, so the row collapses instead of leaving
        // a blank line.
        if (title != null && !title.isEmpty()) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // An empty shortened name falls back to the ordinary_user_name string resource.
        holder.mUserName.setText(TextUtils.isEmpty(subName) ? mContext.getResources().getString(R.string.ordinary_user_name) : subName);
        // The read count is formatted by NumberUtils.getStringForPointOne and followed by a fixed
        // suffix.
        readTimeView.setText(NumberUtils.getStringForPointOne(mInquiryBeans.get(position).getFReadNum()) + "阅读");
    }

    @Override
    public int getItemCount() {
        return mInquiryBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps fType to a layout. 1 gives one image and 4 gives video. 2 gives three images only
        // when its picture JSON parses to three or more entries; for example, fType 2 with two
        // pictures binds as a one-image row. Any other value falls back to one image, so the
        // result is always one of the three codes.
        int fType = mInquiryBeans.get(position).getFType();
        int type = 0;
        if (fType == 1) {
            type = TYPE_ONE_IMAGE;
        } else if (fType == 2) {
            List<PictureContentBean> pictureContentBeans = JSONArray.parseArray(mInquiryBeans.get(position).getFPictureContent(), PictureContentBean.class);
            if (pictureContentBeans != null && pictureContentBeans.size() >= 3) {
                type = TYPE_MORE_IMAGE;
            } else {
                type = TYPE_ONE_IMAGE;
            }
        } else if (fType == 4) {
            type = TYPE_VIDEO;
        } else {
            type = TYPE_ONE_IMAGE;
        }
        return type;

    }


    //条目点击监听
    private OnItemClickListener mOnItemClickListener;

    /**
     * Receives the adapter position of a tapped row. It is set through setOnItemClickListener, and
     * while no listener is set, taps do nothing.
     */
    public interface OnItemClickListener {
        void setOnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //条目长按监听
    private OnItemLongClickListener mOnItemLongClickListener;

    /**
     * Follows the same pattern for long presses; the long-click handler itself returns false, so a
     * long press can also trigger the click callback.
     */
    public interface OnItemLongClickListener {
        void setOnItemLongClick(int position);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }
}
