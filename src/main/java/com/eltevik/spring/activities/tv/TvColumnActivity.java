/*
 * Shows one TV program: a video player on top, a collapsible header with program details, a
 * horizontal list of live and replay entries, and a paged comment list. onCreate reads the program
 * id from the intent, builds every view through initViews, and then calls loadData. The success
 * handler of loadData fills the header, starts playback of the replay URL, rebuilds the shared
 * episode list and starts the first comment query. Picking an entry in the inline list or in the
 * episode popup goes through notifyColumnData, which either opens the live screen or switches
 * mProgramID and fetches the program again. Comments page by a popularity cursor or a timestamp
 * cursor, depending on isHotSort, and a refresh resets both cursors.
 */
package com.eltevik.spring.activities.tv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.classic.common.MultipleStatusView;
import com.google.android.material.appbar.AppBarLayout;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.MoreList2Activity;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.adapter.HostCommonAdapter;
import com.eltevik.spring.adapter.TopicCommentAdapter;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.bean.VideoFocusEventBean;
import com.eltevik.spring.events.NoCommentMessageEvent;
import com.eltevik.spring.fragment.ChildCommentListFragment;
import com.eltevik.spring.fragment.EditDialogFragment;
import com.eltevik.spring.interfaces.CommonCallBack;
import com.eltevik.spring.interfaces.CreateComment;
import com.eltevik.spring.interfaces.ModelCallback;
import com.eltevik.spring.listerner.AppBarStatusChangeListener;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.CollectUtils;
import com.eltevik.spring.utils.HotLineUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.DownTimeHelper;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.utils.tool.TextUtils;
import com.eltevik.spring.views.MyListView;
import com.eltevik.spring.views.MyVideoView;
import com.eltevik.spring.views.TvColumnEpisodePopWindow;
import com.eltevik.spring.widget.component.CompleteView;
import com.eltevik.spring.widget.component.PrepareView;
import com.eltevik.spring.widget.component.TvErrorView;
import com.eltevik.spring.widget.component.TvTitleView;
import com.eltevik.spring.widget.component.TvVodControlView;
import com.eltevik.spring.widget.controller.StandardVideoController;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides loadData from BaseActivity and acts as the click listener for the header buttons,
 * which are all routed through onClick by view id.
 */
