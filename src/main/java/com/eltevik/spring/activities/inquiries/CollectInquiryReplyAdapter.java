/*
 * Binds reply records into item_collect_inquiry_reply rows. Each row shows the author's avatar,
 * name and relative time, text cut to 150 characters, a picture grid parsed from JSON, an optional
 * video thumbnail and an optional live card parsed from JSON. Each row also has like, comment,
 * share and menu actions. The list is the caller's own instance, so the owner adds or removes
 * items and then notifies. mShowCheckState decides whether the review status is shown and whether
 * share is blocked by InquiryUtils.check. mContext is captured in onCreateViewHolder and later
 * used by the text and picture helpers during binding. The menu button only forwards its position
 * to the listener set through setOnDropDownMenuClickListener.
 */
package com.eltevik.spring.activities.inquiries;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.allen.library.CircleImageView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.SmallVideoActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.bean.InquiryFirstRecordBean;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.utils.InquiryUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.PraiseUtils;
import com.eltevik.spring.utils.SubStringByBytesUtils;
import com.eltevik.spring.utils.blankj.SpanUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.Dynamic;
import com.eltevik.spring.utils.tool.ShareConstant;
import com.eltevik.spring.utils.tool.TextUtils;
import com.eltevik.spring.views.NoScrollGridView;
import com.eltevik.spring.widget.component.PrepareView;

import java.util.Date;
import java.util.List;

/**
 * @dec 问事回复Adapter
 */

