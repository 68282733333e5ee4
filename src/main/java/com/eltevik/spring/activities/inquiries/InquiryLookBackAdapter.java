/*
 * Binds each InquiryFirstRecordBean in a list, held by reference from the caller, to a look-back
 * row. Each row shows the author avatar, name, formatted creation time and text, plus a video
 * frame that appears only when the record has video content. onCreateViewHolder inflates the row,
 * and onBindViewHolder fills the views and wires the clicks, handing the like button to praise.
 * Tapping the row or the comment text opens InquiryReplyDetailActivity with the record id, and
 * tapping the video frame opens SmallVideoActivity. praise writes the new like state back into the
 * shared beans and then redraws the list.
 */
package com.eltevik.spring.activities.inquiries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.CircleImageView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.SmallVideoActivity;
import com.eltevik.spring.bean.InquiryFirstRecordBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.PraiseUtils;
import com.eltevik.spring.utils.tool.DateUtil;
import com.eltevik.spring.widget.component.PrepareView;

import java.util.List;

public class InquiryLookBackAdapter extends RecyclerView.Adapter<InquiryLookBackAdapter.ViewHolder> {

    /**
     * Reassigned from the parent on every onCreateViewHolder call, and null until the first row is
     * created.
     */
    private Context mContext;
    /**
     * Stored as given, not copied, so getItemCount and every bind see the caller's later changes
     * to the list.
     */
    private final List<InquiryFirstRecordBean> mInquiryBeans;

    public InquiryLookBackAdapter(List<InquiryFirstRecordBean> list) {
        mInquiryBeans = list;
    }

    /**
     * Looks up every child view once per inflated row, so a rebind of a recycled row does no view
     * searching.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mIvUserIcon;
        private final TextView mCreateName;
        private final TextView mCreateTime;
        private final RelativeLayout mRlBottom;
        private final TextView mTvInquiryContent;
        private final FrameLayout mFrameLayoutVideo;
        private final PrepareView mPrepareView;
        private final ImageView mIvThumb;
        private final TextView mTvGood;
        private final TextView mTvComment;
        private final TextView mTvShare;

        public ViewHolder(View view) {
            super(view);
            mIvUserIcon = view.findViewById(R.id.iv_inquiry_detail_user_icon);
            mCreateName = view.findViewById(R.id.tv_inquiry_detail_user_name);
            mCreateTime = view.findViewById(R.id.tv_inquiry_detail_time);
            mRlBottom = view.findViewById(R.id.rl_inquiry_detail_bottom);
            mTvInquiryContent = view.findViewById(R.id.tv_inquiry_detail_item_content);
            mFrameLayoutVideo = view.findViewById(R.id.fl_inquiry_detail_video);
            mPrepareView = view.findViewById(R.id.prepare_view_look_back);
            // The thumbnail is searched inside the PrepareView, so the layout must nest a view
            // with id thumb within prepare_view_look_back.
            mIvThumb = mPrepareView.findViewById(R.id.thumb);
            mTvGood = view.findViewById(R.id.tv_inquiry_detail_good);
            mTvComment = view.findViewById(R.id.tv_inquiry_detail_comment);
            mTvShare = view.findViewById(R.id.tv_inquiry_detail_share);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself, and passing the
        // parent still lets the root's layout params apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inquiry_look_back, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        long fCrdate = mInquiryBeans.get(position).getFCrdate();
        int fId = mInquiryBeans.get(position).getFId();
        // Set on every bind, so a recycled holder shows the bottom bar whatever its earlier state.
        holder.mRlBottom.setVisibility(View.VISIBLE);
        LoadImageUtils.imageCenterCropDontAni(holder.mIvUserIcon,
                mInquiryBeans.get(position).getFCreateUserPic(), R.drawable.default_anchor);
        holder.mCreateName.setText(mInquiryBeans.get(position).getFCreateUserName());
        String date = DateUtil.getDate(fCrdate);
        holder.mCreateTime.setText(date);
        holder.mTvInquiryContent.setText(mInquiryBeans.get(position).getFTextContent());

        final String fVideoContent = mInquiryBeans.get(position).getFVideoContent();
        // Only a null video field hides the frame, so an empty string still counts as video. Both
        // branches set the visibility because holders are recycled.
        if (fVideoContent != null) {
            holder.mFrameLayoutVideo.setVisibility(View.VISIBLE);
            final String fVideoFirstImage = mInquiryBeans.get(position).getFVideoFirstImage();
            LoadImageUtils.showVideoThumbImg(fVideoFirstImage, holder.mIvThumb);
            // The listener is replaced on each bind, so a recycled frame opens the video, first
            // image and title of the record it now shows.
            holder.mFrameLayoutVideo.setOnClickListener(view ->
                    SmallVideoActivity.open(fVideoContent, fVideoFirstImage,
                            mInquiryBeans.get(position).getfTitle()));
        } else {
            holder.mFrameLayoutVideo.setVisibility(View.GONE);
        }

        //底部点赞、评论的设置
        holder.itemView.setOnClickListener(v -> InquiryReplyDetailActivity.open(fId));
        // Shows the current like state and count on the like button and binds its tap handler for
        // this record id.
        praise(holder, position, fId);
        // The comment text opens the same reply detail screen as tapping the whole row.
        holder.mTvComment.setOnClickListener(v -> InquiryReplyDetailActivity.open(fId));
    }

    @Override
    public int getItemCount() {
        return mInquiryBeans.size();
    }

    /**
     * Reads the liked flag and count at bind time and shows them through PraiseUtils.setGoodState.
     * A tap calls PraiseUtils.praise with the record id as text, the current flag and the fixed
     * argument 14. On callback it stores the flipped state into the bean and redraws every row,
     * which rebinds this listener with the new values.
     */
    private void praise(ViewHolder holder, final int position, final int inquiryId) {
        final boolean isPraise = mInquiryBeans.get(position).isIsPraise();
        final int fLikeNum = mInquiryBeans.get(position).getFLikeNum();
        PraiseUtils.setGoodState(isPraise, holder.mTvGood, fLikeNum);
        holder.mTvGood.setOnClickListener(v -> PraiseUtils.praise(isPraise, "" + inquiryId, 14,
                praise -> {
                    // The count moves one step against the old state. For example, liked with 5
                    // likes becomes unliked with 4, and unliked with 5 becomes liked with 6.
                    int newLikeNum = isPraise ? fLikeNum - 1 : fLikeNum + 1;
                    boolean newIsPraise = !isPraise;
                    mInquiryBeans.get(position).setFLikeNum(newLikeNum);
                    mInquiryBeans.get(position).setIsPraise(newIsPraise);
                    notifyDataSetChanged();
                }));
    }
}
