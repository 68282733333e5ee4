/*
 * Shows one topic with its comments: a header inflated into the ListView holds the creator, text
 * or shared-object card, pictures, audio, video and read and praise counts, and the list below
 * pages through comments. onCreate reads the intent extras, builds the header and adapter, then
 * starts two independent requests: loadData fills the header through updateUi, and
 * queryTopicComment loads comments with a popularity or check-time cursor. Bottom-bar and header
 * actions pass through checkStatus, which allows them only when the topic's check status is 1. The
 * topic's own audio uses one MediaPlayer plus a frame animation, and the playing flag on the
 * TopicEntity ("1" or "0") decides whether a tap starts or stops it. EventBus brings in sticky
 * drafts of unsent comments and carries praise, collect, delete and refresh changes out to other
 * screens.
 */
package com.eltevik.spring.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.CircleImageView;
import com.classic.common.MultipleStatusView;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.commnunity.CommunityDetailActivity;
import com.eltevik.spring.activities.livedetail.FullScreenActivity;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.adapter.RoundPicRVAdapter;
import com.eltevik.spring.adapter.TopicCommentAdapter;
import com.eltevik.spring.adapter.TopicPicAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LikeUserEntity;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.bean.TopicRefreshEvent;
import com.eltevik.spring.bean.VideoCollectEventBean;
import com.eltevik.spring.bean.VideoDeleteEventBean;
import com.eltevik.spring.bean.VideoPraiseEventBean;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.events.NoCommentMessageEvent;
import com.eltevik.spring.events.NoSendCommentEvent;
import com.eltevik.spring.fragment.EditDialogFragment;
import com.eltevik.spring.interfaces.CommonCallBack;
import com.eltevik.spring.interfaces.CreateComment;
import com.eltevik.spring.interfaces.ModelCallback;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.CollectUtils;
import com.eltevik.spring.utils.CommentUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.OneImageShowUtils;
import com.eltevik.spring.utils.PraiseUtils;
import com.eltevik.spring.utils.SubStringByBytesUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.CenterAlignImageSpan;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.DialogUtils;
import com.eltevik.spring.utils.tool.Dynamic;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.utils.tool.ImageUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.utils.tool.ShareConstant;
import com.eltevik.spring.utils.tool.SimpleDataFormateUtils;
import com.eltevik.spring.utils.tool.Util;
import com.eltevik.spring.utils.tool.VideoUtils;
import com.eltevik.spring.views.ShareColumnItemView;
import com.eltevik.spring.widget.component.CompleteView;
import com.eltevik.spring.widget.component.ErrorView;
import com.eltevik.spring.widget.component.PrepareView;
import com.eltevik.spring.widget.controller.StandardVideoController;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the click listener for the header views (onClick) and as the pull-to-refresh and
 * load-more listener. ButterKnife fields are views of the activity layout; the plain view fields
 * belong to the header, so they stay null until initHeaderView runs.
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {

    /**
     * Result code for a video screen; onActivityResult accepts it with an empty branch.
     */
    private static final int REQUSESTCODE_PLAY_VIDEO = 6;
    @BindView(R.id.pull_refresh_list)
    public SmartRefreshLayout pullRefreshList;
    /**
     * Topic id from the "topicid" extra. loadData sends no request while it is null. actionMore,
     * actionCollect and deleteTopic pass ids through Integer.parseInt, so for those paths an id
     * must be a numeric string or a NumberFormatException is thrown.
     */
    String mTopicId;
    @BindView(R.id.iv_release_comment)
    TextView ivReleaseComment;
    @BindView(R.id.iv_topic_detail_praise)
    ImageView ivTopicDetailPraise;
    @BindView(R.id.iv_topic_detail_share)
    ImageView ivTopicDetailShare;
    @BindView(R.id.rl_topic_detail_bottom)
    RelativeLayout rlTopicDetailBottom;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_true)
    Button btnTrue;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.lv_lazy)
    public ListView listView;
    /**
     * 点赞请求是否已结束
     */
    private boolean isTaskOver = true;
    /**
     * 发布评论控件
     */
    private EditText etTextContent;
    /**
     * 发送按钮
     */
    private ImageView sendBtn;
    /**
     * Set from getFCheckStatusStr in updateUi; the numeric status is kept separately in
     * checkStatus.
     */
    public TextView tvCheckStatus;
    /**
     * 内容区空间
     */
    private LinearLayout llTopicItem;
    /**
     * 读取数
     */
    private TextView tvReadNum;
    /**
     * 全部评论
     */
    private TextView allComment;
    /**
     * 创建人Id
     */
    private String createUserid;
    /**
     * 创建人姓名（也用做点赞）
     */
    private String createUserName;
    /**
     * 创建人头像
     */
    private CircleImageView createrAvater;
    /**
     * 创建人姓名（真正的显示）
     */
    private TextView createrName;
    /**
     * 分区名
     */
    private TextView tvCommunity;
    /**
     * 描述内容
     */
    private TextView tvTopicContent;
    /**
     * 照片
     */
    private ImageView picHolder;
    /**
     * 图片容器
     */
    private GridView gvPic;
    /**
     * 图片横向容器
     */
    private LinearLayout picLayout;
    /**
     * 音频容器
     */
    private RelativeLayout audioLayout;
    /**
     * 音频状态
     */
    private ImageView ivAudioState;
    /**
     * 音频时长
     */
    private TextView tvAudioDuring;

    //点赞默认状态
    private RelativeLayout rlPraiseDefault;
    //点赞人数容器
    private RelativeLayout rlPraiseCount;
    //点赞人数标题
    private TextView tvPraiseHint;
    //点赞人数
    private TextView tvPraiseCount;
    /**
     * Horizontal avatar strip of users who praised the topic. praiseSetting sets a new layout
     * manager and adapter each time it runs with a non-zero count.
     */
    private RecyclerView rvLike;
    /**
     * 视频容器
     */
    private FrameLayout videoLayout;
    /**
     * Built anew in updateUi whenever the topic has a video, but only added to videoLayout when
     * the start button is tapped.
     */
    private VideoView mVideoView;
    /**
     * Holds the thumbnail ("thumb") and start button ("start_play") that updateUi looks up and
     * wires.
     */
    private PrepareView mPrepareView;
    private ImageView videoBg;
    /**
     * 最热、最新数据
     */
    private String popularity;
    /**
     * true sends querytype "0" and pages by popularity; false sends querytype "1" and pages by
     * checktimestamp.
     */
    private boolean isHotSort = true;//true 按热度排序
    /**
     * Set to false when the sort is toggled and back to true in both onSuccess and onError, so
     * taps on the sort label are ignored while a sorted reload is in flight.
     */
    private boolean isSortOver = true;//true 排序请求结束，false 正在请求
    /**
     * 最新时间戳
     */
    private String timeStamp;
    /**
     * Mirrors the argument last passed to queryTopicComment. The response callback reads that
     * method's parameter of the same name, which shadows this field.
     */
    private boolean toRefresh = true;
    /**
     * 最热、最新切换文本
     */
    private TextView tvSort;
    /**
     * 点赞数
     */
    private int fLikeNum;
    /**
     * 评论数
     */
    private int fCommentNum;
    /**
     * Flipped only inside the PraiseUtils.praise callback, then sent out in a VideoPraiseEventBean
     * with the new count.
     */
    private boolean isPraise;
    /**
     * Set from the server in updateUi, flipped by actionCollect's callback or by the more list's
     * FUNCTION_COLLECT result, and passed to the more list so it can show the current state.
     */
    private boolean isCollect;
    /**
     * true when the topic type is 1; flipped by the CommentUtils.liveOpt callback.
     */
    private boolean isLive;

    /**
     * Decides whether onActivityResult calls setTopTopic (not yet on top) or topOpt (already on
     * top).
     */
    private boolean isTop;
    /**
     * When false, comment() shows a toast instead of the edit dialog.
     */
    private boolean isAllowComment;
    /**
     * Only passed to the more list and flipped by its FUNCTION_LIKE result.
     */
    private boolean isFocused;
    /**
     * 更新时间
     */
    private TextView mUpdateTime;
    /**
     * 话题ID
     */
    private String topicId;

    /**
     * Starts from the "Is_Manager" extra (false when absent) and is overwritten by each successful
     * detail response.
     */
    public boolean isManager;
    /**
     * Starts as the "topic_bean" extra and is replaced by each successful detail response.
     * setCollectState, startMediaPlay, showSoundItem and onClick dereference it without checks, so
     * those paths need either the extra or a loaded detail.
     */
    private TopicEntity topicBean;

    /**
     * 未发送的评论
     */
    private List<TopicCommentEntity> mNoSendCommentList;
    private MultipleStatusView mMultipleStatusView;
    private LayoutInflater mInflater;
    /**
     * Receives createCommentCallBack, so replies to a comment go through that callback. The size
     * of its data list is what the "全部评论" count shows after each page.
     */
    private TopicCommentAdapter mAdapter;
    private String content;
    private ImageView ivCollect;
    /**
     * Assigned at the start of every queryTopicComment and read by praiseSetting. initListView
     * calls queryTopicComment synchronously before any detail response can reach updateUi on the
     * main thread, so it is set by the time praiseSetting reads it.
     */
    private LoginUserEntity loginUser;
    /**
     * Id of the comment most recently opened for a reply.
     */
    private String commentId;

    /**
     * On success the unsent replies of that comment are cleared. The try absorbs a failure while
     * matching. refreshComment then bumps the count and reloads from the first page.
     */
    CreateComment createCommentCallBack = new CreateComment() {
        @Override
        public void onCreateComment(TopicCommentEntity entity, int postion) {
            commentId = entity.getFId();
            // Replying needs a logged-in user; otherwise only a toast is shown and no dialog
            // opens.
            if (LoginUtils.loginToDo(Utils.getApp(), false)) {
                DialogUtil.showCommentReplayDialog(TopicDetailActivity.this, entity, new CommonCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.showCustomeShortToast("评论成功");
                        try {
                            // Drafts are matched by comment id. The break stops at the first
                            // match, so only one entry's unsent replies are cleared.
                            for (TopicCommentEntity draft : mNoSendCommentList) {
                                if (entity.getFId().equals(draft.getFId())) {
                                    draft.setNoSendComments(null);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        refreshComment();
                    }

                    @Override
                    public void onError(String e) {
                        ToastUtils.showCustomeShortToast("" + e);
                    }
                });
            } else {
                ToastUtils.showCustomeShortToast("请先登录");
            }
        }
    };

    /**
     * Action codes that checkStatus dispatches on; none of them runs unless the topic's check
     * status is 1.
     */
    public static final int ACTION_TYPE_COMMENT = 0;
    public static final int ACTION_TYPE_PRAISE = 1;
    public static final int ACTION_TYPE_SHARE = 2;
    public static final int ACTION_TYPE_COLLECT = 3;

    /**
     * Per the toasts in checkStatus, 0 means still being checked and 2 means not approved; only 1
     * lets actions through. Any other value makes checkStatus do nothing, without a toast.
     */
    public int checkStatus;
    private Dialog replyDialog;
    /**
     * Assigned in actionMore from topicBean. The FUNCTION_LIVE_TOPIC result that reads it comes
     * from the more list actionMore opens, so it is set by then.
     */
    private int mRedirectColumnID;
    private String mColumnId;
    private ImageView mIvUserType;

    /**
     * Player for the topic's own audio. startMediaPlay releases any earlier instance and creates a
     * new one. stopMediaPlay nulls it only when it was playing, and onDestroy releases whatever is
     * left.
     */
    public MediaPlayer mediaPlayer;
    public boolean mPlayServiceIsPlaying = false;

    /**
     * 音频起始播放位置
     */
    private int andioPos;

    /**
     * Shared app audio controller; the audio click pauses it before this screen's own player
     * starts, so the two do not play at once.
     */
    private SpringAudioServiceController mAudioController;
    /**
     * Draft text from a sticky NoCommentMessageEvent. comment() hands it to one edit dialog and
     * then clears it, so a draft is offered only once.
     */
    private String mOldCommentMessage;
    /**
     * Kept because onActivityResult forwards request code 1 to this fragment.
     */
    private EditDialogFragment mEditDialogFragment;

    /**
     * Setup order matters: views are bound, extras read, the header and list built (which starts
     * the requests), and only then is the activity registered with EventBus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);
        mAudioController = SpringAudioServiceController.getInstance();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.navigationBarEnable(true).navigationBarWithKitkatEnable(true).fitsSystemWindows(true, R.color.bg_main_color).init();
        // Missing extras give null for the id and bean, false for Is_Manager, and -1 for andioPos,
        // which stands for "no resume position".
        mTopicId = getIntent().getStringExtra("topicid");
        andioPos = getIntent().getIntExtra("andioPos", -1);
        topicBean = (TopicEntity) getIntent().getSerializableExtra("topic_bean");
        isManager = getIntent().getBooleanExtra("Is_Manager", false);
        // init must run first: it inflates the header and adds it to the list, and initListView
        // then sets the adapter and starts loading.
        init();
        initListView();
        // Registered after init creates mNoSendCommentList, because a pending sticky event is
        // delivered during register.
        EventBus.getDefault().register(this);
    }

    /**
     * Requests the topic detail for the logged-in user and mTopicId, passing "1" as the third
     * argument. Only a successful response updates topicBean and the header; a failed or
     * unsuccessful one leaves the header as it was.
     */
    @Override
    protected void loadData(boolean refresh) {
        // No request while the topic id is null.
        if (mTopicId == null) {
            return;
        }
        RetrofitManager.getInstance()
                .create(RetrofitInterface.class).getTopicDetail(LoginUserUtil.getLoginUser().getUser_id(), mTopicId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<TopicEntity>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<TopicEntity> response) {
                        if (response.isSuccess()) {
                            // Replaced before updateUi runs, because updateUi's setCollectState
                            // writes the collect flag into topicBean.
                            topicBean = response.getData();
                            updateUi(response.getData());
                        }
                    }
                });
    }

    /**
     * Sets up the title bar, pulls the remaining extras, builds the header and hooks up refresh
     * listeners.
     */
    private void init() {
        ivBack.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.GONE);
        tvTitle.setText("话题详情");

        // The "more" button is reused as a 22 by 22 dp icon on the right, vertically centred, 14
        // dp from the edge.
        int px22 = FileUtil.dip2px(this, 22);
        RelativeLayout.LayoutParams reLayoutParams = new RelativeLayout.LayoutParams(px22, px22);
        reLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        reLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        reLayoutParams.setMargins(0, 0, FileUtil.dip2px(this, 14), 0);
        btnTrue.setLayoutParams(reLayoutParams);
        btnTrue.setBackgroundResource(R.drawable.p3_more_black);

        mColumnId = getIntent().getStringExtra("columnid");
        // finish() does not return from init, so the rest of the setup still runs. loadData then
        // skips its request because mTopicId is null.
        if (mTopicId == null) {
            this.finish();
        }
        mInflater = LayoutInflater.from(this);
        initHeaderView();
        pullRefreshList.setOnRefreshLoadMoreListener(this);
        // The same object serves as the combined refresh/load-more listener and the separate
        // load-more listener.
        pullRefreshList.setOnLoadMoreListener(this);
        // Created here so the list exists before onCreate registers with EventBus, where a pending
        // sticky NoSendCommentEvent is delivered straight away.
        mNoSendCommentList = new ArrayList<>();
    }

    /**
     * Inflates the topic header, caches its child views in fields, routes their clicks to onClick
     * and adds the header to the list.
     */
    private void initHeaderView() {
        View topicDetailHeaderView = mInflater.inflate(R.layout.header_topic_detail, null);
        mIvUserType = topicDetailHeaderView.findViewById(R.id.iv_user_type);
        mTvLevel = topicDetailHeaderView.findViewById(R.id.levelTv);

        tvCheckStatus = topicDetailHeaderView.findViewById(R.id.tv_check_status);
        llTopicItem = topicDetailHeaderView.findViewById(R.id.ll_topic_item_container);
        createrAvater = topicDetailHeaderView.findViewById(R.id.iv_icon);
        ivAudioState = topicDetailHeaderView.findViewById(R.id.iv_play);
        tvCommunity = topicDetailHeaderView.findViewById(R.id.tv_community);
        createrName = topicDetailHeaderView.findViewById(R.id.tv_topic_name);
        mUpdateTime = topicDetailHeaderView.findViewById(R.id.tv_update);
        tvTopicContent = topicDetailHeaderView.findViewById(R.id.tv_text);
        picHolder = topicDetailHeaderView.findViewById(R.id.iv_one_pic);
        gvPic = topicDetailHeaderView.findViewById(R.id.gv_show_topic_pic);
        picLayout = topicDetailHeaderView.findViewById(R.id.ll_topic_pic);
        tvReadNum = topicDetailHeaderView.findViewById(R.id.tv_topic_detail_read_count);
        allComment = topicDetailHeaderView.findViewById(R.id.tv_topic_comment_count);
        tvPraiseHint = topicDetailHeaderView.findViewById(R.id.tv_praise_hint);
        tvPraiseCount = topicDetailHeaderView.findViewById(R.id.tv_praise_count);
        tvAudioDuring = topicDetailHeaderView.findViewById(R.id.tv_audio);

        rlPraiseDefault = topicDetailHeaderView.findViewById(R.id.rl_praise_default);
        rlPraiseCount = topicDetailHeaderView.findViewById(R.id.rl_praise_count);
        rvLike = topicDetailHeaderView.findViewById(R.id.rv_praise_avater);

        // The shared header layout has a divider and an operation row that this screen hides.
        topicDetailHeaderView.findViewById(R.id.item_divide).setVisibility(View.GONE);
        topicDetailHeaderView.findViewById(R.id.rl_topic_opt).setVisibility(View.GONE);
        // Complaints are handled in onClick, which requires login and opens ReportActivity for
        // this topic.
        topicDetailHeaderView.findViewById(R.id.tv_topic_detail_complain).setOnClickListener(this);
        createrAvater.setOnClickListener(this);
        tvSort = topicDetailHeaderView.findViewById(R.id.tv_comment_sort);
        tvSort.setOnClickListener(this);

        ivCollect = topicDetailHeaderView.findViewById(R.id.iv_folder);
        ImageView videoPlay = topicDetailHeaderView.findViewById(R.id.video_play);
        videoPlay.setOnClickListener(this);
        ivCollect.setOnClickListener(this);

        audioLayout = topicDetailHeaderView.findViewById(R.id.rl_audio);
        audioLayout.setOnClickListener(this);
        videoLayout = topicDetailHeaderView.findViewById(R.id.rl_topic_video);
        mPrepareView = topicDetailHeaderView.findViewById(R.id.prepare_view);
        videoBg = topicDetailHeaderView.findViewById(R.id.topic_video_thumb);
        // Added before initListView calls setAdapter, which older ListView versions require for
        // header views.
        listView.addHeaderView(topicDetailHeaderView);
    }

    /**
     * Optionally resumes audio at a passed position, creates the comment adapter, and fires the
     * detail and first comment-page requests.
     */
    private void initListView() {
        mMultipleStatusView = findViewById(R.id.multiple_status_view_small);
        // Only a position above 0 resumes; the -1 default and 0 skip it. startMediaPlay reads the
        // URL from topicBean, which at this point is still the intent's bean. Example: andioPos
        // 15000 makes the prepared player seekTo(15000) before it starts.
        if (andioPos > 0) {
            startMediaPlay(topicBean, andioPos);
            startAnimation();
        }
        mAdapter = new TopicCommentAdapter(this, createCommentCallBack);
        // The adapter is given the bean from the intent.
        mAdapter.setTopicBean(topicBean);
        listView.setAdapter(mAdapter);

        // Both requests start here and complete independently, so comments can appear before or
        // after the header is filled.
        loadData(true);
        queryTopicComment(toRefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Pauses the topic's audio without releasing it and stops the animation, then releases the
     * video player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            stopAni();
        }
        releaseVideoView();
    }

    /**
     * Releases playback and leaves fullscreen if the player was fullscreen.
     */
    public void releaseVideoView() {
        if (mVideoView != null) {
            mVideoView.release();
            if (mVideoView.isFullScreen()) {
                mVideoView.stopFullScreen();
            }
        }
    }

    //更新UI
    private void updateUi(TopicEntity data) {
        // A null detail leaves every header view as it was.
        if (data == null) {
            return;
        }
        // The server's values replace those from the intent extras.
        isManager = data.isManager();
        checkStatus = data.getFCheckStatus();
        tvCheckStatus.setText(data.getFCheckStatusStr());
        topicId = data.getFId();
        createUserName = data.getFCreateUserName();
        createrName.setText(createUserName);
        if (!TextUtils.isEmpty((data.getfCommunityName()))) {
            tvCommunity.setVisibility(View.VISIBLE);
            String str = SubStringByBytesUtils.subStrEndEllipsis(data.getfCommunityName(), 17, "gbk");
            tvCommunity.setText(str);
            // A redirect column wins when its id is above 0 and opens ColumnActivity with
            // "community". Otherwise the community detail opens with the community id turned into
            // text.
            tvCommunity.setOnClickListener(t -> {
                int fRedirectColumnId = data.getfRedirectColumnId();
                String fCommunityId = data.getFCommunityId() + "";
                if (fRedirectColumnId > 0) {
                    ColumnActivity.open(fRedirectColumnId + "", "community", data.getfRedirectColumnType());
                } else if (!TextUtils.isEmpty(fCommunityId)) {
                    CommunityDetailActivity.open(fCommunityId);
                }
            });
        } else {
            tvCommunity.setVisibility(View.GONE);
        }
        showUserLevel(data);
        final String fCreateUserType = data.getFCreateUserType();
        // Creator types "20" and "30" each show their own badge image; any other value, including
        // null, hides the badge.
        if (fCreateUserType != null && fCreateUserType.equals("20")) {
            mIvUserType.setVisibility(View.VISIBLE);
            mIvUserType.setImageResource(R.drawable.personal_user_vip_3);
        } else if (fCreateUserType != null && fCreateUserType.equals("30")) {
            mIvUserType.setVisibility(View.VISIBLE);
            mIvUserType.setImageResource(R.drawable.personal_user_vip_4);
        } else {
            mIvUserType.setVisibility(View.GONE);
        }

        createUserid = data.getFCreateUserid();
        String avaterUrl = data.getFCreateUserPic();
        LoadImageUtils.imageCenterCropDontAni(createrAvater, avaterUrl, R.drawable.default_anchor);
        // The check time must be a numeric string; anything else throws NumberFormatException and
        // stops the rest of updateUi.
        long releaseTime = Long.parseLong(data.getFCheckTime());
        Date dateNow = new Date();
        String showTime = Dynamic.formatCommentReleaseTime(dateNow, String.valueOf(releaseTime));
        mUpdateTime.setText(showTime);
        isPraise = data.isPraise();
        // Praise and collect icons come from the server state. setCollectState also copies the
        // collect flag into topicBean.
        PraiseUtils.setGoodStatus(isPraise, ivTopicDetailPraise);
        isCollect = data.isCollect();
        setCollectState(isCollect);
        // Topic type 1 is treated as live.
        isLive = (1 == data.getFTopicType());
        isTop = data.getFIsOnTop();
        isAllowComment = data.isfIsAllowComment();
        isFocused = data.isLikeCreateUser();
        content = data.getFTextContent();
        int shareObjType = data.getfShareObjectType();
        String fShareObject = data.getfShareObject();
        String fShareObjectId = data.getFShareObjectId();

        // Fills the text and the shared-object card before pictures, audio and video are handled.
        showShareItem(content, shareObjType, fShareObject, fShareObjectId);

        // Pictures arrive as a JSON array string. If parsing fails, the list stays null and
        // picLayout keeps its earlier visibility.
        String pics = data.getFPictureContent();
        if (!TextUtils.isEmpty(pics)) {
            List<PictureContentBean> pictureContentBeans = null;
            try {
                pictureContentBeans = JSONArray.parseArray(pics, PictureContentBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (pictureContentBeans != null) {
                picLayout.setVisibility(View.VISIBLE);
                // One picture goes into the single ImageView. Any other size, an empty array
                // included, takes the grid path, where tapping opens the preview at that position.
                if (pictureContentBeans.size() == 1) {//展示一张图片
                    picHolder.setVisibility(View.VISIBLE);
                    OneImageShowUtils.showOneImage(picHolder, pictureContentBeans);
                    gvPic.setVisibility(View.GONE);
                } else {
                    picHolder.setVisibility(View.GONE);
                    gvPic.setVisibility(View.VISIBLE);
                    TopicPicAdapter topicPicAdapter = new TopicPicAdapter(gvPic.getContext(), pictureContentBeans);
                    gvPic.setAdapter(topicPicAdapter);
                    // Copied into a local so the lambda captures a variable that is effectively
                    // final; pictureContentBeans is assigned twice and cannot be captured.
                    List<PictureContentBean> previewList = pictureContentBeans;
                    gvPic.setOnItemClickListener((parent, view, position, id) -> ImageUtils.preview(previewList, this, position));
                }
            }
        } else {
            picLayout.setVisibility(View.GONE);
        }

        String soundContent = data.getFSoundContent();
        long soundTime = data.getFSoundDuration();

        if (!TextUtils.isEmpty(soundContent)) {
            audioLayout.setVisibility(View.VISIBLE);
            // The duration is in seconds and millisToString takes milliseconds; for example, 65
            // becomes 65000 before formatting.
            tvAudioDuring.setText(Util.millisToString(soundTime * 1000));
        } else {
            audioLayout.setVisibility(View.GONE);
        }

        String videoContent = data.getFVideoContent();
        String videoFirstImage = data.getFVideoFirstImage();
        if (TextUtils.isEmpty(videoContent)) {
            videoLayout.setVisibility(View.GONE);
        } else {
            videoLayout.setVisibility(View.VISIBLE);
            // A new player is made on every detail load that has a video; it is only attached when
            // the start button is tapped.
            mVideoView = new VideoView(this);
            mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    // Taking the player out of its parent when it returns to idle lets the next
                    // tap add it to videoLayout again; addView refuses a view that already has a
                    // parent.
                    if (playState == VideoView.STATE_IDLE) {
                        VideoUtils.removeViewFormParent(mVideoView);
                    }
                }
            });
            // The first frame is a JSON object string. The thumbnail below is loaded only when
            // that string is non-empty.
            PictureContentBean firstImg = JSONObject.parseObject(videoFirstImage, PictureContentBean.class);
            //创建VideoView可以设置的控制器
            StandardVideoController controller = new StandardVideoController(this);
            //完成
            CompleteView completeView = new CompleteView(this);
            controller.addControlComponent(completeView);
            //错误
            ErrorView errorView = new ErrorView(this);
            controller.addControlComponent(errorView);
            //将控制器添加到VideoView中
            mVideoView.setVideoController(controller);
            ImageView background = (ImageView) mPrepareView.findViewById(R.id.thumb);
            ImageView startPlay = (ImageView) mPrepareView.findViewById(R.id.start_play);
            if (!TextUtils.isEmpty(videoFirstImage)) {
                LoadImageUtils.loadImage(background, firstImg.getUrl(), R.drawable.placehold_portrait);
            }
            // The URL is set only on tap, so nothing is loaded until the user starts playback.
            startPlay.setOnClickListener(v -> {
                mVideoView.setUrl(videoContent);
                videoLayout.addView(mVideoView);
                mVideoView.start();
            });
        }
        //阅读数
        int fReadNum = data.getFReadNum();
        // Shows "阅读 " followed by the read count from the detail.
        tvReadNum.setText("阅读 " + fReadNum);
        fLikeNum = data.getFLikeNum();
        // Refreshes the praise area from the new fLikeNum.
        praiseSetting();
    }

    /**
     * A shared object needs a type above 0 and a non-blank id. The leading "图 " gives the icon
     * span a character to replace at index 0, and the icon is sized 26 by 14 dp. Only types 2, 5,
     * 8, 18 and 19 set an icon; with any other type the placeholder stays as plain text.
     */
    private void showShareItem(String content, int shareObjType, String fShareObject, String fShareObjectId) {

        // Same test as the early return further down: a type above 0 plus an id that is not blank
        // after trim.
        if (shareObjType > 0 && !TextUtils.isEmpty(fShareObjectId) && !TextUtils.isEmpty(fShareObjectId.trim())) {
            int iconResourceID = 0;
            String defaultStr = "";
            switch (shareObjType) {
                case 2:
                    defaultStr = "转发声音";
                    iconResourceID = R.drawable.topic_other_voice;
                    break;
                case 5:
                    defaultStr = "转发活动";
                    iconResourceID = R.drawable.topic_other_activity;
                    break;
                case 8:
                    defaultStr = "转发直播";
                    iconResourceID = R.drawable.topic_other_live;
                    break;
                case 18:
                case 19:
                    defaultStr = "转发栏目";
                    iconResourceID = R.drawable.topic_other_column;
                    break;
                default:
                    break;
            }
            // The default label is used only when the topic has no text of its own.
            if (TextUtils.isEmpty(content)) {
                content = defaultStr;
            }
            SpannableString spannableString = new SpannableString("图 " + content);
            if (iconResourceID != 0) {
                Drawable drawable = getResources().getDrawable(iconResourceID);
                drawable.setBounds(0, 0, FileUtil.dip2px(this, 26), FileUtil.dip2px(this, 14));
                CenterAlignImageSpan iconSpan = new CenterAlignImageSpan(drawable);
                // The span covers index 0 only, so the icon replaces the placeholder character and
                // leaves the rest of the text.
                spannableString.setSpan(iconSpan, 0, 1, 1);
            }
            // Emoji codes in the text become images after the icon span is set.
            CharSequence spannable = SmileUtils.getSmiledText(this, spannableString);
            tvTopicContent.setText(spannable);
            tvTopicContent.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(content)) {
            tvTopicContent.setVisibility(View.GONE);
        } else {
            tvTopicContent.setVisibility(View.VISIBLE);
            CharSequence spannable = SmileUtils.getSmiledText(this, content);
            tvTopicContent.setText(spannable);
        }

        // Cleared on every call so repeated detail loads do not stack cards. Tapping the container
        // opens the shared object through onClick.
        llTopicItem.removeAllViews();
        llTopicItem.setOnClickListener(this);
        if (TextUtils.isEmpty(fShareObjectId) || TextUtils.isEmpty(fShareObjectId.trim()) || shareObjType <= 0) {
            return;
        }
        switch (shareObjType) {
            case 2:
                //声音
                showSoundItem(fShareObject);
                break;
            case 5:
                //精彩活动
                WonderfulItemEntity item = JSON.parseObject(fShareObject, WonderfulItemEntity.class);
                showLiveItem(item.getFName(), item.getFBeginTime(), item.getActivityState(), item.getFCover(), item.getFActivityPosition());
                break;
            case 8:
                //直播
                LiveBean liveItem = JSON.parseObject(fShareObject, LiveBean.class);
                showLiveItem(liveItem.getFName(), liveItem.getFLiveStarttime(), liveItem.getActivityState(), liveItem.getFIcon(), "");
                break;
            case 18:
            case 19:
                //栏目
                ShareColumnItemView.showColumnItem(this, fShareObject, shareObjType, mInflater, llTopicItem, () -> ColumnActivity.open(topicBean.getFShareObjectId(), "community", shareObjType));
                break;
            default:
                break;
        }
    }

    /**
     * 直播
     *
     * @param title        文本
     * @param startTime    直播开始时间
     * @param activityState 状态
     * @param coverPic     封面图
     */
    private void showLiveItem(String title, long startTime, int activityState, String coverPic, String collectNumStr) {
        // Builds an activity or live card from a row layout and puts it in place of any earlier
        // card.
        View liveItem = mInflater.inflate(R.layout.wonderful_recycler_item, null);
        TextView tvTitle = liveItem.findViewById(R.id.activityName);
        ImageView ivTopCover = liveItem.findViewById(R.id.coverIv);
        TextView tv_column_time = liveItem.findViewById(R.id.tv_column_time);
        TextView tvCollectNum = liveItem.findViewById(R.id.tv_collect_num);
        View solideView = liveItem.findViewById(R.id.solideView);
        ImageView tips = liveItem.findViewById(R.id.tips);
        tvCollectNum.setText(collectNumStr);
        // An empty count text hides the view.
        if (TextUtils.isEmpty(collectNumStr)) {
            tvCollectNum.setVisibility(View.GONE);
        }
        solideView.setVisibility(View.GONE);

        llTopicItem.removeAllViews();
        llTopicItem.addView(liveItem);
        // startTime is read as epoch milliseconds by new Date(long) and shown as "MM.dd HH:mm".
        String startTimeStr = SimpleDataFormateUtils.getDateByFormate(new Date(startTime), "MM.dd HH:mm");
        tvTitle.setText(title);
        LoadImageUtils.loadImage(ivTopCover, coverPic, R.drawable.default_activity1);
        tv_column_time.setText(startTimeStr);
        // States 1 to 3 each pick a tip image; any other state keeps the layout's default.
        switch (activityState) {
            case 1:
                tips.setImageResource(R.drawable.topic_other_activity_1);
                break;
            case 2:
                tips.setImageResource(R.drawable.topic_other_activity_2);
                break;
            case 3:
                tips.setImageResource(R.drawable.topic_other_activity_3);
                break;
            default:
                break;
        }
    }

    /**
     * Parses the shared sound with Gson and shows it as a card whose play button toggles the
     * bean's playing flag.
     */
    private void showSoundItem(String fShareObject) {
        SoundBean soundBean = new Gson().fromJson(fShareObject, SoundBean.class);
        // The id is taken from topicBean's shared object id.
        soundBean.setFId(topicBean.getFShareObjectId());
        // 分享声音
        View shareAudioContainer = mInflater.inflate(R.layout.item_sound_topic, null);

        llTopicItem.removeAllViews();
        llTopicItem.addView(shareAudioContainer);
        ImageView ivSoundIcon = shareAudioContainer.findViewById(R.id.iv_sound_icon);
        FrameLayout flPlaySound = shareAudioContainer.findViewById(R.id.fl_play_sound);
        ImageView ivPlayBtn = shareAudioContainer.findViewById(R.id.iv_play_btn);
        TextView tvSoundName = shareAudioContainer.findViewById(R.id.tv_sound_name);
        TextView tvSoundAlbum = shareAudioContainer.findViewById(R.id.tv_sound_album);
        ImageView deleteBtn = shareAudioContainer.findViewById(R.id.iv_item_del);
        deleteBtn.setVisibility(View.GONE);
        LoadImageUtils.loadImage(ivSoundIcon, soundBean.getFPicture(), R.drawable.default_music);
        tvSoundName.setText(soundBean.getFName());
        tvSoundAlbum.setText(soundBean.getfAlbumName());

        // The first icon comes from the parsed bean's playing flag.
        toggleSound(ivPlayBtn, soundBean.isPlaing());

        // Each tap flips the bean's flag first, then passes the new value on and redraws the icon
        // from it.
        ivPlayBtn.setOnClickListener((view) -> {
            boolean isPlaying = !soundBean.isPlaing();
            soundBean.setPlaing(isPlaying);
            palyBottomSound(soundBean, isPlaying);
            toggleSound(ivPlayBtn, isPlaying);
        });
    }

    /**
     * true shows the pause icon and false the play icon.
     */
    private void toggleSound(ImageView playBtn, boolean isPlaying) {
        if (isPlaying) {
            playBtn.setImageResource(R.drawable.ic_pause_white_195);
        } else {
            playBtn.setImageResource(R.drawable.ic_play_white_195);
        }
    }

    private void palyBottomSound(SoundBean soundBean, boolean isCanPlay) {
    }

    /**
     * topicBean must be non-null here; the flag is written into it before the icon changes.
     */
    private void setCollectState(boolean isCollect) {
        topicBean.setIsCollect(isCollect);
        if (isCollect) {
            ivCollect.setImageResource(R.drawable.ic_collected_grey_txt);
        } else {
            ivCollect.setImageResource(R.drawable.ic_uncollect_blue_txt);
        }
    }


    /**
     * With zero likes, the default view shows the creator's name. Otherwise the count text is
     * shown and the liker list fetched again. Example: fLikeNum 3 gives "3人赞过 >".
     */
    private void praiseSetting() {
        if (fLikeNum == 0) {
            rlPraiseDefault.setVisibility(View.VISIBLE);
            rlPraiseCount.setVisibility(View.GONE);
            tvPraiseHint.setText(createUserName);
        } else {
            rlPraiseDefault.setVisibility(View.GONE);
            rlPraiseCount.setVisibility(View.VISIBLE);
            tvPraiseCount.setText(fLikeNum + "人赞过 >");

            HashMap<String, String> map = new HashMap<>();
            // loginUser comes from the last queryTopicComment call.
            map.put("userid", loginUser.getUser_id());
            map.put("objid", topicId);
            map.put("objtype", "1");
            RetrofitManager.getInstance().create(RetrofitInterface.class).queryLikeList(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean<List<LikeUserEntity>>>() {
                        @Override
                        public void onSuccess(CommonResonseBean<List<LikeUserEntity>> response) {
                            if (response.isSuccess()) {
                                List<LikeUserEntity> userEntities = response.getData();
                                LinearLayoutManager layoutManager = new LinearLayoutManager(TopicDetailActivity.this);
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                rvLike.setLayoutManager(layoutManager);
                                rvLike.setAdapter(new RoundPicRVAdapter(userEntities));
                            }
                        }
                    });
        }
    }

    /**
     * Loads one comment page by cursor. A refresh clears both cursors so the server returns the
     * first page; a load-more sends the cursor left by the previous page.
     */
    private void queryTopicComment(boolean toRefresh) {
        if (toRefresh) {
            timeStamp = "";
            popularity = "";
        }
        // Read again on every query, so a login change is reflected in the next page.
        loginUser = LoginUserUtil.getLoginUser();
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", loginUser.getUser_id());
        map.put("objid", mTopicId);
        map.put("objtype", "1");
        // Only the cursor matching the current sort is sent.
        if (isHotSort) {
            map.put("querytype", "0");
            map.put("popularity", popularity);
        } else {
            map.put("querytype", "1");
            map.put("checktimestamp", timeStamp);
        }
        retrofitInterface.queryComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<TopicCommentEntity>>>() {

                    @Override
                    public void onSuccess(CommonResonseBean<List<TopicCommentEntity>> response) {
                        // Both indicators stop on any reply, successful or not, so neither spinner
                        // stays on.
                        pullRefreshList.finishRefresh();
                        pullRefreshList.finishLoadMore();
                        isSortOver = true;
                        if (response.isSuccess()) {
                            // No data leaves the list and the count label as they were.
                            if (response.getData() == null) return;
                            List<TopicCommentEntity> entityList = response.getData();
                            if (entityList != null && entityList.size() > 0) {
                                // The last item's popularity and check time become the next
                                // cursors. Example: if the last comment's check time is 1700, the
                                // next "最新" page is requested with checktimestamp "1700".
                                popularity = entityList.get(entityList.size() - 1).getFPopularity();
                                timeStamp = entityList.get(entityList.size() - 1).getFCheckTime() + "";
                                // Refresh replaces the adapter's data and load-more appends. An
                                // empty page changes neither the cursors nor the list, so a
                                // refresh that returns nothing keeps the earlier comments on
                                // screen.
                                if (toRefresh) {
                                    mAdapter.setData(entityList);
                                } else {
                                    mAdapter.appendData(entityList);
                                }
                            }
                            if (mAdapter != null) {
                                // The label counts the comments now loaded in the adapter.
                                fCommentNum = mAdapter.getData().size();
                                String temp = "全部评论 " + fCommentNum;
                                allComment.setText(temp);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Also sets isSortOver back to true, so the sort label can be tapped again
                        // after a failure.
                        super.onError(e);
                        pullRefreshList.finishRefresh();
                        pullRefreshList.finishLoadMore();
                        isSortOver = true;
                    }
                });
    }

    /**
     * Sticky, so replies saved before this screen registered are still delivered. A matching entry
     * gets the new unsent replies; otherwise the event's comment is appended. The sticky copy is
     * removed so it isn't delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void replyCommentEvent(NoSendCommentEvent event) {
        TopicCommentEntity comment = event.commentBean;
        for (int i = 0; i < mNoSendCommentList.size(); i++) {
            if (comment.getFId().equals(mNoSendCommentList.get(i).getFId())) {
                mNoSendCommentList.get(i).setNoSendComments(comment.getNoSendComments());
                EventBus.getDefault().removeStickyEvent(event);
                return;
            }
        }
        mNoSendCommentList.add(comment);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Handles the title bar and the bottom bar.
     */
    @OnClick({R.id.iv_back, R.id.btn_true, R.id.iv_release_comment, R.id.iv_topic_detail_praise, R.id.iv_topic_detail_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.btn_true:
                actionMore();
                break;
            case R.id.iv_release_comment:
                checkStatus(view, ACTION_TYPE_COMMENT);
                break;
            case R.id.iv_topic_detail_praise:
                //点赞
                if (!LoginUtils.loginToDo(Utils.getApp(), false)) {
                    ToastUtils.showCustomeShortToast("请先登录");
                    return;
                }
                checkStatus(view, ACTION_TYPE_PRAISE);
                break;
            case R.id.iv_topic_detail_share:
                checkStatus(view, ACTION_TYPE_SHARE);
                break;
        }
    }

    /**
     * 更多
     */
    private void actionMore() {
        // Does nothing until a topic bean exists.
        if (topicBean == null) return;
        // Calls the share helper with true before opening the more list.
        ShareConstant.methodToshareTopic(topicBean, this, true);
        mRedirectColumnID = topicBean.getfRedirectColumnId();
        // 话题内容
        String contentText = topicBean.getFTextContent();
        //视频
        if (topicBean.getFVideoContent() != null) {
            // Topics with video content open the more list with type 23, others with 3. Both parse
            // mTopicId and createUserid as ints, and the result comes back under
            // REQUEST_CODE_MORE.
            MoreList2Activity.topicOpen(this, 23, "TopicDetailMore", Integer.parseInt(mTopicId),
                    mRedirectColumnID, "", contentText, getString(R.string.str_share_info),
                    1, isCollect, isLive, isTop,
                    isFocused, Integer.parseInt(createUserid), isAllowComment, isManager, checkStatus, MoreList2Activity.REQUEST_CODE_MORE);
        } else {
            MoreList2Activity.topicOpen(this, 3, "TopicDetailMore", Integer.parseInt(mTopicId), mRedirectColumnID, "",
                    contentText, getString(R.string.str_share_info), 1, isCollect, isLive, isTop,
                    isFocused, Integer.parseInt(createUserid), isAllowComment, isManager, checkStatus, MoreList2Activity.REQUEST_CODE_MORE);
        }
    }

    /**
     * Lets an action through only when checkStatus is 1; 0 and 2 show their own toasts, and other
     * values do nothing.
     */
    private void checkStatus(View view, int actionType) {
        switch (checkStatus) {
            case 0:
                ToastUtils.showCustomeShortToast("审核中暂不允许操作");
                break;
            case 1:
                switch (actionType) {
                    case ACTION_TYPE_COMMENT:
                        comment(view);
                        break;
                    case ACTION_TYPE_PRAISE:
                        praiseOpt();
                        break;
                    case ACTION_TYPE_SHARE:
                        ShareConstant.methodToshareTopic(topicBean, this, false);
                        break;
                    case ACTION_TYPE_COLLECT:
                        actionCollect();
                        break;
                }
                break;
            case 2:
                ToastUtils.showCustomeShortToast("审核未通过暂不允许操作");
                break;
        }
    }

    /**
     * Sends the current state, and the callback flips isCollect and the icon, then posts a
     * VideoCollectEventBean. topicId must be numeric for parseInt.
     */
    private void actionCollect() {
        CollectUtils.collect(topicId, isCollect, "1", o -> {
            int imageRes;
            if (isCollect) {
                imageRes = R.drawable.ic_uncollect_blue_txt;
                isCollect = false;
            } else {
                imageRes = R.drawable.ic_collected_grey_txt;
                isCollect = true;
            }
            ivCollect.setImageResource(imageRes);
            EventBus.getDefault().post(new VideoCollectEventBean(Integer.parseInt(topicId), isCollect));
        });
    }

    /**
     * 弹出回复框
     */
    private void comment(View view) {
        // Comments must be allowed and the user logged in; the true argument differs from the
        // false used for praise and reply.
        if (isAllowComment) {
            if (LoginUtils.loginToDo(view.getContext(), true)) {
                // The stored draft is handed over and then cleared, so a later dialog starts empty
                // unless a new draft event arrives.
                mEditDialogFragment = EditDialogFragment.newInstance(EditDialogFragment.SHOW_TYPE_NONE, mTopicId + "", 1, topicBean.getFCreateUserid() + "", mOldCommentMessage);
                mOldCommentMessage = null;
                mEditDialogFragment.setmCallback(mCallback);
                mEditDialogFragment.show(getSupportFragmentManager(), "EditDialog");

            }
        } else {
            ToastUtils.showCustomeShortToast("该话题不允许评论");
        }
    }

    /**
     * 刷新评论
     */
    private void refreshComment() {
        // The label goes up by one straight away; the reload then sets it again from the adapter
        // size when the first page arrives.
        fCommentNum += 1;
        String sb = "全部评论 " + fCommentNum;
        allComment.setText(sb);
        toRefresh = true;
        queryTopicComment(true);
    }

    /**
     * Callback given to the edit dialog: success reloads comments through refreshComment, and a
     * failure shows the message in a long toast.
     */
    ModelCallback mCallback = new ModelCallback() {
        @Override
        public void onGetCorrectResult(CommonResonseBean responseRows) {
            refreshComment();
        }

        @Override
        public void onFail(String msg) {
            Toast.makeText(SpringApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
        }

    };

    /**
     * isTaskOver stops a second praise request while one is running. Example: with fLikeNum 0 and
     * isPraise false, success makes it 1 and true, so praiseSetting switches to the count view and
     * fetches likers.
     */
    private void praiseOpt() {
        if (isTaskOver) {
            isTaskOver = false;
            PraiseUtils.praise(isPraise, topicId, 1, o -> {
                isTaskOver = true;
                if (isPraise) {
                    isPraise = false;
                    fLikeNum -= 1;
                } else {
                    isPraise = true;
                    fLikeNum += 1;
                }
                PraiseUtils.setGoodStatus(isPraise, ivTopicDetailPraise);
                praiseSetting();
                EventBus.getDefault().post(new VideoPraiseEventBean(Integer.parseInt(topicId), isPraise, fLikeNum));
            });
        } else {
            ToastUtils.showCustomeShortToast("正在处理中，请稍后...");
        }
    }

    /**
     * Sticky, so a draft saved before this screen registered is still received. The text is kept
     * for the next comment() and the sticky copy is removed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
//  接收没有发送的评论的事件
    public void onNoCommentMessageEvent(NoCommentMessageEvent noCommentMessageEvent) {
        mOldCommentMessage = noCommentMessageEvent.commentString;
        EventBus.getDefault().removeStickyEvent(noCommentMessageEvent);
    }

    /**
     * Stops the topic audio and resets the flag, then releases any player left, and unregisters
     * from EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopMediaPlay(topicBean);
        // A player paused by onPause is not released by stopMediaPlay.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Unregistering stops events reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles clicks on the header views that initHeaderView and showShareItem wired to this
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_audio:
                // The bean's playing flag decides stop or start: "1" stops, anything else starts.
                if ("1".equals(topicBean.getPlaying())) {
                    stopMediaPlay(topicBean);
                } else {
                    if (mAudioController.isPlaying()) {
                        mAudioController.pause();
                    }
                    startMediaPlay(topicBean, -1);
                    startAnimation();
                    // startMediaPlay leaves mediaPlayer non-null, so this is reached without a
                    // null player; the listener it sets stops playback and the animation at the
                    // end.
                    mediaPlayer.setOnCompletionListener(player -> stopMediaPlay(topicBean));
                }
                break;
            case R.id.video_play:
                break;
            case R.id.iv_folder:
                checkStatus(v, ACTION_TYPE_COLLECT);
                break;
            case R.id.tv_topic_detail_complain:
                if (!LoginUtils.loginToDo(v.getContext(), false)) return;
                ReportActivity.open(topicId, ReportActivity.TYPE_TOPIC);
                break;
            // Ignored while a sorted reload is in flight. Otherwise it switches between "最热" and
            // "最新" and reloads from the first page.
            case R.id.tv_comment_sort://排序
                if (!isSortOver) {
                    break;
                }
                if (isHotSort) {
                    tvSort.setText("最新");
                    isHotSort = false;
                } else {
                    tvSort.setText("最热");
                    isHotSort = true;
                }
                isSortOver = false;
                toRefresh = true;
                queryTopicComment(true);
                break;
            case R.id.tv_release_cancel:
                if (replyDialog != null && replyDialog.isShowing()) {
                    replyDialog.cancel();
                }
                break;
            // Opens the shared object only after the same checks showShareItem uses. Types 2 and
            // any others not listed do nothing here; the sound card has its own play button.
            case R.id.ll_topic_item_container:
                int shareObjectType = topicBean.getfShareObjectType();
                if (shareObjectType <= 0 || TextUtils.isEmpty(topicBean.getFShareObjectId())) {
                    return;
                }
                if (TextUtils.isEmpty(topicBean.getFShareObjectId().trim())) {
                    return;
                }
                switch (shareObjectType) {
                    case 5:
                        WonderfulItemEntity item = JSON.parseObject(topicBean.getfShareObject(), WonderfulItemEntity.class);
                        item.setFId(topicBean.getFShareObjectId());
                        WonderfulDetailActivity.open(item);
                        break;
                    case 8:
                        // Live content needs a logged-in user; otherwise a toast is shown and the
                        // login screen opens.
                        if (LoginUtils.isSomeoneLogin(this)) {
                            FullScreenActivity.goToX5WebView(topicBean.getFShareObjectId(), LoginUserUtil.getLoginUser());
                        } else {
                            ToastUtils.showCustomeShortToast("请先登录");
                            LoginActivity.open();
                        }
                        break;
                    case 18:
                    case 19:
                        ColumnActivity.open(topicBean.getFShareObjectId(), "", shareObjectType);
                        break;
                }
                break;
            // The avatar opens the creator's home page once a topic bean exists.
            case R.id.iv_icon:
                if (topicBean != null) {
                    UserHomePageActivity.open(topicBean.getFCreateUserid(), topicBean.getFCreateUserName());
                }

                break;
        }
    }

    /**
     * Clearing the image lets the background frames show; the animation is started only when it is
     * not running.
     */
    private void startAnimation() {
        ivAudioState.setImageResource(0);
        ivAudioState.setBackgroundResource(R.drawable.frame_play_voice);
        animationDrawable = (AnimationDrawable) ivAudioState.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }
    /**
     * Last audio animation started; stopAni resets it to frame 0.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Reads the sound URL from the field topicBean, while the parameter only receives the playing
     * flag and the completion callback. The source is prepared asynchronously and playback starts
     * once it is ready. pos is in milliseconds and is only applied when above 0.
     */
    public void startMediaPlay(TopicEntity topicBean, int pos) {
        try {
            // Created before the early return, so mediaPlayer is non-null after this method even
            // when there is no sound. A player left from an earlier call is released first.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            if (TopicDetailActivity.this.topicBean.getFSoundContent() == null) {
                return;
            }
            Uri uri = Uri.parse(TopicDetailActivity.this.topicBean.getFSoundContent());
            mediaPlayer.setDataSource(SpringApplication.getAppContext(), uri, Constants.getHuaWeiCDNHeaderMap());
            mediaPlayer.setOnPreparedListener(player -> {
                // Not started when stopMediaPlay ran while the source was still preparing.
                if ("1".equals(topicBean.getPlaying())) {
                    if (pos > 0) {
                        player.seekTo(pos);
                    }
                    player.start();
                }
            });
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(player -> {
                stopMediaPlay(topicBean);
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Also reached after a caught exception, but not after the early return when the topic has
        // no sound URL.
        topicBean.setPlaying("1");
    }
    /**
     * Stops and releases only a player that is playing. A paused or still-preparing player is
     * kept, and its prepared listener then sees "0" and does not start. The animation always
     * stops, and a null bean only skips the flag update.
     */
    public void stopMediaPlay(TopicEntity topicBean) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopAni();
        if (topicBean == null) {
            return;
        }
        topicBean.setPlaying("0");
    }
    /**
     * Going back to frame 0 shows the idle frame, not the frame where the animation stopped.
     */
    private void stopAni() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }

    /**
     * Request MoreList2Activity.REQUEST_CODE_MORE is the more list launched by actionMore, and
     * FUNCTION_TYPE says which item ran.
     * Request 1 is forwarded to the edit dialog, which exists only after comment() has opened it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and data is assumed to be non-null for the more-list
        // branch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MoreList2Activity.REQUEST_CODE_MORE:
                    int FUNCTION_TYPE = data.getIntExtra("FUNCTION_TYPE", 0);
                    switch (FUNCTION_TYPE) {
                        case MoreList2Activity.FUNCTION_COLLECT:
                            // Flips the local state and updates the collect icon from the flag.
                            isCollect = !isCollect;
                            setCollectState(isCollect);
                            break;
                        case MoreList2Activity.FUNCTION_LIKE:
                            //关注
                            isFocused = !isFocused;
                            break;
                        case MoreList2Activity.FUNCTION_COMMENT:
                            isAllowComment = !isAllowComment;
                            break;
                        case MoreList2Activity.FUNCTION_DELETE:
                            //删除
                            deleteTopic();
                            break;
                        case MoreList2Activity.FUNCTION_LIVE_TOPIC:
                            // isLive flips only in the callback of the live operation.
                            CommentUtils.liveOpt(topicId, mRedirectColumnID + "", isLive, () -> isLive = !isLive);
                            break;
                        case MoreList2Activity.FUNCTION_TOP_TOPIC:
                            //置顶
                            if (!isTop) {
                                CommentUtils.setTopTopic(this, topicBean.getFTextContent(), topicId, isTop, () -> {
                                    isTop = !isTop;
                                    EventBus.getDefault().post(new TopicRefreshEvent(true));
                                });
                            } else {
                                CommentUtils.topOpt(null, null, topicId, isTop, () -> {
                                    isTop = !isTop;
                                    EventBus.getDefault().post(new TopicRefreshEvent(true));
                                });
                            }
                            break;
                    }
                    break;
                case REQUSESTCODE_PLAY_VIDEO:
                    break;
                case 1:
                    mEditDialogFragment.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Lowers the shown count by one without reloading comments.
     */
    public void refreshCommentNum() {
        fCommentNum -= 1;
        String sb = "全部评论 " + fCommentNum;
        allComment.setText(sb);
    }

    /**
     * Asks for confirmation first and sends the delete request only after "确认". Success shows a
     * toast, posts a delete event with the numeric id and a sticky refresh event, and closes the
     * screen; an unsuccessful reply leaves the screen open.
     */
    private void deleteTopic() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        map.put("topicid", mTopicId);
        DialogUtils.showCancelYesDialog(this, "确认删除吗?", "确认", v -> {
            RetrofitManager.getInstance().create(RetrofitInterface.class).delTopic(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean>() {
                        @Override
                        public void onSuccess(CommonResonseBean response) {
                            if (response.isSuccess()) {
                                ToastUtils.showCustomeShortToast("删除成功");
                                EventBus.getDefault().post(new VideoDeleteEventBean(Integer.parseInt(mTopicId)));
                                // Sticky, so a screen that registers after this one closes still
                                // receives the refresh.
                                EventBus.getDefault().postSticky(new TopicRefreshEvent(true));
                                TopicDetailActivity.this.finish();
                            }
                        }
                    });
        });
    }

    /**
     * Starts the detail screen and passes the manager flag, which updateUi later replaces with the
     * server's value.
     */
    public static void open(Context context, String topicId, String columnId, TopicEntity bean, boolean isManager) {
        Intent i = new Intent(context, TopicDetailActivity.class);
        i.putExtra("topicid", topicId);
        i.putExtra("columnid", columnId);
        i.putExtra("topic_bean", bean);
        i.putExtra("Is_Manager", isManager);
        context.startActivity(i);
    }

    /**
     * Without the manager extra, isManager starts false until the detail loads.
     */
    public static void open(Context context, String topicId, String columnId, TopicEntity bean) {
        Intent i = new Intent(context, TopicDetailActivity.class);
        i.putExtra("topicid", topicId);
        i.putExtra("columnid", columnId);
        i.putExtra("topic_bean", bean);
        context.startActivity(i);
    }


    /**
     * Requests the next page with the cursors stored from the last page.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        toRefresh = false;
        queryTopicComment(false);
    }

    /**
     * A pull reloads both the header and the first comment page.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        toRefresh = true;
        loadData(true);
        queryTopicComment(toRefresh);
    }

    private TextView mTvLevel;

    private void showUserLevel(TopicEntity item) {
    }
}
