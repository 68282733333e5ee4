/*
 * Plays a vertically swiped list of short videos full screen, moving one shared MyVideoView into
 * whichever page is current. The list and start index arrive through the Intent built by start.
 * onCreate sets up the pager and player, then playVideo selects the page, and a posted startPlay
 * attaches the player to the pager child whose holder position matches. Reaching the last page
 * calls loadData, whose result waits in mNewVideoListData and is appended only when the next drag
 * begins. EventBus subscribers keep mVideoList and the visible page's widgets in step with delete,
 * follow, collect, like, share and comment events posted by other screens.
 */
package com.eltevik.spring.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.eltevik.spring.R;
import com.eltevik.spring.adapter.ShortVideoAdapter;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.FirstImageInfoBean;
import com.eltevik.spring.bean.VideoCollectEventBean;
import com.eltevik.spring.bean.VideoDeleteEventBean;
import com.eltevik.spring.bean.VideoFocusEventBean;
import com.eltevik.spring.bean.VideoInfoBean;
import com.eltevik.spring.bean.VideoPraiseEventBean;
import com.eltevik.spring.events.CommentEvent;
import com.eltevik.spring.events.PlayRemindEvent;
import com.eltevik.spring.events.ShortVideoShareEvent;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.SPUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.cache.PreloadManager;
import com.eltevik.spring.utils.tool.DialogUtils;
import com.eltevik.spring.utils.tool.HttpUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.VideoUtils;
import com.eltevik.spring.views.MyVideoView;
import com.eltevik.spring.widget.VerticalViewPager;
import com.eltevik.spring.widget.controller.TikTokController;
import com.eltevik.spring.widget.render.TikTokRenderViewFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短视频播放界面
 */
public class ShortVideoPlayActivity extends BaseActivity {