public class CollectInquiryReplyAdapter extends RecyclerView.Adapter<CollectInquiryReplyAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so changes the owner makes show up after a notify call.
     */
    private final List<InquiryFirstRecordBean> mInquiryBeans;
    /**
     * Set from the parent in onCreateViewHolder. The text helper uses it for the "全文" color and
     * the picture helper uses it for the grid adapter.
     */
    private Context mContext;

    /**
     * May be null, in which case menu taps do nothing.
     */
    public OnDropDownMenuClickListener mOnDropDownMenuClickListener;
    /**
     * Defaults to true. Passing doInquiry false hides the status label and passes -1 as the check
     * status to share and like.
     */
    private boolean mShowCheckState = true;

    public CollectInquiryReplyAdapter(List<InquiryFirstRecordBean> inquiryBeans) {
        mInquiryBeans = inquiryBeans;
    }

    /**
     * doInquiry becomes mShowCheckState.
     */
    public CollectInquiryReplyAdapter(List<InquiryFirstRecordBean> inquiryBeans, boolean doInquiry) {
        this(inquiryBeans);
        mShowCheckState = doInquiry;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_inquiry_reply, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Captured once per bind. It feeds the relative time text below.
        final long fCrdate = mInquiryBeans.get(position).getFCrdate();

        // Captured for the click lambdas, which open the reply detail for this id.
        final int fId = mInquiryBeans.get(position).getFId();

        showImageInquiry(holder, position);

        showTextInquiry(holder, position);

        holder.mRlBottom.setVisibility(View.VISIBLE);
        // The lambda captures the position from bind time and passes it to the owner's listener.
        holder.mIvInquiryMenu.setOnClickListener(view -> {
            if (mOnDropDownMenuClickListener != null) {
                mOnDropDownMenuClickListener.setOnItemLongClick(position);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            InquiryReplyDetailActivity.open(fId);
        });

        //点击评论
        holder.mTvComment.setOnClickListener(view -> {

            // When comments are not allowed, the tap only shows a toast. Otherwise it opens the
            // same detail screen as a tap on the row.
            if (!mInquiryBeans.get(position).getFIsAllowComment()) {
                ToastUtils.showCustomeShortToast("该问事不允许评论！");

            } else {
                InquiryReplyDetailActivity.open(fId);
            }
        });

        holder.itemView.setOnClickListener(v -> InquiryReplyDetailActivity.open(fId));

        LoadImageUtils.imageCenterCropDontAni(holder.mIvUserIcon, mInquiryBeans.get(position).getFCreateUserPic(), R.drawable.default_anchor);

        //用户头像点击
        holder.mIvUserIcon.setOnClickListener(v -> UserHomePageActivity.open(mInquiryBeans.get(position).getFCreateUserid() + "", mInquiryBeans.get(position).getFCreateUserName()));

        //用户名字
        String createName = mInquiryBeans.get(position).getFCreateUserName();
        if (createName != null) {
            // Non-null names are shortened with a trailing ellipsis by SubStringByBytesUtils, with
            // limit 30 and the "gbk" charset name. A null name falls back to a fixed label.
            createName = SubStringByBytesUtils.subStrEndEllipsis(createName, 30, "gbk");
            holder.mCreateName.setText(createName);
        } else {
            holder.mCreateName.setText("泉眼用户");
        }
        //发布时间
        String commentReleaseTime = Dynamic.formatCommentReleaseTime(new Date(), String.valueOf(fCrdate));
        holder.mCreateTime.setText(commentReleaseTime);

        //显示审核状态
        int checkStatus = -1;
        if (mShowCheckState) {
            checkStatus = mInquiryBeans.get(position).getFCheckStatus();
            InquiryUtils.setCheckStatus(holder.mCheckStatus, checkStatus);
        } else {
            holder.mCheckStatus.setVisibility(View.GONE);
        }

        int finalCheckStatus = checkStatus;

        //点击分享
        holder.mTvShare.setOnClickListener(v -> {

            // Sharing is silently skipped only when the status is shown and InquiryUtils.check
            // returns true for it.
            if (mShowCheckState && InquiryUtils.check(finalCheckStatus)) {
                return;
            }

            if (mInquiryBeans == null) {
                return;
            }

            ShareConstant.replyShare(mInquiryBeans.get(position));

        });
        //点赞
        praise(holder, position, fId, finalCheckStatus);
        //点击视频播放
        String videoUrl = mInquiryBeans.get(position).getFVideoContent();
        // Any non-null video URL shows the video frame, including an empty string. Tapping it
        // plays the video with its thumbnail and title.
        if (videoUrl != null) {
            holder.mFrameLayoutVideo.setVisibility(View.VISIBLE);
            String videoThumbnailUrl = mInquiryBeans.get(position).getFVideoFirstImage();
            LoadImageUtils.showVideoThumbImg(videoThumbnailUrl, holder.mIvThumb);
            holder.mFrameLayoutVideo.setOnClickListener(v -> SmallVideoActivity.open(videoUrl, videoThumbnailUrl, mInquiryBeans.get(position).getfTitle()));
        } else {
            holder.mFrameLayoutVideo.setVisibility(View.GONE);
        }

        String shareObjectJson = mInquiryBeans.get(position).getFShareObject();
        if (shareObjectJson != null) {
            // fastjson parses the share object into a LiveBean, and InquiryUtils fills the live
            // card from it.
            LiveBean bean = JSON.parseObject(shareObjectJson, LiveBean.class);
            InquiryUtils.showLiveView(bean, holder.mLlLiveLayout, holder.mIvLiveCover, holder.mLiveName, holder.mLiveTime, holder.mIvLiveTips);
        } else {
            holder.mLlLiveLayout.setVisibility(View.GONE);
        }
    }

    private void showTextInquiry(ViewHolder holder, int position) {
        //文本
        String textContent = mInquiryBeans.get(position).getFTextContent();
        // Character cut-off for the preview. For example, a 200-character text shows its first 150
        // characters followed by "..全文".
        int length = 150;
        // Wrapping is applied before the emptiness check, so the check sees the processed text.
        textContent = Utils.textWrap(textContent);
        if (TextUtils.isEmpty(textContent)) {
            // The text is still set before hiding, which replaces any text left from a recycled
            // row.
            holder.mTvInquiryContent.setText(SmileUtils.getSmiledText(textContent));
            holder.mTvInquiryContent.setVisibility(View.GONE);
        } else {
            if (textContent.length() > length) {
                holder.mTvInquiryContent.setVisibility(View.VISIBLE);
                // In blankj SpanUtils, a setter styles the most recently appended piece, so only
                // "..全文" gets the nickname color.
                SpannableStringBuilder contentBuilder = new SpanUtils()
                        .append(textContent.subSequence(0, length))
                        .append("..全文")
                        .setForegroundColor(mContext.getResources().getColor(R.color.text_color_nickname)).create();

                holder.mTvInquiryContent.setText(SmileUtils.getSmiledText(contentBuilder));
            } else {
                holder.mTvInquiryContent.setVisibility(View.VISIBLE);
                holder.mTvInquiryContent.setText(SmileUtils.getSmiledText(textContent));
            }
        }
    }

    private void showImageInquiry(ViewHolder holder, int position) {
        //图片
        String pictureContent = mInquiryBeans.get(position).getFPictureContent();
        if (!TextUtils.isEmpty(pictureContent)) {
            // Each bind parses the JSON and builds a fresh InquiryPointPicAdapter for the grid.
            // Empty or missing content hides the grid.
            List<PictureContentBean> pictureContentBeans = JSONArray.parseArray(pictureContent, PictureContentBean.class);
            holder.mNoScrollGridView.setVisibility(View.VISIBLE);

            InquiryPointPicAdapter inquiryPointPicAdapter = new InquiryPointPicAdapter(mContext, pictureContentBeans);
            holder.mNoScrollGridView.setAdapter(inquiryPointPicAdapter);
        } else {
            holder.mNoScrollGridView.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mInquiryBeans.size();
    }


    private void praise(ViewHolder holder, int position, int fId, int checkStatus) {

        // The like state and count are captured at bind time. After a successful praise call they
        // are flipped. For example, 5 likes and not liked becomes 6 and liked, or 5 and liked
        // becomes 4 and not liked. notifyDataSetChanged then rebinds the rows so the new values
        // are captured.
        final boolean isPraise = mInquiryBeans.get(position).isIsPraise();
        final int praiseNum = mInquiryBeans.get(position).getFLikeNum();
        PraiseUtils.setGoodState(isPraise, holder.mTvGood, praiseNum);
        holder.mTvGood.setOnClickListener(v -> {
            // Likes are blocked whenever InquiryUtils.check returns true for the captured status,
            // including the -1 passed when the status is hidden.
            if (InquiryUtils.check(checkStatus)) return;
            // Sends the current state, the id as a string and the fixed value 14. The count and
            // state change only inside the callback.
            PraiseUtils.praise(isPraise, "" + fId, 14, bean -> {
                int fLikeNum = isPraise ? praiseNum - 1 : praiseNum + 1;
                boolean isPraise1 = isPraise ? false : true;
                mInquiryBeans.get(position).setFLikeNum(fLikeNum);
                mInquiryBeans.get(position).setIsPraise(isPraise1);
                notifyDataSetChanged();
            });
        });

    }

    /**
     * Looks up each row view once. At creation it hides the tag icon and shows the menu icon, and
     * binding never changes either one.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mIvUserIcon;
        private final TextView mCreateName;
        private final TextView mCreateTime;
        private final RelativeLayout mRlBottom;
        private final ImageView mIvInquiryTag;
        private final ImageView mIvInquiryMenu;
        private final TextView mTvInquiryContent;
        private final NoScrollGridView mNoScrollGridView;
        private final FrameLayout mFrameLayoutVideo;
        private final ImageView mIvThumb;
        private final TextView mTvGood;
        private final TextView mTvComment;
        private final TextView mTvShare;
        private final LinearLayout mLlLiveLayout;
        private final ImageView mIvLiveCover;
        private final TextView mLiveName;
        private final TextView mLiveTime;
        private final ImageView mIvLiveTips;
        private final TextView mCheckStatus;

        public ViewHolder(View view) {
            super(view);
            mIvUserIcon = view.findViewById(R.id.iv_inquiry_detail_user_icon);
            mCreateName = view.findViewById(R.id.tv_inquiry_detail_user_name);
            mCreateTime = view.findViewById(R.id.tv_inquiry_detail_time);
            mRlBottom = view.findViewById(R.id.rl_inquiry_detail_bottom);
            mIvInquiryTag = view.findViewById(R.id.iv_inquiry_detail_tag);
            mIvInquiryTag.setVisibility(View.GONE);
            mIvInquiryMenu = view.findViewById(R.id.iv_inquiry_detail_menu);
            mIvInquiryMenu.setVisibility(View.VISIBLE);
            mTvInquiryContent = view.findViewById(R.id.tv_inquiry_detail_item_content);
            mNoScrollGridView = view.findViewById(R.id.gv_inquiry_detail_pic);
            mFrameLayoutVideo = view.findViewById(R.id.fl_inquiry_detail_video);
            PrepareView prepareView = view.findViewById(R.id.prepare_view_inquiry_item);
            // The thumbnail image is looked up inside the PrepareView rather than the row root.
            mIvThumb = prepareView.findViewById(R.id.thumb);
            mTvGood = view.findViewById(R.id.tv_inquiry_detail_good);
            mTvComment = view.findViewById(R.id.tv_inquiry_detail_comment);
            mTvShare = view.findViewById(R.id.tv_inquiry_detail_share);
            mLlLiveLayout = view.findViewById(R.id.ll_inquiry_live);
            mIvLiveCover = view.findViewById(R.id.coverIv);
            mLiveName = view.findViewById(R.id.activityName);
            mLiveTime = view.findViewById(R.id.tv_column_time);
            mIvLiveTips = view.findViewById(R.id.tips);
            mCheckStatus = view.findViewById(R.id.tv_inquiry_detail_status);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns menu taps off.
     */
    public void setOnDropDownMenuClickListener(OnDropDownMenuClickListener listener) {
        this.mOnDropDownMenuClickListener = listener;
    }

    /**
     * Called with the row position when that row's menu icon is tapped.
     */
    public interface OnDropDownMenuClickListener {
        void setOnItemLongClick(int position);
    }
}