public class TvColumnActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extras key for the program id; openTvColumnActivity writes it and onCreate reads it.
     */
    public static final String TV_PROGRAM_ID = "TV_PROGRAM_ID";

    private MyVideoView mVideoView;
    private FrameLayout mFrameLayout;

    private AppBarLayout mAppBarLayout;
    //暂停前视频是否处于播放状态
    private boolean isPlaying = true;
    /**
     * Backs mListView. A refresh replaces its data, a load-more appends to it, and its total size
     * is the comment count shown in three places.
     */
    private TopicCommentAdapter mAdapter;

    private TvProgramBean mTvProgramBean;
    /**
     * Single list instance shared by the inline episode adapter and the episode popup. loadData
     * clears and refills it in place, so the adapter keeps the same reference; notifyColumnData
     * treats index 0 as the live slot.
     */
    private List<TvProgramBean.HuikanBean> mHuikanBeanList;

    /**
     * Badge inflated for the comment tab (index 1) of the indicator; it holds mTabCommentNum.
     */
    private TextView mBadgeTextView;

    private MagicIndicator mMagicIndicator;

    private CommonNavigator mCommonNavigator;

    private EditDialogFragment mEditDialogFragment;

    /**
     * Draft text taken from a sticky NoCommentMessageEvent; releaseComment passes it to the next
     * editor once and then clears it.
     */
    private String mOldCommentMessage;

    private MultipleStatusView mMultipleStatusView;

    private RelativeLayout communityRl;
    private ImageView mIvColumnCommunity;

    private ImageView mIvCommunityImg;

    private TextView mTvColumnName;
    private TextView mTvColumnIfo;

    /**
     * Assigned only in getTitleView for tab index 1; showCommentNum writes the count into it.
     */
    private TextView mTabCommentNum;

    private ImageView mIvCollect;

    private ImageView mIvDownLoad;
    private ImageView mIvShare;

    //存放相关主播
    private CommonAdapter hostAdapter;
    /**
     * Stays null until showColumnDetailPop first builds the popup; updateFocusUi returns early
     * while it is null.
     */
    private ArrayList<UserHostBean> hostDataList;

    /**
     * 节目简介弹窗
     ***/
    private PopupWindow columnDetailPop;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCompere;
    private ImageView mVideoThumb;

    private LayoutInflater mLayoutInflater;

    /**
     * Non-null while the child comment panel is shown; onBackPressed dismisses it before leaving
     * the screen.
     */
    private ChildCommentListFragment mChildCommentListFragment;

    //回看历史节目列表
    private RecyclerView mRecyclerViewEpisode;
    private SelectEpisodeAdapter mSelectEpisodeAdapter;

    //当前回看回看的集数
    private int mCurrentPlayIndex;

    private TextView mTvCommentCount, mTvTopicCount, mTvCommunityName,
            mTvColumnBrif, mTvTopicCommentNum, mTvCommentSort, mTvPlayCollectTime;

    private MyListView mListView;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * true sends querytype 0 with the popularity cursor, false sends querytype 1 with the
     * timestamp cursor; commentSort flips it.
     */
    private boolean isHotSort = true;

    /**
     * Starts as the id from the intent and is replaced by the episode's program id in
     * notifyColumnData. It keys the program request, the comment query (objid) and the comment
     * editor.
     */
    private int mProgramID;

    /**
     * Null until a loadData response carries a program, so click handlers that read it check for
     * null first.
     */
    private TvProgramBean.ProgramBean mProgramBean;

    /**
     * Paging cursors taken from the last comment of the previous page. They are null before the
     * first query, set to "" by every refresh, and then hold the last item's values.
     */
    private String timeStamp, popularity;

    private int mColumnID;
    /**
     * Current collected state; it is set from the server in loadData and flipped locally only
     * after a successful collect call.
     */
    private boolean mIsCollect;

    //弹框
    private int mPopWindowHeight;

    /**
     * URL currently given to the player; onResume restarts playback only when this is non-empty.
     */
    private String fReplayUrl;

    /**
     * Passed to TopicCommentAdapter for replies on a comment item. The reply dialog opens only for
     * a logged-in user, and otherwise a toast asks for login.
     */
    CreateComment createCommentCallBack = (itemEntity, position) ->
    {
        if (LoginUtils.loginToDo(Utils.getApp(), false)) {
            DialogUtil.showCommentReplayDialog(TvColumnActivity.this, itemEntity, new CommonCallBack() {
                @Override
                public void onSuccess(Object result) {
                    ToastUtils.showCustomeShortToast("评论成功");
                    // Reloads from the first page so the new reply appears in the list.
                    queryTopicComment(true);
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showCustomeShortToast("" + message);
                }
            });
        } else {
            ToastUtils.showCustomeShortToast("请先登录");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before anything else and paired with unregister in onDestroy; any sticky
        // NoCommentMessageEvent already posted is delivered to onNoCommentMessageEvent on
        // registration.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_tv_column);

        Bundle extras = getIntent().getExtras();

        if (null != extras) {
            // Without extras mProgramID stays 0; the launcher openTvColumnActivity never starts
            // this screen with an id of 0 or less.
            mProgramID = extras.getInt(TV_PROGRAM_ID);
        }

        // Views must exist before loadData, because its success handler writes straight into them.
        initViews();

        loadData(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only REQUEST_CODE_MORE with RESULT_OK, and reads FUNCTION_TYPE from the returned
        // intent. FUNCTION_CANCEL_TIME goes to DownTimeHelper; FUNCTION_HOT_LINE dials the
        // program's hotline, which needs mProgramBean loaded.
        if (requestCode == MoreList2Activity.REQUEST_CODE_MORE && resultCode == Activity.RESULT_OK) {
            // Defaults to 0 when the extra is missing, which matches neither branch below.
            int functionType = data.getIntExtra("FUNCTION_TYPE", 0);
            if (functionType == MoreList2Activity.FUNCTION_CANCEL_TIME) {
                DownTimeHelper mDownTimeHelper = new DownTimeHelper(this, "", null);
                mDownTimeHelper.setDownTime();
            } else if (functionType == MoreList2Activity.FUNCTION_HOT_LINE) {
                //热线
                HotLineUtils.clickHotLine(this, mProgramBean.getfPhone());
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (columnDetailPop != null) {
            // onPause set the animation style to 0 while the popup was showing; this puts the
            // normal style back 300 ms after resume.
            new Handler().postDelayed(() -> {
                columnDetailPop.setAnimationStyle(R.style.popupwindow_anim_style);
                columnDetailPop.update();

            }, 300);
        }

        // Resumes only when a URL has been set and the player was playing at the last onPause.
        if (mVideoView != null && !TextUtils.isEmpty(fReplayUrl)) {
            if (isPlaying) {
                mVideoView.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (columnDetailPop != null) {
            if (columnDetailPop.isShowing()) {
                // Clears the popup animation while paused; onResume restores it.
                columnDetailPop.setAnimationStyle(0);
                columnDetailPop.update();
            }

        }

        // Captured here so onResume can tell a user pause from a pause caused by leaving the
        // screen.
        isPlaying = mVideoView.isPlaying();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mVideoView != null) {
            // onStop pauses playback; whether it restarts is decided in onResume from isPlaying.
            mVideoView.pause();
        }
    }

    /**
     * Looks up and wires the views. It builds the comment list, then the header and indicator,
     * then the refresh listener, and finally the player controller.
     */
    private void initViews() {
        mFrameLayout = findViewById(R.id.fragmentLayout_child_comments);
        mLayoutInflater = LayoutInflater.from(this);

        mVideoView = findViewById(R.id.tvPlayer);

        mAppBarLayout = findViewById(R.id.appBarLayoutTv);
        // Keeps the two tabs in step with the app bar: collapsed selects tab 1 (comments) and
        // expanded selects tab 0 (intro). Title clicks in initIndicator do the reverse by
        // expanding or collapsing the bar.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStatusChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state.equals(State.COLLAPSED)) {   //折叠
                    mMagicIndicator.onPageSelected(1);
                    mMagicIndicator.onPageScrolled(1, 0.0f, 0);
                } else if (state.equals(State.EXPANDED)) {    //展开
                    mMagicIndicator.onPageSelected(0);
                    mMagicIndicator.onPageScrolled(0, 0.0f, 0);
                }
            }
        });

        //发表观点
        TextView releaseThoughtsTv = findViewById(R.id.iv_tv_release_comment);
        releaseThoughtsTv.setOnClickListener(this);

        mMultipleStatusView = findViewById(R.id.multiple_status_view_small);

        mSmartRefreshLayout = findViewById(R.id.pull_refresh_list);
        mListView = findViewById(R.id.lv_lazy);
        mAdapter = new TopicCommentAdapter(this, createCommentCallBack);
        // A comment click shows the child comment panel in the frame layout, animated from the
        // bottom and sized to the area below the player.
        mAdapter.setCommentItemClick(currentComment -> {
            //打开子评论列表
            mFrameLayout.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Must run before newInstance, because the fragment receives mPopWindowHeight.
            popWindowHeight();
            mChildCommentListFragment = ChildCommentListFragment.newInstance(currentComment, mPopWindowHeight);

            transaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
            transaction.replace(R.id.fragmentLayout_child_comments, mChildCommentListFragment);
            transaction.commit();

        });
        mListView.setAdapter(mAdapter);

        initHeaderView();

        initIndicator();

        //刷新数据
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //第一次加载完成之后再加载下一页
                if (null == popularity) {
                    // popularity is still null only before any refresh has run, so load-more stops
                    // until the first page exists. Afterwards the next page uses the cursors kept
                    // from the last response.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    queryTopicComment(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryTopicComment(true);
            }
        });

        initVideoView();
    }

    /**
     * Builds a two-title navigator with no ViewPager; selection is driven by hand through
     * onPageSelected and onPageScrolled.
     */
    private void initIndicator() {
        //标题
        List<String> mTitleDataList = Arrays.asList("简介", "评论");
        mMagicIndicator = findViewById(R.id.magic_indicator_tv_column);
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title list is fixed, so this always returns 2.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // 设置正常状态的文字大小
                simplePagerTitleView.setTextSize(18);

                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_text_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                // Moves the app bar first, then the indicator line. The app bar listener in
                // initViews fires again on the resulting collapse or expand and selects the same
                // index.
                simplePagerTitleView.setOnClickListener(v -> {
                    if (index == 0) {
                        mAppBarLayout.setExpanded(true, true);
                    } else if (index == 1) {
                        mAppBarLayout.setExpanded(false, true);
                    }
                    mMagicIndicator.onPageSelected(index);
                    mMagicIndicator.onPageScrolled(index, 0.0f, 0);
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                // Only the comment tab gets the count badge; this is the only place mBadgeTextView
                // and mTabCommentNum are assigned.
                if (index == 1) {
                    mBadgeTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_tv_column_tab, null);
                    mTabCommentNum = mBadgeTextView.findViewById(R.id.tv_tab_comment_num);
                    badgePagerTitleView.setBadgeView(mBadgeTextView);
                    mBadgeTextView.setVisibility(View.VISIBLE);
                }

                if (index == 1) {
                    // Places the badge 6 dp right of the title text and 7 dp above its vertical
                    // center.
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 6)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CENTER_Y, -UIUtil.dip2px(context, 7)));
                }

                // Keeps the badge visible when the tab is selected.
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // 设置线条类型
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // 设置线条高度
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                // Accelerates the start of the line and decelerates its end while it moves between
                // titles.
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 1));
                linePagerIndicator.setColors(getResources().getColor(R.color.colorPrimary));
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
    }

    private void initHeaderView() {
        //播放和收藏次数
        mTvPlayCollectTime = findViewById(R.id.tv_tv_column_time);
        //节目名称
        mTvColumnName = findViewById(R.id.tv_tv_column_name);
        //简介
        mTvColumnIfo = findViewById(R.id.tv_tv_column_info);
        mTvColumnIfo.setOnClickListener(this);
        //热评数
        mTvCommentCount = findViewById(R.id.tv_tv_hot_comment_count);
        //收藏
        mIvCollect = findViewById(R.id.tv_tv_collect);
        mIvCollect.setOnClickListener(this);
        //下载
        mIvDownLoad = findViewById(R.id.tv_tv_download);
        mIvDownLoad.setOnClickListener(this);
        mIvShare = findViewById(R.id.tv_tv_share);
        mIvShare.setOnClickListener(this);
        //回看列表
        mRecyclerViewEpisode = findViewById(R.id.recyclerViewEpisode);
        // Horizontal episode strip; a bordered drawable is the divider between entries.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        //设置分割线
        DividerItemDecoration mItemDecoration = new DividerItemDecoration(this, RecyclerView.HORIZONTAL);
        mItemDecoration.setDrawable(getResources().getDrawable(R.drawable.simple_drawable_border_16));
        mRecyclerViewEpisode.addItemDecoration(mItemDecoration);
        mRecyclerViewEpisode.setLayoutManager(mLinearLayoutManager);

        communityRl = findViewById(R.id.rl_community);
        communityRl.setOnClickListener(this);
        mIvCommunityImg = findViewById(R.id.iv_tv_community_img);
        mTvCommunityName = findViewById(R.id.tv_tv_community_name);
        mTvColumnBrif = findViewById(R.id.tv_tv_community_brif);
        mTvTopicCount = findViewById(R.id.tv_tv_topic_count);
        mIvColumnCommunity = findViewById(R.id.iv_tv_community);

        SuperTextView episodeSb = findViewById(R.id.supTvColumnEpisode);
        mTvTopicCommentNum = findViewById(R.id.tv_topic_comment_count);
        mTvCommentSort = findViewById(R.id.tv_comment_sort);
        mTvCommentSort.setOnClickListener(this);
        View mIvExpress = findViewById(R.id.iv_topic_detail_express);
        mIvExpress.setOnClickListener(this);

        // The episode popup sits under the player, sized to the rest of the screen. A picked index
        // goes through notifyColumnData, the same path as a click in the inline list. It reads
        // mProgramBean, so a tap before program data has loaded does nothing.
        episodeSb.setOnClickListener(v -> {
            if (mProgramBean == null) return;
            popWindowHeight();
            TvColumnEpisodePopWindow tvColumnEpisodePopWindow = new TvColumnEpisodePopWindow(
                    this,
                    mProgramBean.getFName(),
                    mPopWindowHeight,
                    mHuikanBeanList,
                    mCurrentPlayIndex,
                    index -> {
                        notifyColumnData(index);
                    });

            // Anchored to the player, so the popup fills the space below it.
            tvColumnEpisodePopWindow.showAsDropDown(mVideoView, Gravity.BOTTOM, 0, 0);
        });

        // Created once here. loadData only clears and refills this list, so both adapters keep
        // seeing the same object.
        mHuikanBeanList = new ArrayList<>();
        if (mSelectEpisodeAdapter == null) {

            mSelectEpisodeAdapter = new SelectEpisodeAdapter(this, mHuikanBeanList);
            mRecyclerViewEpisode.setAdapter(mSelectEpisodeAdapter);
            mSelectEpisodeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The adapter position equals the index in mHuikanBeanList, which
                    // notifyColumnData expects.
                    notifyColumnData(position);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    /**
     * Gives the height of the area below the player. getRealMetrics includes system bars; for
     * example, a 2340 px screen with a 720 px player gives 1620. The comment panel, the intro
     * popup and the episode popup all use it.
     */
    private void popWindowHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        mPopWindowHeight = dm.heightPixels - mVideoView.getHeight();
    }

    /**
     * Index 0 is the live slot, and any other index is a replay entry. For example, with entries
     * [live, A, B] and A playing at index 1, picking 2 plays B's replay URL, moves the playing
     * flag from index 1 to 2, and reloads data for B's program id.
     */
    private void notifyColumnData(int index) {
        //0 直播 1~回看
        TvProgramBean.HuikanBean mHuikanBean = mHuikanBeanList.get(index);
        if (index == 0) {
            //打开直播节目
            TvLiveActivity.openTvLiveActivity(mProgramBean.getFMediaId());
        } else {
            // Switches the program id so the reload below and later comment queries target this
            // episode.
            mProgramID = mHuikanBean.getFProgramId();

            /**获取回看Url**/
            fReplayUrl = mHuikanBean.getFReplayUrl();

            // Plays the episode at once instead of waiting for the reload below.
            setVideoData(fReplayUrl);
            // Clears the old highlight before mCurrentPlayIndex moves, so only one entry is marked
            // playing.
            mHuikanBeanList.get(mCurrentPlayIndex).setPlaying(false);
            mCurrentPlayIndex = index;
            mHuikanBeanList.get(index).setPlaying(true);
            mRecyclerViewEpisode.scrollToPosition(mCurrentPlayIndex);

            // Fetches the episode's program. Its success handler sets the header, the URL and the
            // comments again, and rebuilds the list around the new id.
            loadData(true);
        }

    }


    /**
     * Builds the player controller from components: prepare, complete, error, title bar and
     * on-demand controls. Orientation-driven fullscreen, seeking and cutout adaptation are
     * enabled.
     */
    private void initVideoView() {
        StandardVideoController controller = new StandardVideoController(this);
        //根据屏幕方向自动进入/退出全屏
        controller.setEnableOrientation(true);
        PrepareView prepareView = new PrepareView(this);
        // Keeps the prepare view's thumbnail image for later use.
        mVideoThumb = prepareView.findViewById(R.id.thumb);
        controller.addControlComponent(prepareView);
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new TvErrorView(this));
        // The title bar action opens the column menu for the current program; it does nothing
        // before mProgramBean has loaded.
        controller.addControlComponent(new TvTitleView(this, () -> {
            if (mProgramBean == null) return;
            //打开栏目详情(目录)
            MoreList2Activity.tvColumnOpen(
                    this,
                    20,
                    "TvColumnDetailMenu",
                    mProgramID,
                    mProgramBean.getFPicture(),
                    mProgramBean.getFName(),
                    mProgramBean.getFBriefIntroduction(),
                    4,
                    mProgramBean.getFColumnId(),
                    mProgramBean.getFMediaId(),
                    0,
                    MoreList2Activity.REQUEST_CODE_MORE);
        }));
        controller.addControlComponent(new TvVodControlView(this));
        controller.setCanChangePosition(true);
        controller.setAdaptCutout(true);
        mVideoView.setVideoController(controller);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Requests the program for mProgramID on an io thread and handles the result on the main
        // thread, sending the logged-in user's id with it.
        String userID = LoginUserUtil.getLoginUser().getUser_id();
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getTvColumnData(userID, mProgramID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<TvProgramBean>>() {

                    @Override
                    public void onSuccess(CommonResonseBean<TvProgramBean> tvProgramBeanCommonResonseBean) {

                        // With no data the response is ignored and the views keep what they
                        // showed.
                        if (tvProgramBeanCommonResonseBean.getData() == null) return;

                        mTvProgramBean = tvProgramBeanCommonResonseBean.getData();
                        if (mTvProgramBean.getProgram() != null) {
                            mProgramBean = mTvProgramBean.getProgram();
                            mTvColumnName.setText(mProgramBean.getFName());
                            // Built from the play count and getFCommentNum; for example, 1200 and
                            // 35 give "1200次播放•35次收藏".
                            String playCollectTime = mProgramBean.getFPlayNum() + "次播放•" + mProgramBean.getFCommentNum() + "次收藏";
                            mTvPlayCollectTime.setText(playCollectTime);

                            fReplayUrl = mProgramBean.getFReplayUrl();

                            // Replaces whatever was playing with the program's own replay URL.
                            setVideoData(fReplayUrl);

                            mColumnID = mProgramBean.getFColumnId();
                            mIsCollect = mProgramBean.isIsCollect();

                            // Sets the collect icon to match the server state.
                            CollectUtils.selectTvStatus(mIsCollect, mIvCollect);

                            //加载评论
                            queryTopicComment(true);
                        }

                        //所属圈子栏目
                        if (mTvProgramBean.getCommunity() != null) {
                            // Community block, filled only when the response includes one; it
                            // feeds the topic count and picture.
                            TvProgramBean.CommunityBean mCommunityBean = mTvProgramBean.getCommunity();
                            mTvCommunityName.setText(mCommunityBean.getFName());
                            String topicCount = "" + mCommunityBean.getFTopicNum();
                            mTvTopicCount.setText(topicCount);
                            LoadImageUtils.loadImage(mIvCommunityImg, mCommunityBean.getFPicture(), R.drawable.placehold_picture);
                        }

                        //回看列表
                        if (mTvProgramBean.getHuikan() != null && mTvProgramBean.getHuikan().size() > 0) {
                            if (mHuikanBeanList != null) {
                                mHuikanBeanList.clear();
                            }

                            List<TvProgramBean.HuikanBean> mReplayList = mTvProgramBean.getHuikan();

                            //判断是否有栏目直播
                            if (mProgramBean != null) {
                                // A blank entry at index 0 becomes the live slot that
                                // notifyColumnData opens as live.
                                if (mProgramBean.isIsLive()) {
                                    TvProgramBean.HuikanBean mHuikanBean = new TvProgramBean.HuikanBean();
                                    mReplayList.add(0, mHuikanBean);
                                }

                                //如果当前接口返回的ReplayUrl不为空，即可以播放回看时，就添加假数据至第一位
                                if (mReplayList.size() > 0 && mReplayList.get(0).getFReplayUrl() != null) {
                                    // A further blank entry is inserted at the front when the
                                    // first entry has a replay URL.
                                    mReplayList.add(0, new TvProgramBean.HuikanBean());
                                }

                                // Marks the entry whose program id matches the loaded program; if
                                // none matches, mCurrentPlayIndex keeps its previous value.
                                for (int i = 0; i < mReplayList.size(); i++) {
                                    if (mReplayList.get(i).getFProgramId() == mProgramBean.getFProgramId()) {
                                        mCurrentPlayIndex = i;
                                        mReplayList.get(i).setPlaying(true);
                                    }
                                }
                            }

                            // Adds into the shared list rather than replacing it, so the adapter
                            // and the popup stay bound to it.
                            mHuikanBeanList.addAll(mReplayList);
                            mSelectEpisodeAdapter.notifyDataSetChanged();
                            //刷新完成之后跳转至当前的列表
                            mRecyclerViewEpisode.scrollToPosition(mCurrentPlayIndex);
                        }
                    }
                });
    }

    /**
     * 获取栏目评论列表数据
     *
     * @param isRefresh true 刷新 false 加载更多
     */
    private void queryTopicComment(boolean isRefresh) {
        // A refresh starts from the first page by sending empty cursors.
        if (isRefresh) {
            timeStamp = "";
            popularity = "";
        }

        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userid", LoginUserUtil.getLoginUser().getUser_id());

        hashMap.put("objid", mProgramID + "");
        // Comments are queried by the program id with object type 4, the same type releaseComment
        // passes to the editor.
        hashMap.put("objtype", "4");

        // Only the cursor that belongs to the current sort mode is sent.
        if (isHotSort) {
            hashMap.put("querytype", "0");
            hashMap.put("popularity", popularity);
        } else {
            hashMap.put("querytype", "1");
            hashMap.put("checktimestamp", timeStamp);
        }

        Observable<CommonResonseBean<List<TopicCommentEntity>>> observable = retrofitInterface.queryComment(hashMap);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<TopicCommentEntity>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TopicCommentEntity>> topicCommentBeanCommonResonseBean) {

                        if (topicCommentBeanCommonResonseBean.isSuccess()) {
                            // A successful reply with no data ends paging. On a refresh it also
                            // empties the list and shows zero.
                            if (topicCommentBeanCommonResonseBean.getData() == null) {
                                mSmartRefreshLayout.finishRefreshWithNoMoreData();
                                if (isRefresh) {
                                    showCommentNum(0);
                                    mAdapter.setData(null);
                                }
                                return;
                            } else {
                                if (mSmartRefreshLayout != null) {
                                    if (isRefresh) {
                                        // Ends whichever spinner this call started.
                                        mSmartRefreshLayout.finishRefresh();
                                    } else {
                                        mSmartRefreshLayout.finishLoadMore();
                                    }

                                }
                                mMultipleStatusView.showContent();

                                List<TopicCommentEntity> topicCommentList = topicCommentBeanCommonResonseBean.getData();
                                if (topicCommentList != null && topicCommentList.size() > 0) {
                                    // The next page continues after the last item; for example, a
                                    // last item with popularity "57" makes the next hot query send
                                    // popularity=57.
                                    popularity = topicCommentList.get(topicCommentList.size() - 1).getFPopularity();
                                    timeStamp = "" + topicCommentList.get(topicCommentList.size() - 1).getFCheckTime();

                                    if (isRefresh) {
                                        // Refresh replaces and load-more appends, so two pages of
                                        // 20 make the displayed count 40.
                                        mAdapter.setData(topicCommentList);
                                    } else {
                                        mAdapter.appendData(topicCommentList);
                                    }

                                    if (null != mAdapter) {
                                        int dataSize = mAdapter.getData().size();
                                        showCommentNum(dataSize);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stops the spinner and marks no more data, so the footer stops asking
                        // after a failure.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                            mSmartRefreshLayout.finishRefreshWithNoMoreData();
                        }
                    }
                });
    }

    //评论数
    private void showCommentNum(int dataSize) {
        // Writes one count to three places; for example, 12 gives "12条热评", a badge of "12" and "评论
        // 12".
        String hotSize = dataSize + "条热评";
        mTvCommentCount.setText(hotSize);
        //指示器
        mTabCommentNum.setText(dataSize + "");
        //评论区
        mTvTopicCommentNum.setText("评论 " + dataSize);
    }


    /**
     * Pauses and releases the current stream before giving the player the new URL.
     */
    private void setVideoData(String vodUrl) {
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.release();
            mVideoView.setPlayUrl(vodUrl);
            mVideoView.start();
        }

    }

    public static void openTvColumnActivity(int programID) {
        // Static launcher that passes the id in a Bundle; ids of 0 or less start nothing.
        if (programID <= 0) return;

        Bundle bundle = new Bundle();
        bundle.putInt(TV_PROGRAM_ID, programID);
        ActivityUtils.startActivity(bundle, TvColumnActivity.class);

    }

    @Override
    public void onClick(View v) {
        // Header actions are dispatched by view id.
        switch (v.getId()) {

            /***点击圈子*****/
            case R.id.rl_community:
                // 跳转到栏目详情
                ColumnActivity.open("" + mColumnID, "", 18);
                break;

            /***简介***/
            case R.id.tv_tv_column_info:
                //点击简介
                popWindowHeight();
                showColumnDetailPop();

                break;

            /***收藏***/
            case R.id.tv_tv_collect:
                //收藏
                addCollect();

                break;

            /***下载***/
            case R.id.tv_tv_download:
                //下载
                ToastUtils.showCustomeShortToast("该节目暂时没有开放下载");
                break;

            /***分享***/
            case R.id.tv_tv_share:
                //分享
                shareTvColumn();
                break;

            /*****发表观点*****/
            case R.id.iv_tv_release_comment:
                //发表观点
                releaseComment(EditDialogFragment.SHOW_TYPE_NONE);

                break;

            case R.id.iv_topic_detail_express:
                //发表表情
                releaseComment(EditDialogFragment.SHOW_TYPE_SMALLPICTURE);

                break;

            /*****评论筛选*******/
            case R.id.tv_comment_sort:
                // Switches the sort mode and reloads from the first page.
                commentSort();

                break;
        }
    }

    /**
     * Builds a JSON share payload with the program id under fColumnId, the column id under
     * fShareObjectId, and name and picture as a nested object stored as a string.
     */
    private void shareTvColumn() {
        JSONObject mJsonObject = new JSONObject();
        if (mProgramBean != null) {

            try {
                mJsonObject.put("fColumnId", mProgramBean.getFProgramId());

                JSONObject mJsonObjectSub = new JSONObject();
                mJsonObjectSub.put("fName", mProgramBean.getFName());
                mJsonObjectSub.put("fPicture", mProgramBean.getFPicture());
                mJsonObject.put("fShareObject", mJsonObjectSub.toString());
                mJsonObject.put("fShareObjectType", 18);
                mJsonObject.put("fSource", 1);
                mJsonObject.put("fShareObjectId", mColumnID);
            } catch (JSONException e) {
                // A JSON failure leaves the payload partly filled; sharing still goes ahead with
                // it.
                e.printStackTrace();
            }
        }
        // Nothing is shared before program data has loaded.
        if (mProgramBean == null) return;

        // Opens the share screen with picture, prefixed title, intro, the program id and the JSON
        // payload.
        ShareListActivity.open(this,
                mProgramBean.getFPicture(),
                "栏目|" + mProgramBean.getFName(),
                mProgramBean.getFBriefIntroduction(),
                20,
                "",
                "" + mProgramBean.getFProgramId(),
                false, mJsonObject.toString());
    }


    private void addCollect() {

        // Passes the current state with the column id; the local flag and icon flip only when the
        // call reports success.
        CollectUtils.collect(mColumnID + "", mIsCollect, "18", collectResult -> {
            if (collectResult.isSuccess()) {
                mIsCollect = !mIsCollect;

                CollectUtils.selectTvStatus(mIsCollect, mIvCollect);
            }
        });
    }

    private void releaseComment(int showType) {
        String userID = LoginUserUtil.getLoginUser().getUser_id();

        // Builds the editor only for a logged-in user, prefilled with any saved draft text.
        if (LoginUtils.loginToDo(this)) {
            mEditDialogFragment = EditDialogFragment.newInstance(showType,
                    mProgramID + "",
                    4,
                    userID,
                    mOldCommentMessage);
            //使用之后置空
            mOldCommentMessage = null;

            mEditDialogFragment.setmCallback(new ModelCallback() {
                @Override
                public void onGetCorrectResult(CommonResonseBean correctResult) {
                    // A posted comment reloads the list from the first page.
                    queryTopicComment(true);
                }

                @Override
                public void onFail(String error) {

                }
            });

            mEditDialogFragment.show(getSupportFragmentManager(), "EditDialog");
        }
    }

    /**
     * Creates the intro popup once and reuses it; each call refills title, intro and host list
     * from mProgramBean before showing it.
     */
    private void showColumnDetailPop() {
        if (columnDetailPop == null) {
            View popView = mLayoutInflater.inflate(R.layout.pop_column_detail, null);
            // Focusable, full width, and as tall as mPopWindowHeight at first creation.
            columnDetailPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, mPopWindowHeight, true);
            columnDetailPop.setOutsideTouchable(false);

            ImageView popupClose = popView.findViewById(R.id.column_close);
            RecyclerView mRecyclerViewRel = popView.findViewById(R.id.compere_recycler);
            // The host row scrolls horizontally only.
            mRecyclerViewRel.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return true;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            tvTitle = popView.findViewById(R.id.column_title);
            tvContent = popView.findViewById(R.id.column_content_tv);
            tvCompere = popView.findViewById(R.id.compere_tv);

            popupClose.setOnClickListener(v -> {
                columnDetailPop.dismiss();
            });

            columnDetailPop.setAnimationStyle(R.style.popupwindow_anim_style);

            hostDataList = new ArrayList<>();

            hostAdapter = new HostCommonAdapter(this, hostDataList);
            mRecyclerViewRel.setAdapter(hostAdapter);

            mRecyclerViewRel.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this,
                    R.anim.layout_animation_fall_left));

        }

        // Cleared on every open so hosts from an earlier program do not remain.
        hostDataList.clear();

        if (mProgramBean != null) {
            if (!TextUtils.isEmpty(mProgramBean.getFName())) {
                tvTitle.setText(mProgramBean.getFName());
            }

            if (!TextUtils.isEmpty(mProgramBean.getFBriefIntroduction())) {
                tvContent.setText(mProgramBean.getFBriefIntroduction());
            } else {
                // Placeholder intro text when the program has none.
                tvContent.setText("栏目简介…");
            }

            if (mProgramBean.getHosts() != null && mProgramBean.getHosts().size() > 0) {
                tvCompere.setVisibility(View.VISIBLE);
                hostDataList.addAll(mProgramBean.getHosts());
            } else {
                tvCompere.setVisibility(View.GONE);
            }

        } else {
            tvCompere.setVisibility(View.GONE);
            tvContent.setText("栏目简介…");
        }

        // Notified after the host list is refilled, so the row shows the current program's hosts.
        hostAdapter.notifyDataSetChanged();

        columnDetailPop.showAsDropDown(mVideoView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Runs on the main thread. It sets the follow flag on the first host whose id string equals
     * the event's creator id, then redraws the host row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFocusUi(VideoFocusEventBean videoFocusEventBean) {
        //简介弹窗尚未创建时没有主播列表
        if (hostDataList == null) {
            return;
        }

        for (UserHostBean userEntity : hostDataList) {
            if (userEntity.getFHostId().equals(videoFocusEventBean.getfCreateUserid() + "")) {
                userEntity.setIsLike(videoFocusEventBean.isFocus());
                break;
            }
        }
        hostAdapter.notifyDataSetChanged();
    }

    /*****
     * 接到eventbus
     **/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNoCommentMessageEvent(NoCommentMessageEvent event) {
        // Keeps the draft for the next releaseComment and removes the sticky event, so a later
        // registration does not receive it again.
        mOldCommentMessage = event.commentString;
        EventBus.getDefault().removeStickyEvent(event);
    }

    private void commentSort() {
        // The label names the mode that is now active; cursors differ between modes, so the list
        // restarts from the first page.
        if (isHotSort) {
            mTvCommentSort.setText("最新");
            isHotSort = false;
        } else {
            mTvCommentSort.setText("最热");
            isHotSort = true;
        }

        queryTopicComment(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player before unregistering from EventBus.
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.release();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open child comment panel; only a second press leaves the screen.
        if (mChildCommentListFragment != null) {
            mChildCommentListFragment.dismiss();
            mChildCommentListFragment = null;
        } else {
            super.onBackPressed();
        }
    }
}
