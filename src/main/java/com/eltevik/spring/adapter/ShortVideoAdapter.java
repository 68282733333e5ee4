/*
 * Supplies the pages of a ViewPager from a list of VideoInfoBean, one short-video page per bean.
 * Each page view is inflated once, holds a ViewHolder in its tag, and goes back into a pool when
 * destroyItem releases it, so instantiateItem can rebind it to another bean. Binding fills in the
 * thumbnail, author, caption and counts, and resets every click listener. Like, collect and follow
 * actions call the server, write the result into the shared bean and post an EventBus event so
 * other screens can update. Comment-area and share taps go to listeners the caller registers;
 * setCurrentPosition drives getItemPosition.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSON;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.TopicDetailActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.activities.commnunity.CommunityDetailActivity;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.FirstImageInfoBean;
import com.eltevik.spring.bean.VideoCollectEventBean;
import com.eltevik.spring.bean.VideoFocusEventBean;
import com.eltevik.spring.bean.VideoInfoBean;
import com.eltevik.spring.bean.VideoPraiseEventBean;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.fragment.EditDialogFragment;
import com.eltevik.spring.interfaces.ListCommentUpdateCallBack;
import com.eltevik.spring.interfaces.ModelCallback;
import com.eltevik.spring.utils.CollectUtils;
import com.eltevik.spring.utils.FocusUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.PraiseUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.cache.PreloadManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.widget.component.ShortVideoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortVideoAdapter extends PagerAdapter {

    /**
     * Used to start detail screens, to finish the screen from the back button, and as the fragment
     * manager owner for the comment dialog.
     */
    private final AppCompatActivity activity;
    /**
     * Page views released by destroyItem, waiting to be rebound by instantiateItem; a FIFO queue
     * where the oldest released view is reused first.
     */
    private final List<View> mViewPool = new ArrayList<>();

    private static final long DURATION_ENTER = 80;

    public ShareClickListener mShareClickListener;
    private CommentClickListener mCommentClickListener;

    /**
     * Told the new total after a comment posted from the dialog succeeds, so the caller's list can
     * show the same count.
     */
    public ListCommentUpdateCallBack mCommentNumUpdateListen;

    /**
     * Shared with the caller and changed in place by the like, collect, comment and visibility
     * actions, so state survives page recycling.
     */
    private final List<VideoInfoBean> mVideoBeans;

    public ShortVideoAdapter(List<VideoInfoBean> videoBeans, AppCompatActivity activity) {
        mVideoBeans = videoBeans;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    /**
     * Overwritten on every bind, so it holds the comment count of the page instantiated last,
     * which may not be the visible page.
     */
    private int mCommentNum;

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page's key object is its root view, so identity comparison is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Context context = container.getContext();
        View view = null;
        // Takes the first pooled view if any; a pooled view already carries its ViewHolder as tag,
        // so no lookups are repeated.
        if (mViewPool.size() > 0) {
            view = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ViewHolder tikTokViewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_short_video, container, false);
            tikTokViewHolder = new ViewHolder(view);
        } else {
            tikTokViewHolder = (ViewHolder) view.getTag();
        }
        // Position must be a valid index into mVideoBeans; preloading is queued under the same
        // position and removed again in destroyItem.
        final VideoInfoBean videoBean = mVideoBeans.get(position);
        PreloadManager.getInstance(context).addPreloadTask(videoBean.fVideoContent, position);

        String imageUrl = null;
        String fVideoFirstImage = videoBean.getfVideoFirstImage();
        // The first frame is stored as a JSON string; a null string or a null parse result leaves
        // imageUrl null, and the black placeholder is shown instead.
        if (fVideoFirstImage != null) {
            FirstImageInfoBean image = JSON.parseObject(fVideoFirstImage, FirstImageInfoBean.class);
            imageUrl = image == null ? null : image.getUrl();
        }
        LoadImageUtils.loadImage(tikTokViewHolder.mThumb, imageUrl, android.R.color.black);
        LoadImageUtils.loadImage(tikTokViewHolder.headIv, videoBean.fCreateUserPic, R.drawable.default_anchor);

        // An empty text shows a fixed default caption; otherwise the text is rendered through
        // SmileUtils so emoji codes become images.
        tikTokViewHolder.mTitle.setText(
                TextUtils.isEmpty(videoBean.fTextContent) ?
                        "分享视频" : SmileUtils.getSmiledText(videoBean.fTextContent));

        tikTokViewHolder.nameTv.setText(videoBean.fCreateUserName);
        tikTokViewHolder.likeCountTv.setText(String.valueOf(videoBean.fLikeNum));
        // Comment counts come from the bean, so a recycled view shows the count of the bean it now
        // holds.
        mCommentNum = videoBean.fCommentNum;
        tikTokViewHolder.commentCountTv.setText(String.valueOf(mCommentNum));
        tikTokViewHolder.shareCountTv.setText(String.valueOf(videoBean.fShareNum));
        if (TextUtils.isEmpty(videoBean.fCommunityName)) {
            tikTokViewHolder.categoryTv.setVisibility(View.GONE);
        } else {
            tikTokViewHolder.categoryTv.setVisibility(View.VISIBLE);
            tikTokViewHolder.categoryTv.setText(videoBean.fCommunityName);
        }
        tikTokViewHolder.categoryTv.setOnClickListener(v -> {

            // A positive redirect column id sends the tap to the column screen; zero or negative
            // falls back to the community detail for the bean's community id.
            if (videoBean.getfRedirectColumnId() > 0) {
                ColumnActivity.open(videoBean.getfRedirectColumnId() + "", "", videoBean.getfRedirectColumnType());
            } else {
                CommunityDetailActivity.open(String.valueOf(videoBean.getfCommunityId()));
            }

        });

        // The follow button shows only when the author is not yet followed and is not the
        // logged-in user, whose id is compared as a string.
        if (!videoBean.isLikeCreateUser && !String.valueOf(videoBean.fCreateUserid).equals(LoginUserUtil.getLoginUser().getUser_id())) {
            tikTokViewHolder.focusIv.setVisibility(View.VISIBLE);
        } else {
            tikTokViewHolder.focusIv.setVisibility(View.GONE);
        }

        // Visibility is restored from the bean, not from the view, because a pooled view may still
        // show the previous page's state.
        if (videoBean.isContentVisible()) {
            tikTokViewHolder.showIv.setImageResource(R.drawable.topic_video_off);
            tikTokViewHolder.infoLl.setVisibility(View.VISIBLE);
            tikTokViewHolder.operateLl.setVisibility(View.VISIBLE);
        } else {
            tikTokViewHolder.showIv.setImageResource(R.drawable.topic_video_on);
            tikTokViewHolder.infoLl.setVisibility(View.GONE);
            tikTokViewHolder.operateLl.setVisibility(View.GONE);
        }

        tikTokViewHolder.collectCb.setChecked(videoBean.isCollect);
        tikTokViewHolder.likeCb.setChecked(videoBean.isPraise);

        // Every listener is set again on each bind, replacing the lambdas captured for the bean a
        // recycled view showed before.
        tikTokViewHolder.mTitle.setOnClickListener(v -> {
            Intent intent = new Intent(activity, TopicDetailActivity.class);
            intent.putExtra("topicid", String.valueOf(videoBean.fId));
            activity.startActivity(intent);
        });

        tikTokViewHolder.backIv.setOnClickListener(v -> activity.finish());

        tikTokViewHolder.headIv.setOnClickListener(v ->
                UserHomePageActivity.open(String.valueOf(videoBean.fCreateUserid), videoBean.getfCreateUserName()));

        tikTokViewHolder.focusIv.setOnClickListener(v -> {
            // Not logged in: only a toast is shown and no follow request is made.
            if (!LoginUtils.loginToDo(Utils.getApp(), false)) {
                ToastUtils.showCustomeShortToast("请先登录");
                return;
            }
            FocusUtils.onFocus(String.valueOf(videoBean.fCreateUserid), false,
                    result -> {

                        // On follow success the button is hidden and an event is posted;
                        // isLikeCreateUser on the bean is left unchanged here.
                        tikTokViewHolder.focusIv.setVisibility(View.GONE);

                        //更新关注列表
                        updateFocusList(videoBean);
                    });
        });

        tikTokViewHolder.showIv.setOnClickListener(v -> {
            // The new state is derived from the current visibility of infoLl, so each tap flips
            // it; it is then stored on the bean for later rebinds.
            boolean show = tikTokViewHolder.infoLl.getVisibility() == View.GONE;
            if (show) {
                tikTokViewHolder.showIv.setImageResource(R.drawable.topic_video_off);
            } else {
                tikTokViewHolder.showIv.setImageResource(R.drawable.topic_video_on);
            }
            tikTokViewHolder.infoLl.setVisibility(show ? View.VISIBLE : View.GONE);
            tikTokViewHolder.operateLl.setVisibility(show ? View.VISIBLE : View.GONE);
            videoBean.setContentVisible(show);
        });

        //收藏
        tikTokViewHolder.collectCb.setOnClickListener(v -> {

            // A CheckBox has already flipped its checked state when this listener runs; clicks
            // stay blocked until the request answers, so repeated taps cannot queue a second
            // request.
            tikTokViewHolder.collectCb.setClickable(false);

            int checkStatus = videoBean.getfCheckStatus();
            // Status 0 (under review) and 2 (not approved) block the action: the automatic toggle
            // is undone and a toast explains why. Any other status proceeds.
            if (checkStatus == 0) {
                tikTokViewHolder.collectCb.setClickable(true);
                tikTokViewHolder.collectCb.setChecked(!tikTokViewHolder.collectCb.isChecked());
                ToastUtils.showShort("审核中暂不允许操作");
                return;
            }
            if (checkStatus == 2) {
                tikTokViewHolder.collectCb.setClickable(true);
                tikTokViewHolder.collectCb.setChecked(!tikTokViewHolder.collectCb.isChecked());
                ToastUtils.showShort("审核未通过暂不允许操作");
                return;
            }

            // Undoing the automatic toggle gives the state before the tap, which is what
            // CollectUtils receives.
            boolean oldStatus = !tikTokViewHolder.collectCb.isChecked();
            CollectUtils.collect(String.valueOf(videoBean.fId), oldStatus,
                    "1", result -> {
                        tikTokViewHolder.collectCb.setClickable(true);
                        // A null result or a failed result restores the previous checked state;
                        // only success writes the new state into the bean and posts the event.
                        if (result == null) {
                            tikTokViewHolder.collectCb.setChecked(!tikTokViewHolder.collectCb.isChecked());
                            return;
                        }

                        if (result.isSuccess()) {

                            videoBean.setCollect(tikTokViewHolder.collectCb.isChecked());

                            updateCollectList(videoBean);

                        } else {
                            tikTokViewHolder.collectCb.setChecked(!tikTokViewHolder.collectCb.isChecked());
                        }
                    });

        });

        //点赞
        tikTokViewHolder.likeCb.setOnClickListener(v -> {
            // Follows the same pattern as collecting, with an extra login check that also undoes
            // the toggle before returning.
            tikTokViewHolder.likeCb.setClickable(false);

            if (!LoginUtils.loginToDo(Utils.getApp(), false)) {
                ToastUtils.showCustomeShortToast("请先登录");
                tikTokViewHolder.likeCb.setClickable(true);
                tikTokViewHolder.likeCb.setChecked(!tikTokViewHolder.likeCb.isChecked());
                return;
            }

            int checkStatus = videoBean.getfCheckStatus();
            if (checkStatus == 0) {
                tikTokViewHolder.likeCb.setClickable(true);
                tikTokViewHolder.likeCb.setChecked(!tikTokViewHolder.likeCb.isChecked());
                ToastUtils.showShort("审核中暂不允许操作");
                return;
            }
            if (checkStatus == 2) {
                tikTokViewHolder.likeCb.setClickable(true);
                tikTokViewHolder.likeCb.setChecked(!tikTokViewHolder.likeCb.isChecked());
                ToastUtils.showShort("审核未通过暂不允许操作");
                return;
            }

            // The state before the tap; true means the video was liked and this tap removes the
            // like.
            boolean oldStatus = !tikTokViewHolder.likeCb.isChecked();
            PraiseUtils.videoPraise(oldStatus, String.valueOf(videoBean.fId), 1,
                    result -> {
                        tikTokViewHolder.likeCb.setClickable(true);
                        if (result == null) {
                            tikTokViewHolder.likeCb.setChecked(!tikTokViewHolder.likeCb.isChecked());
                            return;
                        }

                        if (result.isSuccess()) {

                            videoBean.setPraise(tikTokViewHolder.likeCb.isChecked());

                            // The count is adjusted locally rather than re-read: with fLikeNum 10,
                            // liking gives 11 and unliking gives 9.
                            int likeCount;
                            if (tikTokViewHolder.likeCb.isChecked()) {
                                likeCount = videoBean.fLikeNum + 1;
                            } else {
                                likeCount = videoBean.fLikeNum - 1;
                            }

                            tikTokViewHolder.likeCountTv.setText(String.valueOf(likeCount));

                            // Stored on the bean before the event is posted, so updatePraiseItem
                            // sends the new count.
                            videoBean.setfLikeNum(likeCount);

                            updatePraiseItem(videoBean);

                        } else {
                            tikTokViewHolder.likeCb.setChecked(!tikTokViewHolder.likeCb.isChecked());
                        }
                    });

        });

        //评论
        String videoId = String.valueOf(videoBean.fId);

        // A tap on the comment area goes to the caller with this page's position; nothing happens
        // if no listener is registered.
        tikTokViewHolder.commentLl.setOnClickListener(v -> {
            if (mCommentClickListener != null)
                mCommentClickListener.commentClick(position);
        });

        // Writing a comment checks the review status but does not toggle a view, so only a toast
        // is needed.
        tikTokViewHolder.commentTv.setOnClickListener(v -> {

            int checkStatus = videoBean.getfCheckStatus();
            if (checkStatus == 0) {
                ToastUtils.showShort("审核中暂不允许操作");
                return;
            }
            if (checkStatus == 2) {
                ToastUtils.showShort("审核未通过暂不允许操作");
                return;
            }

            //弹出评论框
            releaseComment(videoId, tikTokViewHolder.commentCountTv, position);
        });

        //分享
        tikTokViewHolder.mLlShare.setOnClickListener(v -> {
            // Share taps are forwarded with the page position; with no listener the tap is
            // ignored.
            if (mShareClickListener != null)

                mShareClickListener.shareClick(position);
        });
        tikTokViewHolder.mShareNum.setText("" + videoBean.getfShareNum());

        // Records which list position the view holds, for getItemPosition.
        tikTokViewHolder.mPosition = position;
        // The view must be attached to the container before it is returned as the page key.
        container.addView(view);
        return view;
    }

    //写评论
    private void releaseComment(String videoId, TextView commentTv, int position) {
        // The dialog is created and shown only when loginToDo returns true.
        if (LoginUtils.loginToDo(SpringApplication.getAppContext(), true)) {

            EditDialogFragment dialogFragment = EditDialogFragment.newInstance(EditDialogFragment.SHOW_TYPE_NONE, videoId, 1, LoginUserUtil.getLoginUser().getUser_id(), "");

            dialogFragment.setmCallback(new ModelCallback() {
                @Override
                public void onGetCorrectResult(CommonResonseBean t) {
                    // On success the count is re-read from the bean at call time and increased by
                    // one, e.g. 5 becomes 6; failures are ignored and the count stays.
                    if (t.isSuccess()) {
                        //刷新评论数
                        int newCommentNum = mVideoBeans.get(position).getfCommentNum() + 1;
                        updateComentCount(newCommentNum, position, commentTv);
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });

            dialogFragment.show(activity.getSupportFragmentManager(), "EditDialog");
        }
    }

    private void updateComentCount(int newCommentNum, int position, TextView commentTv) {

        // Bean, on-screen count and external listener are updated together so all three show the
        // same number.
        mVideoBeans.get(position).setfCommentNum(newCommentNum);

        commentTv.setText(String.valueOf(newCommentNum));

        if (mCommentNumUpdateListen != null)
            mCommentNumUpdateListen.commentNumUpdate(position, newCommentNum);
    }

    public void setCommentNumUpdateListen(ListCommentUpdateCallBack mCommentNumUpdateListen) {
        this.mCommentNumUpdateListen = mCommentNumUpdateListen;
    }

    //更新关注列表
    private void updateFocusList(VideoInfoBean videoBean) {
        // Always reports the author as now followed, because it is only called after a successful
        // follow.
        EventBus.getDefault().post(new VideoFocusEventBean(videoBean.fCreateUserid, true));
    }

    //更新收藏列表
    private void updateCollectList(VideoInfoBean videoBean) {
        // Sends the state just written to the bean, so receivers see the result of the server
        // call.
        EventBus.getDefault().post(new VideoCollectEventBean(videoBean.fId, videoBean.isCollect));
    }

    //更新点赞列表
    private void updatePraiseItem(VideoInfoBean videoBean) {
        EventBus.getDefault().post(new VideoPraiseEventBean(videoBean.fId, videoBean.isPraise, videoBean.fLikeNum));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages whose stored position differs from the current one return POSITION_NONE, so
        // notifyDataSetChanged destroys and rebuilds them while the current page stays; with
        // current 3, the page at 4 is rebuilt.
        ViewHolder tikTokViewHolder = (ViewHolder) ((View) object).getTag();
        return tikTokViewHolder.mPosition != mCurrentPosition ? POSITION_NONE : POSITION_UNCHANGED;
    }

    private int mCurrentPosition;

    /**
     * Must be updated when the visible page changes so that getItemPosition keeps the right page.
     */
    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);

        // When the list has shrunk below this position there is no bean to look up, so the preload
        // task is not removed and the view is not pooled.
        if (mVideoBeans.size() <= position) {
            return;
        }
        VideoInfoBean videoBean = mVideoBeans.get(position);
        PreloadManager.getInstance(container.getContext()).removePreloadTask(videoBean.fVideoContent);
        // Only views whose preload task was removed are reused.
        mViewPool.add(view);
    }

    public void onShareClick(ShareClickListener listener) {
        mShareClickListener = listener;
    }

    public void onCommentClick(CommentClickListener listener) {
        mCommentClickListener = listener;
    }

    /**
     * Looks up all child views once, most inside the video_view child, and stores itself as the
     * item view's tag so pooled views can recover it without new lookups.
     */
    public static class ViewHolder {
        public TextView mTitle;
        public ImageView mThumb;

        public ShortVideoView mTikTokView;
        public FrameLayout mPlayerContainer;
        public LinearLayout mLlShare;
        /**
         * List position of the bean last bound into this view, written at the end of
         * instantiateItem.
         */
        public int mPosition;
        private final TextView mShareNum;

        public ImageView backIv, headIv, focusIv;
        public TextView nameTv;
        public CheckBox likeCb;
        public LinearLayout commentLl, shareLl;
        public TextView shareCountTv, commentCountTv, likeCountTv, categoryTv;
        public LinearLayout infoLl, operateLl;
        public ImageView showIv;
        public CheckBox collectCb;
        public TextView commentTv;

        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.video_view);
            mTitle = mTikTokView.findViewById(R.id.tv_title);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);

            backIv = mTikTokView.findViewById(R.id.iv_back);
            headIv = mTikTokView.findViewById(R.id.iv_head);
            nameTv = mTikTokView.findViewById(R.id.tv_name);
            focusIv = mTikTokView.findViewById(R.id.iv_focus);
            likeCb = mTikTokView.findViewById(R.id.cb_like);
            commentLl = mTikTokView.findViewById(R.id.ll_comment);
            shareLl = mTikTokView.findViewById(R.id.ll_share);
            shareCountTv = mTikTokView.findViewById(R.id.tv_share_count);
            commentCountTv = mTikTokView.findViewById(R.id.tv_comment_count);
            likeCountTv = mTikTokView.findViewById(R.id.tv_like_count);
            categoryTv = mTikTokView.findViewById(R.id.tv_category);
            infoLl = mTikTokView.findViewById(R.id.ll_info);
            operateLl = mTikTokView.findViewById(R.id.ll_operate);
            showIv = mTikTokView.findViewById(R.id.iv_show);
            collectCb = mTikTokView.findViewById(R.id.cb_collect);
            commentTv = mTikTokView.findViewById(R.id.tv_comment);

            mPlayerContainer = itemView.findViewById(R.id.container);
            mLlShare = itemView.findViewById(R.id.ll_share);
            mShareNum = itemView.findViewById(R.id.tv_share_count);
            itemView.setTag(this);

        }
    }

    /**
     * Receives the adapter position of the page whose share area was tapped.
     */
    public interface ShareClickListener {
        void shareClick(int position);
    }

    /**
     * Receives the adapter position of the page whose comment area was tapped.
     */
    public interface CommentClickListener {
        void commentClick(int position);
    }
}