    /**
     * Intent extra key for whether more videos may be fetched; onCreate defaults it to true and
     * only uses it to decide the initial loadData call.
     */
    public static final String CAN_UP_DOWN_SCROLL = "CanUpDownScroll";
    private static final String KEY_INDEX = "index";
    private static final String VIDEO_LIST = "video_list";
    @BindView(R.id.vp_video)
    VerticalViewPager mViewPager;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.rl_video_offline)
    RelativeLayout offlineRl;
    @BindView(R.id.tv_offline_instruct)
    TextView instructTv;
    @BindView(R.id.iv_refresh_retry)
    ImageView retryIv;

    private MyVideoView mVideoView;
    private TikTokController mController;
    /**
     * Batch fetched by loadData but not yet shown; it is merged into mVideoList and cleared when a
     * drag starts, and a newer fetch replaces rather than extends it.
     */
    private List<VideoInfoBean> mNewVideoListData;
    ShortVideoAdapter shortVideoAdapter;
    List<VideoInfoBean> mVideoList = new ArrayList<>();
    /**
     * Last page reported by onPageSelected; deleteTopic removes the item at this index and replays
     * from it.
     */
    int mCurrentPosition;
    private int index;
    /**
     * Position the player is currently attached to, written only by startPlay after it finds a
     * matching page.
     */
    private int mCurPos;
    private PreloadManager mPreloadManager;
    private boolean mCanScroll;
    /**
     * Item last handed to the player by startPlay; deleteTopic takes the id to delete from it.
     */
    VideoInfoBean videoListBean;
    /**
     * Set when the comment dialog opens so that the next onPause leaves playback running; that
     * onPause clears it again.
     */
    private boolean mCommentDialogShow = false;

    /**
     * The list is cast to ArrayList for the parcelable extra, so callers must pass an ArrayList or
     * the cast throws ClassCastException.
     */
    public static void start(Context context, int index, List<VideoInfoBean> videoList, boolean canUpDownScroll) {
        Intent intent = new Intent(context, ShortVideoPlayActivity.class);
        intent.putExtra(KEY_INDEX, index);
        intent.putParcelableArrayListExtra(VIDEO_LIST, (ArrayList<VideoInfoBean>) videoList);
        intent.putExtra(CAN_UP_DOWN_SCROLL, canUpDownScroll);
        context.startActivity(intent);
    }

    /**
     * Set when a non-refresh load returns null data.
     */
    private boolean noMoreData;
    /**
     * Paging cursor sent to the server: empty on refresh, otherwise the fCheckTime of the last
     * loaded video; on a non-refresh load with an empty list the previous value is kept.
     */
    private String checkTimestamp;

    @Override
    protected void loadData(boolean isRefresh) {
        // A missing user id is sent as an empty string rather than null.
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        if (userId == null) {
            userId = "";
        }
        if (isRefresh) {
            checkTimestamp = "";
        } else {
            if (mVideoList.size() > 0) {
                // Example: with five videos loaded, the cursor is item 4's fCheckTime as a string,
                // sent with a page size of 20.
                checkTimestamp = mVideoList.get(mVideoList.size() - 1).fCheckTime + "";
            }
        }

        RetrofitInterface api = RetrofitManager.getInstance().create(RetrofitInterface.class);
        api.getVideoTopicList(userId, checkTimestamp, 20)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new CommonObserver<CommonResonseBean<List<VideoInfoBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<VideoInfoBean>> listCommonResonseBean) {
                        // Only non-refresh loads keep their result; null data marks the end of the
                        // feed instead of clearing anything.
                        if (!isRefresh) {
                            List<VideoInfoBean> data = listCommonResonseBean.getData();
                            if (data != null) {
                                mNewVideoListData = data;
                            } else {
                                noMoreData = true;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.reset().statusBarColor(R.color.black).statusBarDarkFont(false).init();
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_short_video_play);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        index = intent.getIntExtra(KEY_INDEX, 0);
        // May be null when the extra is absent; the adapter is then built with null.
        mVideoList = intent.getParcelableArrayListExtra(VIDEO_LIST);
        mCanScroll = intent.getBooleanExtra(CAN_UP_DOWN_SCROLL, true);
        initView();
        // With fewer than three videos and scrolling allowed, the next batch is requested at once
        // so it can be appended on the first drag.
        if (mVideoList != null && mVideoList.size() < 3) {
            if (mCanScroll) {
                loadData(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a delete choice from the share menu does work here; a comment choice falls through
        // and does nothing.
        if (requestCode == MoreList2Activity.REQUEST_CODE_MORE && resultCode == RESULT_OK) {
            if (data != null) {
                int function_type = data.getIntExtra("FUNCTION_TYPE", 0);
                switch (function_type) {
                    case MoreList2Activity.FUNCTION_COMMENT:
                        break;
                    case MoreList2Activity.FUNCTION_DELETE:
                        deleteTopic();
                        return;
                }
            }
        }
    }

    /**
     * The order matters: the pager and player must exist before checkNet may pause the player and
     * before playVideo attaches it, and the preload manager must be set before the posted
     * startPlay reads it.
     */
    private void initView() {
        initViewPager();
        initVideoView();
        checkNet();
        mPreloadManager = PreloadManager.getInstance(this);
        playVideo(index);
        backIv.setOnClickListener(v -> finish());
        // Resumes playback and hides the mobile-data overlay; while the overlay is visible
        // startPlay does not auto-start.
        retryIv.setOnClickListener(v -> {
            mVideoView.start();
            offlineRl.setVisibility(View.GONE);
        });
    }

    final void playVideo(int position) {
        mViewPager.setCurrentItem(position);
        // startPlay is posted so it runs after the pager has handled the page change and its
        // children can be searched.
        mViewPager.post(() -> startPlay(position));
    }

    private void initVideoView() {
        mVideoView = new MyVideoView(this);
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
    }

    private void initViewPager() {
        // Keeps up to four pages on each side alive, so startPlay can find neighbouring pages
        // among the pager's children.
        mViewPager.setOffscreenPageLimit(4);
        shortVideoAdapter = new ShortVideoAdapter(mVideoList, this);
        mViewPager.setAdapter(shortVideoAdapter);
        //分享功能
        shortVideoAdapter.onShareClick(position -> {
            // The cover URL is parsed from the JSON in fVideoFirstImage; a null string or a null
            // parse result leaves url null. The menu opens for a result, and a delete choice
            // returns through onActivityResult.
            VideoInfoBean bean = mVideoList.get(position);
            String firstImg = bean.getfVideoFirstImage();
            String url = null;
            if (firstImg != null) {
                FirstImageInfoBean firstImageInfoBean = JSON.parseObject(firstImg, FirstImageInfoBean.class);
                url = firstImageInfoBean == null ? null : firstImageInfoBean.getUrl();
            }
            //内容转发
            MoreList2Activity.inquiryOpen(this, 23, "inquiryReplyDetailMenu",
                    bean.getfId(), url, bean.getfTextContent(), getString(R.string.str_share_info),
                    1, bean.isCollect(), bean.getfCheckStatus(), bean.getfCreateUserid(),
                    bean.isLikeCreateUser(), false, bean.isfIsAllowComment(), MoreList2Activity.REQUEST_CODE_MORE);
        });
        //评论功能
        shortVideoAdapter.onCommentClick(position -> {
            // The flag stops the pause caused by opening the dialog from pausing the video.
            CommentDialogActivity.open(mVideoList.get(position), position, ShortVideoPlayActivity.this);
            mCommentDialogShow = true;
        });
        //页面切换监听
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // True while the drag heads to a lower index than mCurItem, the page that was current
            // when the drag began; it is passed to the preload manager as the scroll direction.
            private boolean mIsReverseScroll;
            private int mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) {
                    return;
                }
                // Example: dragging back from page 3 reports position 2, giving true; dragging
                // forward keeps reporting 3, which returns early and keeps the previous value.
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting the page the player is already attached to does not restart it.
                if (position == mCurPos) {
                    return;
                }
                mCurrentPosition = position;
                startPlay(mCurrentPosition);
                // Selecting the last page starts the next fetch and suppresses the end-of-list
                // toast for this scroll; any other page re-enables it.
                if (position == mVideoList.size() - 1) {
                    loadData(false);
                    isShowLastVideoToast = false;
                } else {
                    isShowLastVideoToast = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }
                // New items are appended only as a drag starts, so a batch fetched on the last
                // page becomes reachable on the next swipe.
                if (state == ViewPager.SCROLL_STATE_DRAGGING && mNewVideoListData != null && mNewVideoListData.size() > 0) {
                    mVideoList.addAll(mNewVideoListData);
                    mNewVideoListData.clear();
                    shortVideoAdapter.notifyDataSetChanged();
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // The toast shows only after a forward swipe that settles on the last page
                    // without onPageSelected having just started a fetch, e.g. trying to swipe
                    // past the end.
                    if (!mIsReverseScroll && isShowLastVideoToast) {
                        if (mCurPos == mVideoList.size() - 1) {
                            ToastUtils.showShort("没有更多了哦！");
                        }
                    }
                    isShowLastVideoToast = true;
                    // The direction is reset before resuming, so resumePreload always receives
                    // false here.
                    mIsReverseScroll = false;
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    // Any state other than idle (dragging or settling) pauses preloading around
                    // mCurPos.
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    /**
     * Holder last examined by startPlay's loop, which is the playing page's holder when a match
     * was found; the event handlers update its widgets directly.
     */
    private ShortVideoAdapter.ViewHolder viewHolder;

    private void startPlay(int position) {
        // If no child's holder has the requested position, nothing is played and mCurPos is
        // unchanged.
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            viewHolder = (ShortVideoAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition == position) {
                // The single player is released and removed from its previous page first, because
                // a view can have only one parent.
                mVideoView.release();
                VideoUtils.removeViewFormParent(mVideoView);
                videoListBean = mVideoList.get(position);
                // The URL is resolved through the preload manager instead of using fVideoContent
                // directly.
                String playUrl = mPreloadManager.getPlayUrl(videoListBean.fVideoContent);
                mVideoView.setPlayUrl(playUrl);
                mController.addControlComponent(viewHolder.mTikTokView, true);
                // Index 0 places the player beneath the page's other children, so the controller
                // overlay stays on top.
                viewHolder.mPlayerContainer.addView(mVideoView, 0);
                if (offlineRl.getVisibility() == View.GONE) {
                    mVideoView.start();
                }
                mCurPos = position;
                break;
            }
        }
    }

    /**
     * Builds the request from the video last passed to startPlay and asks for confirmation. On
     * success it removes the item at mCurrentPosition, then broadcasts VideoDeleteEventBean so
     * other screens drop it.
     */
    private void deleteTopic() {
        HashMap<String, String> deleteMap = new HashMap<>();
        deleteMap.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        deleteMap.put("topicid", String.valueOf(videoListBean.fId));
        DialogUtils.showCancelYesDialog(this, "确认删除吗?", "确认", view -> {
            RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
            retrofitInterface.delTopic(deleteMap)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new CommonObserver<CommonResonseBean>() {
                        @Override
                        public void onSuccess(CommonResonseBean commonResonseBean) {
                            if (commonResonseBean.isSuccess()) {
                                ToastUtils.showCustomeShortToast("删除成功");
                                mVideoList.remove(mCurrentPosition);
                                shortVideoAdapter.setCurrentPosition(-1);
                                shortVideoAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new VideoDeleteEventBean(videoListBean.fId));
                                if (mVideoList.size() == 0) {
                                    finish();
                                } else {
                                    // Example: deleting index 4 of 5 leaves 4 items, so index 4 no
                                    // longer exists and index 3 plays; deleting index 1 of 5 plays
                                    // the item that moved into index 1.
                                    if (mCurrentPosition != mVideoList.size()) {
                                        playVideo(mCurrentPosition);
                                    } else {
                                        playVideo(mCurrentPosition - 1);
                                    }
                                }
                            }
                        }
                    });
        });


    }

    /**
     * When HttpUtil reports connection type 0 and the preference is false (it defaults to true
     * when unset), playback is paused and the continue overlay shown. The preference is then set
     * true, so later checks pass without the prompt.
     */
    private void checkNet() {
        boolean mobileDataPlayOff = !SPUtils.getInstance().getBoolean("useMobileDataPlay", true);
        int connectedType = HttpUtil.getConnectedType(this);
        if (connectedType == 0 && mobileDataPlayOff) {
            mVideoView.pause();
            offlineRl.setVisibility(View.VISIBLE);
            instructTv.setText("正在使用非WIFI网络\r\n播放将产生流量费用");
            retryIv.setImageResource(R.drawable.ic_continue_play);
            SPUtils.getInstance().put("useMobileDataPlay", true);
        }
    }


    /**
     * Acts only when the deleted id belongs to the playing item. It removes that item and plays
     * the one that moved into the same index, or the previous one when the last item was removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeleteUi(VideoDeleteEventBean event) {
        if (mCurPos < mVideoList.size() && event.getfId() == mVideoList.get(mCurPos).getfId()) {
            mVideoList.remove(mCurPos);
            shortVideoAdapter.notifyDataSetChanged();
            if (mCurPos <= mVideoList.size() - 1) {
                startPlay(mCurPos);
            } else {
                if (mCurPos - 1 >= 0) {
                    startPlay(mCurPos - 1);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFocusUi(VideoFocusEventBean event) {
        updateFocus(event.getfCreateUserid(), event.isFocus());
    }


    /**
     * Every video by that creator gets the new follow flag, and the playing page's follow icon is
     * hidden once followed and shown once unfollowed.
     */
    private void updateFocus(int fCreateUserId, boolean isFocus) {
        for (int i = 0; i < mVideoList.size(); i++) {
            if (mVideoList.get(i).fCreateUserid == fCreateUserId) {
                mVideoList.get(i).isLikeCreateUser = isFocus;
            }
        }
        shortVideoAdapter.setCurrentPosition(mCurPos);
        shortVideoAdapter.notifyDataSetChanged();
        if (mVideoList.get(mCurPos).fCreateUserid == fCreateUserId) {
            viewHolder.focusIv.setVisibility(isFocus ? View.GONE : View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCollectUi(VideoCollectEventBean event) {
        updateCollect(event.getfId(), event.isCollect());
    }


    /**
     * The loop stops at the first matching id; the checkbox changes only when that video is the
     * playing one.
     */
    private void updateCollect(int id, boolean isCollect) {
        for (int i = 0; i < mVideoList.size(); i++) {
            if (mVideoList.get(i).getfId() == id) {
                mVideoList.get(i).isCollect = isCollect;
                break;
            }
        }
        if (mVideoList.get(mCurPos).getfId() == id) {
            viewHolder.collectCb.setChecked(isCollect);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePraiseUi(VideoPraiseEventBean event) {
        for (int i = 0; i < mVideoList.size(); i++) {
            if (mVideoList.get(i).getfId() == event.getfId()) {
                mVideoList.get(i).isPraise = event.isPraise();
                mVideoList.get(i).fLikeNum = event.getfLikeNum();
                break;
            }
        }
        if (mVideoList.get(mCurPos).getfId() == event.getfId()) {
            viewHolder.likeCb.setChecked(event.isPraise());
            viewHolder.likeCountTv.setText(String.valueOf(event.getfLikeNum()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareVideoSuccess(ShortVideoShareEvent event) {
        // Adds one to the stored share count and shows it on viewHolder's counter; event.position
        // must be a valid index. Example: 7 shares becomes 8.
        int fShareNum = mVideoList.get(event.position).getfShareNum();
        mVideoList.get(event.position).setfShareNum(++fShareNum);
        viewHolder.shareCountTv.setText(String.valueOf(fShareNum));
    }

    /**
     * Whether reaching the end of the list may show the no-more toast; onPageSelected clears it on
     * the last page and idle scroll state sets it again.
     */
    private boolean isShowLastVideoToast = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCommentCount(CommentEvent event) {
        // The comment count is replaced with the event's value, not incremented.
        mVideoList.get(event.position).setfCommentNum(event.commentCount);
        viewHolder.commentCountTv.setText(event.commentCount + "");
    }

    /**
     * Priority 6 delivers the event here before lower-priority subscribers, and
     * cancelEventDelivery stops it reaching them; EventBus only allows cancelling from a
     * POSTING-mode subscriber, the default used here.
     */
    @Subscribe(priority = 6)
    public void showPlayRemind(PlayRemindEvent event) {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        offlineRl.setVisibility(View.VISIBLE);
        instructTv.setText("正在使用非WIFI网络\r\n播放将产生流量费用");
        retryIv.setImageResource(R.drawable.ic_continue_play);
        SPUtils.getInstance().put("useMobileDataPlay", true);
        EventBus.getDefault().cancelEventDelivery(event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skips pausing exactly once after the comment dialog opens.
        if (!mCommentDialogShow) {
            if (mVideoView != null) {
                mVideoView.pause();
            }
        } else {
            mCommentDialogShow = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        // Drops all queued preloads so none continue after the screen is gone.
        mPreloadManager.removeAllPreloadTask();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The player gets Back first; the activity handles it only if the player does not consume
        // it.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
