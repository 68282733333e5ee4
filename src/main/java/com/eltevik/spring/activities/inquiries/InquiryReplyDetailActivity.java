/*
 * Shows one inquiry reply and its comments. It reads an int id from the launch extras and fetches
 * the reply record. From that record it fills a list header with the author, text, pictures,
 * video, shared live card, title, read count and likes, then pages comments into a
 * TopicCommentAdapter below the header. The loaded record in mInquiryFirstRecordBean is shared
 * state: many click handlers read it, so they depend on the first load having succeeded. Collect,
 * praise, comment, report, delete and a "more" menu all act on the same id with object type
 * INQUIRY_ITEM_TYPE, and the menu reports back through onActivityResult. Comment paging keeps two
 * cursors, one for each sort order.
 */
package com.eltevik.spring.activities.inquiries;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.CircleImageView;
import com.classic.common.MultipleStatusView;
import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.MoreList2Activity;
import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.activities.SmallVideoActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.activities.livedetail.FullScreenActivity;
import com.eltevik.spring.adapter.RoundPicRVAdapter;
import com.eltevik.spring.adapter.TopicCommentAdapter;
import com.eltevik.spring.adapter.TopicPicAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.InquiryFirstRecordBean;
import com.eltevik.spring.bean.LikeUserEntity;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.events.NoCommentMessageEvent;
import com.eltevik.spring.events.NoSendCommentEvent;
import com.eltevik.spring.fragment.EditDialogFragment;
import com.eltevik.spring.interfaces.CommonCallBack;
import com.eltevik.spring.interfaces.CreateComment;
import com.eltevik.spring.interfaces.ModelCallback;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.CollectUtils;
import com.eltevik.spring.utils.InquiryUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.PraiseUtils;
import com.eltevik.spring.utils.SubStringByBytesUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.DialogUtils;
import com.eltevik.spring.utils.tool.Dynamic;
import com.eltevik.spring.utils.tool.ImageUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.utils.tool.ShareConstant;
import com.eltevik.spring.utils.tool.VideoUtils;
import com.eltevik.spring.views.NoScrollGridView;
import com.eltevik.spring.widget.component.CompleteView;
import com.eltevik.spring.widget.component.ErrorView;
import com.eltevik.spring.widget.component.PrepareView;
import com.eltevik.spring.widget.controller.StandardVideoController;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so one onClick switch can route the title-bar, header and bottom
 * buttons by view id; back, share, title and live-card clicks use lambdas instead.
 */
public class InquiryReplyDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Reply record from the server. It is null until the first successful loadData, and each later
     * successful load replaces it. The avatar, share, title and more-menu handlers dereference it.
     */
    private InquiryFirstRecordBean mInquiryFirstRecordBean;
    private MultipleStatusView mMultipleStatusView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ListView mListView;
    /**
     * Extra key for the reply id. It is read with getInt, so a missing key leaves mInquiryItemId
     * at 0.
     */
    public static final String INQUIRY_ITEM_ID = "INQUIRY_ITEM_ID";
    /**
     * Key under which MoreList2Activity returns the chosen action in its result Intent;
     * onActivityResult reads it with a default of 0.
     */
    public static final String FUNCTION_TYPE = "FUNCTION_TYPE";
    private int mInquiryItemId;
    /**
     * Object type sent with the comment, like-list, praise, collect, delete and more-menu calls,
     * so the server scopes mInquiryItemId to this kind of item.
     */
    private static final int INQUIRY_ITEM_TYPE = 14;
    private LayoutInflater mLayoutInflater;
    private CircleImageView mCircleImageView;
    private TextView mTvUserName;
    private TextView mTvCreateTime;
    private TextView mTvInquiryContent;
    private NoScrollGridView mGvImageContent;
    private ImageView mIvOneImg;
    private FrameLayout mFlVideo;
    private TextView mTvInquiryTitle;
    private TextView tvCheckStatus;
    private TextView mTvReadNum;
    private TextView mAllComment;
    private TextView tvPraiseHint;
    // 点赞 累加后的值
    private int fLikeNum;
    private ImageView mIvPraise;
    private ImageView mIvShare;
    private String mUserID;

    /**
     * Review status from the record. praise, collect and releaseComment all return early when
     * InquiryUtils.check(checkStatus) is true.
     */
    private int checkStatus;
    private RelativeLayout mRlPraiseDefault;
    private RelativeLayout mRlPraiseCount;
    private TextView mTvPraiseCount;
    private RecyclerView mRvLike;
    /**
     * Recreated on every releaseComment call, so each comment dialog is a new instance.
     */
    private EditDialogFragment mEditDialogFragment;
    /**
     * Comments whose replies failed to send, filled from sticky NoSendCommentEvent and matched by
     * FId. It is created in initView, which runs before EventBus registration, so the sticky
     * delivery made during register finds it non-null.
     */
    private List<TopicCommentEntity> mNoSendCommentList;
    private String mCreateUserName;
    /**
     * Set from the record on each load and flipped locally by the more menu. releaseComment reads
     * it to decide whether the comment dialog may open.
     */
    private boolean isAllowComment;
    private TextView mTvLiveName;
    private TextView mTvLiveTime;
    private TextView mTvLiveNum;
    private LinearLayout mLlLiveLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_reply_detail);
        // Extras are absent when the activity is started without open(); the id then stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            mInquiryItemId = bundle.getInt(INQUIRY_ITEM_ID);
        }
        // Normalised to an empty string so the userid values placed in request maps and arguments
        // are never null.
        mUserID = LoginUserUtil.getLoginUser().getUser_id();
        if (mUserID==null){
            mUserID="";
        }
        // Must run before the register call below, because the sticky handlers write into
        // mNoSendCommentList, which initView creates.
        initView();
        // Receives the sticky comment draft and pending replies (see the @Subscribe handlers).
        EventBus.getDefault().register(this);
        // Starts the detail request. The header, like row and first comment page are all driven
        // from its success callback through updateUi.
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops holding this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Builds the comment list and adds the reply as a ListView header view, so the reply and its
     * comments scroll together; the bottom comment, praise and share buttons are wired last.
     */
    private void initView() {
        mLayoutInflater = LayoutInflater.from(this);
        initTitleBar();
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multiple_status_view_small);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.pull_refresh_list);
        mListView = (ListView) findViewById(R.id.lv_lazy);
        // createCommentCallBack is a field initializer, so it is already assigned by the time this
        // constructor call reads it.
        mAdapter = new TopicCommentAdapter(this,createCommentCallBack);
        mListView.setAdapter(mAdapter);
        initHeaderView();
        findViewById(R.id.iv_release_comment).setOnClickListener(this);
        mNoSendCommentList = new ArrayList<>();

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more needs the cursor from the previous page, and a null popularity ends
                // loading in the no-more-data state. The check reads popularity in both sort
                // modes.
                if (popularity==null){
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }else {
                    queryTopicComment(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads the whole detail. updateUi then re-queries the first
                // comment page, and that query is what finishes the refresh state.
                loadData(true);
            }
        });
        mIvPraise = (ImageView) findViewById(R.id.iv_topic_detail_praise);
        mIvPraise.setOnClickListener(this);
        mIvShare = (ImageView) findViewById(R.id.iv_topic_detail_share);
        // Shares the current record, which is only set after the first successful load.
        mIvShare.setOnClickListener(v -> ShareConstant.replyShare(mInquiryFirstRecordBean));
    }


    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.titlebar);
        // The left button closes the screen. The right menu view carries the collect and more
        // icons, and both go through onClick.
        titleBar.getLeftImageButton().setOnClickListener(v -> finish());
        titleBar.getCenterTextView().setText("答复详情");
        View rightView = LayoutInflater.from(this).inflate(R.layout.title_bar_right_menu, null);
        mIvCollect = rightView.findViewById(R.id.iv_title_bar_collect);
        mIvCollect.setOnClickListener(this);
        ImageView ivMore = rightView.findViewById(R.id.iv_title_bar_more);
        ivMore.setOnClickListener(this);
        titleBar.setRightView(rightView);
    }

    private void initHeaderView() {
        // The header is inflated without a parent; addHeaderView at the end attaches it to the
        // list.
        View headerView = mLayoutInflater.inflate(R.layout.inquiry_reply_detail_header, null);
        mCircleImageView = headerView.findViewById(R.id.iv_inquiry_detail_user_icon);
        mCircleImageView.setOnClickListener(this);
        mTvUserName = headerView.findViewById(R.id.tv_inquiry_detail_user_name);
        mTvCreateTime = headerView.findViewById(R.id.tv_inquiry_detail_time);
        mTvInquiryContent = headerView.findViewById(R.id.tv_inquiry_detail_item_content);
        mGvImageContent = headerView.findViewById(R.id.gv_inquiry_detail_pic);
        mIvOneImg = headerView.findViewById(R.id.iv_inquiry_detail_one_img);
        mFlVideo = headerView.findViewById(R.id.fl_inquiry_detail_video);
        mPrepareView =  headerView.findViewById(R.id.prepare_view_inquiry_item_detail);
        mIvUserType =  headerView.findViewById(R.id.iv_user_type);
        mTvInquiryTitle = headerView.findViewById(R.id.tv_inquiry_detail_item_title);
        tvCheckStatus = headerView.findViewById(R.id.tv_check_status);
        // The check-status label is hidden at setup, and nothing shown here makes it visible
        // again.
        tvCheckStatus.setVisibility(View.GONE);
        mTvReadNum = headerView.findViewById(R.id.tv_topic_detail_read_count);
        mAllComment = headerView.findViewById(R.id.tv_topic_comment_count);
        tvPraiseHint = headerView.findViewById(R.id.tv_praise_hint);
        mTvPraiseCount = headerView.findViewById(R.id.tv_praise_count);
        mRlPraiseDefault = headerView.findViewById(R.id.rl_praise_default);
        mRlPraiseCount = headerView.findViewById(R.id.rl_praise_count);
        mRvLike = headerView.findViewById(R.id.rv_praise_avater);
        headerView.findViewById(R.id.tv_topic_detail_complain).setOnClickListener(this);
        // Sort toggle label. Its click goes to commentSort, which switches between the hot and
        // latest cursors.
        tvSort = headerView.findViewById(R.id.tv_comment_sort);
        tvSort.setOnClickListener(this);
        initLiveView(headerView);
        // Adds the header ahead of the adapter rows, so the reply content scrolls with the
        // comments.
        mListView.addHeaderView(headerView);
    }

    private void initLiveView(View headerView) {
        mLlLiveLayout = headerView.findViewById(R.id.ll_inquiry_live);
        mIvLiveCover = headerView.findViewById(R.id.coverIv);
        mIvLiveTips = headerView.findViewById(R.id.tips);
        mTvLiveName = headerView.findViewById(R.id.activityName);
        mTvLiveTime = headerView.findViewById(R.id.tv_column_time);
        mTvLiveNum = headerView.findViewById(R.id.tv_collect_num);
        // The count label on the live card is hidden; only cover, name, time and tips are filled
        // by InquiryUtils.showLiveView.
        mTvLiveNum.setVisibility(View.GONE);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MoreList2Activity reports one action per result. FUNCTION_LIKE, FUNCTION_COLLECT and
        // FUNCTION_COMMENT flip local flags without reloading from the server; only
        // FUNCTION_COLLECT redraws an icon. FUNCTION_DELETE asks for confirmation and then deletes.
        if (requestCode==REQUEST_CODE_MORE&&resultCode==RESULT_OK&&data!=null){
            // Defaults to 0 when the result Intent has no action extra.
            int functionType = data.getIntExtra(FUNCTION_TYPE, 0);
            if (functionType==MoreList2Activity.FUNCTION_LIKE){
                mIsLikeCreateUser = !mIsLikeCreateUser;
            }else if (functionType==MoreList2Activity.FUNCTION_COLLECT){
                mIsCollect = !mIsCollect;
                // Only the collect toggle has a visible control to redraw. mIsLikeCreateUser is
                // read only when the menu is next opened, and isAllowComment also gates
                // releaseComment.
                initCollectStatus(mIsCollect);
            }else if (functionType==MoreList2Activity.FUNCTION_COMMENT){
                isAllowComment = !isAllowComment;
            }else if (functionType==MoreList2Activity.FUNCTION_DELETE){
                deleteInquiry();
            }
        }
    }

    @Override
    protected void loadData(boolean isShowLoading) {
        // Fetches the record for mUserID and mInquiryItemId. A success flag with non-null data
        // stores the record, copies its like-author and allow-comment flags, and calls updateUi. A
        // failed or empty response leaves the previous record and views unchanged, and nothing in
        // this callback ends the refresh state.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getInquiryItemDetail(mUserID,mInquiryItemId,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<InquiryFirstRecordBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<InquiryFirstRecordBean> bean) {
                        if (bean.isSuccess()&&bean.getData()!=null){
                            mInquiryFirstRecordBean = bean.getData();
                            mIsLikeCreateUser = mInquiryFirstRecordBean.isIsLikeCreateUser();
                            isAllowComment = mInquiryFirstRecordBean.getFIsAllowComment();
                            updateUi();
                        }
                    }
                });
    }


    // 更新UI
    private void updateUi() {
        // The collect flag is taken from the record on every load, replacing any value set earlier
        // by a local toggle.
        mIsCollect = mInquiryFirstRecordBean.isIsCollect();
        initCollectState();
        // 显示用户基本信息
        showUserInfo();

        // 显示文字内容
        String textContent = mInquiryFirstRecordBean.getFTextContent();
        // Utils.textWrap runs first, and its result is what the emptiness check and the smiley
        // conversion see.
        textContent = Utils.textWrap(textContent);
        // Empty text hides the view. setText below still runs with the empty value.
        if (TextUtils.isEmpty(textContent)) {
            mTvInquiryContent.setVisibility(View.GONE);
        }
        mTvInquiryContent.setText(SmileUtils.getSmiledText(textContent));

        // 显示图片内容
        String fPictureContent = mInquiryFirstRecordBean.getFPictureContent();
        // A null field skips the picture views entirely; non-null JSON text is parsed in
        // showImgInquiry.
        if (fPictureContent != null) {
            showImgInquiry(fPictureContent);
        }

        // 显示视频
        String fVideoContent = mInquiryFirstRecordBean.getFVideoContent();
        // A null field skips the video section. showVideo itself hides the frame when the string
        // is empty.
        if (fVideoContent != null) {
            showVideo(fVideoContent);
        }

        String shareObject = mInquiryFirstRecordBean.getFShareObject();
        if (shareObject!=null){
            // The shared object is stored as JSON text and parsed into a LiveBean to fill the live
            // card. A card click opens a full-screen web view for the shared object id with the
            // current login user.
            LiveBean liveBean = JSON.parseObject(shareObject, LiveBean.class);
           InquiryUtils.showLiveView(liveBean,mLlLiveLayout,mIvLiveCover,mTvLiveName,mTvLiveTime,mIvLiveTips);
            mLlLiveLayout.setOnClickListener(v -> FullScreenActivity.goToX5WebView(mInquiryFirstRecordBean.getFShareObjectId() + "", LoginUserUtil.getLoginUser()));
        }
        // 显示标题
        mTvInquiryTitle.setText(mInquiryFirstRecordBean.getfTitle());
        // Tapping the title opens the parent inquiry identified by FParentId.
        mTvInquiryTitle.setOnClickListener(v -> InquiryDetailActivity.open(mInquiryFirstRecordBean.getFParentId()));
        // 显示阅读量
        String s = "阅读 " + mInquiryFirstRecordBean.getFReadNum();
        mTvReadNum.setText(s);

        // Kept in a field so the praise, collect and comment actions can gate on it after this
        // method returns.
        checkStatus = mInquiryFirstRecordBean.getFCheckStatus();

        // Starting like count. The praise click changes it by one, and praiseSetting decides from
        // it whether the count row is shown.
        fLikeNum = mInquiryFirstRecordBean.getFLikeNum();

        // Both the like list and the first comment page are network calls started here. They run
        // independently and may complete in either order.
        praiseSetting();
        queryTopicComment(true);
        mInquiryFirstRecordBean.getFCreateUserid();
        // The praise flag comes from the record, and PraiseUtils draws the matching icon state.
        mIsPraise = mInquiryFirstRecordBean.isIsPraise();
        PraiseUtils.setGoodStatus(mIsPraise,mIvPraise);
    }

    /**
     * Paging cursors taken from the last comment of the latest non-empty page: popularity for hot
     * sort and check time for latest sort. A refresh resets both to empty strings, which are then
     * sent as the first-page cursor.
     */
    private String popularity,timeStamp;
    /**
     * Loads one page of comments for this reply. isRefresh decides whether the cursors are reset,
     * which finish call ends the spinner, and whether the adapter data is replaced or extended.
     */
    private void queryTopicComment(boolean isRefresh) {
        if (isRefresh){
            timeStamp="";
            popularity="";
        }
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("userid", mUserID);
        map.put("objid",mInquiryItemId+"");
        map.put("objtype",INQUIRY_ITEM_TYPE+"");
        // isHotSort picks querytype "0" with the popularity cursor; otherwise it sends querytype
        // "1" with the check-time cursor.
        if (isHotSort){
            map.put("querytype", "0");
            map.put("popularity",popularity);
        }else {
            map.put("querytype",1+"");
            map.put("checktimestamp",timeStamp);
        }
        retrofitInterface.queryComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<TopicCommentEntity>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TopicCommentEntity>> bean) {
                        if (bean.isSuccess()){
                            // Null data ends the refresh in the no-more-data state and returns
                            // before the count update, so the previous rows stay in place.
                            if (bean.getData()==null) {
                                mSmartRefreshLayout.finishRefreshWithNoMoreData();
                                return;
                            }

                            // Finishes whichever action started this call, refresh or load-more,
                            // then switches the status view to its content state.
                            if (mSmartRefreshLayout!=null){
                                if (isRefresh){
                                    mSmartRefreshLayout.finishRefresh();
                                }else {
                                    mSmartRefreshLayout.finishLoadMore();
                                }
                            }
                            mMultipleStatusView.showContent();

                            List<TopicCommentEntity> content = bean.getData();
                            if (content ==null) return;
                            // Only a non-empty page moves the cursors and touches the adapter. For
                            // a page of 10 comments, both cursors come from item index 9.
                            if (content.size()>0) {
                                popularity =content.get(content.size() - 1).getFPopularity();
                                timeStamp = content.get(content.size() - 1).getFCheckTime() + "";
                                if (isRefresh){
                                    mAdapter.setData(content);
                                }else {
                                    mAdapter.appendData(content);
                                }
                            }
                            if (mAdapter!=null){
                                // The label shows how many comments are loaded so far, not a
                                // server total. A first page of 10 plus one load-more of 10 shows
                                // 20, and the next refresh resets it to the first page size.
                                mFCommentNum = mAdapter.getData().size();
                                showCommentNum(mFCommentNum);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error in either direction ends the refresh in the no-more-data state.
                        mSmartRefreshLayout.finishRefreshWithNoMoreData();
                    }
                });
    }

    // 显示评论数
    private void showCommentNum(int fCommentNum) {
        // Writes the count into the "all comments" header label; refreshCommentNum and
        // refreshComment build the same text inline.
        String s = "全部评论 " + fCommentNum;
        mAllComment.setText(s);
    }

    private ImageView mIvLiveCover;
    private ImageView mIvLiveTips;
    private PrepareView mPrepareView;
    // 显示视频
    private void showVideo(String fVideoContent) {
        // The cover JSON is read before the empty check. For a non-empty video string it is parsed
        // into a single PictureContentBean.
        String fVideoFirstImage = mInquiryFirstRecordBean.getFVideoFirstImage();
        if (TextUtils.isEmpty(fVideoContent)) {
            mFlVideo.setVisibility(View.GONE);
        } else {
            mFlVideo.setVisibility(View.VISIBLE);
            VideoView mVideoView  = new VideoView(this);
            mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    if (playState == VideoView.STATE_IDLE) {
                        VideoUtils.removeViewFormParent(mVideoView);
                    }
                }
            });
            PictureContentBean pictureContentBean = JSONObject.parseObject(fVideoFirstImage, PictureContentBean.class);
            StandardVideoController videoController = new StandardVideoController(this);

            videoController.addControlComponent(new CompleteView(this));
            videoController.addControlComponent(new ErrorView(this));

            mVideoView.setVideoController(videoController);
            // The thumbnail and play button come from the header's PrepareView. Tapping play opens
            // SmallVideoActivity with the video URL.
            ImageView thumb = mPrepareView.findViewById(R.id.thumb);
            ImageView startPlay = mPrepareView.findViewById(R.id.start_play);

            // The cover loads only when its JSON string is non-empty, using the video placeholder
            // while loading.
            if (!TextUtils.isEmpty(fVideoFirstImage)) {
                LoadImageUtils.loadImage(thumb, pictureContentBean.getUrl(),R.drawable.placehold_video_live);
            }

            startPlay.setOnClickListener(view -> SmallVideoActivity.open(fVideoContent, null, null));
        }
    }

    private ImageView mIvUserType;

    // 显示用户基本信息
    private void showUserInfo() {
        // 头像
        String fCreateUserPic = mInquiryFirstRecordBean.getFCreateUserPic();
        // The avatar is loaded center-cropped without animation, with the default anchor drawable
        // as placeholder.
        LoadImageUtils.imageCenterCropDontAni(mCircleImageView,fCreateUserPic,R.drawable.default_anchor);

        // 用户昵称
        mCreateUserName = mInquiryFirstRecordBean.getFCreateUserName();
        // The name is cut to 34 bytes in GBK with an ellipsis. Chinese characters take two bytes
        // each in GBK, so roughly 17 of them fit. An empty result falls back to the default user
        // name string.
        String text = SubStringByBytesUtils.subStrEndEllipsis(mCreateUserName, 34, "gbk");
        mTvUserName.setText(TextUtils.isEmpty(text) ? getResources().getString(R.string.ordinary_user_name) : text);

        // 发布时间
        long fCrdate = mInquiryFirstRecordBean.getFCrdate();
        // Shows the creation time relative to the current moment, with the millisecond timestamp
        // passed as a string.
        String createTime = Dynamic.formatCommentReleaseTime(new Date(),String.valueOf(fCrdate));
        mTvCreateTime.setText(createTime);

        // 用户类型
        String fCreateUserType = mInquiryFirstRecordBean.getFCreateUserType();
        // Two type codes each select a badge drawable; any other value, or null, hides the badge.
        if (fCreateUserType!=null&&fCreateUserType.equals("20")){
            mIvUserType.setVisibility(View.VISIBLE);
            mIvUserType.setImageResource(R.drawable.personal_user_vip_3);
        }else if (fCreateUserType!=null&&fCreateUserType.equals("30")){
            mIvUserType.setVisibility(View.VISIBLE);
            mIvUserType.setImageResource(R.drawable.personal_user_vip_4);
        }else {
            mIvUserType.setVisibility(View.GONE);
        }
    }

    // 显示图片问政
    private void showImgInquiry(String fPictureContent) {
        // A null parse result leaves both picture views as they were.
        List<PictureContentBean> pictureContentBeans = JSONArray.parseArray(fPictureContent, PictureContentBean.class);
        if (pictureContentBeans == null) return;
        // Exactly one picture shows the large single-image view. Zero or several pictures use the
        // grid, so an empty array still switches to an empty grid. Taps preview the whole list,
        // starting at index 0 or at the tapped position.
        if (pictureContentBeans.size()==1){
            mIvOneImg.setVisibility(View.VISIBLE);
            LoadImageUtils.loadImage(mIvOneImg,pictureContentBeans.get(0).getUrl(),R.drawable.placehold_picture);
            mIvOneImg.setOnClickListener(v -> ImageUtils.preview(pictureContentBeans,InquiryReplyDetailActivity.this,0));
        }else {
            mIvOneImg.setVisibility(View.GONE);
            mGvImageContent.setVisibility(View.VISIBLE);
            mGvImageContent.setAdapter(new TopicPicAdapter(mGvImageContent.getContext(), pictureContentBeans));
            mGvImageContent.setOnItemClickListener((parent, view, position, id) -> ImageUtils.preview(pictureContentBeans,InquiryReplyDetailActivity.this,position));
        }
    }

    private ImageView mIvCollect;
    private boolean mIsCollect;
    // 根据是否收藏初始化收藏按钮
    private void initCollectStatus(boolean isCollect) {
        // CollectUtils draws the icon for the given state; callers pass mIsCollect after changing
        // it.
        CollectUtils.initCollectStatus(isCollect,mIvCollect);
    }

    private boolean mIsPraise;//是否点赞
    private boolean mIsLikeCreateUser;
    /**
     * Redraws the collect icon from the mIsCollect field rather than from a parameter.
     */
    private void initCollectState() {
        initCollectStatus(mIsCollect);
    }

    /**
     * 点赞相关布局,设置
     */
    private void praiseSetting() {

        // With zero likes it shows the default row, hinting with the author's name. Otherwise it
        // shows the count row and fetches the like list. The label uses the fetched list size, not
        // fLikeNum: if fLikeNum is 5 but 3 users come back, it shows 3.
        if (fLikeNum==0){
            visibilityPraiseDefaultView();
        }else {
            mRlPraiseDefault.setVisibility(View.GONE);
            mRlPraiseCount.setVisibility(View.VISIBLE);
            Map<String, String> map = new HashMap<>();
            map.put("userid",mUserID);
            map.put("objid",mInquiryItemId+"");
            map.put("objtype",INQUIRY_ITEM_TYPE+"");
            RetrofitManager.getInstance().create(RetrofitInterface.class)
                    .queryLikeList(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean<List<LikeUserEntity>>>() {
                        @Override
                        public void onSuccess(CommonResonseBean<List<LikeUserEntity>> bean) {
                            if (bean.isSuccess()){
                                List<LikeUserEntity> content = bean.getData();
                                // A null list falls back to the default row, even though fLikeNum
                                // was non-zero.
                                if (content==null) {
                                    visibilityPraiseDefaultView();
                                } else {
                                    String praiseCount = content.size()+ "人赞过 >";
                                    mTvPraiseCount.setText(praiseCount);
                                    // Each successful fetch sets a new horizontal layout manager
                                    // and adapter, replacing those from earlier calls.
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InquiryReplyDetailActivity.this);
                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    mRvLike.setLayoutManager(linearLayoutManager);
                                    mRvLike.setAdapter(new RoundPicRVAdapter(content));
                                }
                            }
                        }
                    });
        }

    }

    /**
     * The hint shows mCreateUserName. In updateUi, showUserInfo sets that name before
     * praiseSetting can reach this method.
     */
    private void visibilityPraiseDefaultView() {
        mRlPraiseDefault.setVisibility(View.VISIBLE);
        mRlPraiseCount.setVisibility(View.GONE);
        tvPraiseHint.setText(mCreateUserName); }

    private TopicCommentAdapter mAdapter;
    /**
     * Adapter callback for replying to the comment at postion. It requires login and opens the
     * reply dialog. On success it clears the unsent replies stored at that index of
     * mNoSendCommentList, then reloads. That list is ordered by event arrival, and an out-of-range
     * index throws, which is caught and printed.
     */
    CreateComment createCommentCallBack = (entity, postion) -> {
        if (LoginUtils.loginToDo(Utils.getApp(), false)) {
            DialogUtil.showCommentReplayDialog(InquiryReplyDetailActivity.this, entity, new CommonCallBack() {
                @Override
                public void onSuccess(Object object) {
                    ToastUtils.showCustomeShortToast("评论成功");
                    /**
                     * 把记录的无网络发送评论删除更新列表
                     */
                    try {
                        if (mNoSendCommentList.size() > 0) {
                            mNoSendCommentList.get(postion).setNoSendComments(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    refreshComment();
                }

                @Override
                public void onError(String reason) {
                    ToastUtils.showCustomeShortToast( reason+ "");
                }
            });
        } else {
            ToastUtils.showCustomeShortToast("请先登录");
        }
    };
    /**
     * Decrements the local count before formatting, so 12 becomes 11. No reload is triggered.
     */
    public void refreshCommentNum(){
        String s = "全部评论 "+(--mFCommentNum);
        mAllComment .setText(s);
    }

    /**
     * Adds one for immediate feedback, then reloads the first page. When that page arrives, its
     * loaded size overwrites the label.
     */
    private void refreshComment(){
        mFCommentNum++;
        String s = "全部评论 "+ mFCommentNum;
        mAllComment.setText(s);
        queryTopicComment(true);

    }

    /**
     * Launcher that puts the id under INQUIRY_ITEM_ID, the key onCreate reads.
     */
    public static void open(int inquiryItemId) {
        Bundle bundle = new Bundle();
        bundle.putInt(INQUIRY_ITEM_ID,inquiryItemId);
        ActivityUtils.startActivity(bundle,InquiryReplyDetailActivity.class);
    }

    /**
     * Request code shared by showMoreAction and onActivityResult, so only results from the more
     * menu are handled there.
     */
    private static final int REQUEST_CODE_MORE = 11;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_bar_collect:// 收藏
                collect();
                break;
            case R.id.iv_title_bar_more:// 更多按钮
                showMoreAction();
                break;
            case R.id.iv_inquiry_detail_user_icon:
                // Opens the author's home page, using the record's creator id and name.
                UserHomePageActivity.open(mInquiryFirstRecordBean.getFCreateUserid() + "",mInquiryFirstRecordBean.getFCreateUserName());
                break;
            case R.id.tv_comment_sort:// 评论排序
                commentSort();
                break;
            case R.id.iv_release_comment://发表评论
                releaseComment(v);
                break;
            case R.id.tv_topic_detail_complain://投诉按钮
                if (LoginUtils.loginToDo(v.getContext())) {
                    // Login is checked first; the report screen receives this reply's id.
                    ReportActivity.open(mInquiryItemId+"","1");
                }
                break;
            case R.id.iv_topic_detail_praise://点赞按钮
                // The review-status gate runs before the login check, so a blocked item shows no
                // login prompt.
                if (InquiryUtils.check(checkStatus)) return;
                if (LoginUtils.loginToDo(Utils.getApp())) {
                    // The callback reads the pre-toggle mIsPraise and only flips it after
                    // praiseSetting. For example, if the reply is praised with 4 likes, a tap
                    // lowers fLikeNum to 3, re-fetches the like row and sets mIsPraise to false.
                    PraiseUtils.praise(mIsPraise, mInquiryItemId + "", INQUIRY_ITEM_TYPE, mIvPraise, bean -> {
                        if (mIsPraise) {
                            fLikeNum --;
                        }else {
                            fLikeNum ++;
                        }
                        praiseSetting();
                        mIsPraise = !mIsPraise;
                    });
                }else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
                break;

        }
    }

    /**
     * Number shown in the comment label. It is set to the loaded size after each page and moved by
     * one on local adds and removals.
     */
    private int mFCommentNum;

    // 显示更多菜单
    private void showMoreAction() {
        // fType decides where the menu icon comes from: 1 goes through InquiryUtils from the
        // picture content, 2 takes the first picture URL, 4 takes the video cover, and 5 takes the
        // shared live item's icon. Any other type leaves it null.
        int fType = mInquiryFirstRecordBean.getFType();
        String icon=null;
         switch (fType) {
            case 1:
                icon = InquiryUtils.getInquiryIcon(mInquiryFirstRecordBean.getFPictureContent());
                break;
            case 2:
                List<PictureContentBean> pictureContentBeans = JSONArray.parseArray(mInquiryFirstRecordBean.getFPictureContent(), PictureContentBean.class);
                if (pictureContentBeans!=null&&pictureContentBeans.size()>0){
                    icon = pictureContentBeans.get(0).getUrl();
                }
                break;
            case 4:
                icon = InquiryUtils.getVideoFirstIcon(mInquiryFirstRecordBean.getFVideoFirstImage());
                break;
            case 5:
                String fShareObject = mInquiryFirstRecordBean.getFShareObject();
                if (fShareObject!=null){
                    LiveBean liveBean = JSON.parseObject(fShareObject, LiveBean.class);
                    icon = liveBean.getFIcon();
                }
                break;
        }
        String text = mInquiryFirstRecordBean.getFTextContent();
        // Null or empty text is replaced by a fixed default line for the menu's text.
        if (text==null||text.isEmpty()){
            text = "最热问政、权威发布，时事参与、轻松互动，泉眼邀你一起来参与";
        }
        String title = "来自【"+mInquiryFirstRecordBean.getFCreateUserName()+"】的答复";
        // Opens the menu for a result under REQUEST_CODE_MORE, passing the current collect,
        // like-author and allow-comment flags. The user's choice comes back in onActivityResult.
        MoreList2Activity.inquiryOpen(this,22,"inquiryReplyDetailMenu",mInquiryItemId,icon,title,text,INQUIRY_ITEM_TYPE,mIsCollect,checkStatus,mInquiryFirstRecordBean.getFCreateUserid(),mIsLikeCreateUser,false,isAllowComment,REQUEST_CODE_MORE);
    }

    /**
     * Starts as true, so the first comment query uses hot sort and the popularity cursor.
     */
    private boolean isHotSort = true;
    private TextView tvSort;
    /**
     * Flips the sort mode and its label, then reloads as a refresh so that both cursors reset
     * before the other mode's first page is requested.
     */
    private void commentSort() {
        if (isHotSort){
            tvSort.setText("最新");
            isHotSort = false;
        }else {
            tvSort.setText("最热");
            isHotSort = true;
        }
        isSortOver = false;
        queryTopicComment(true);
    }
    /**
     * Handed to each EditDialogFragment. Success reloads the comments through refreshComment;
     * failure shows a long toast with the application context.
     */
    ModelCallback mCallback = new ModelCallback() {
        @Override
        public void onGetCorrectResult(CommonResonseBean commonResonseBean) {
            refreshComment();
        }

        @Override
        public void onFail(String showmsg) {
            Toast.makeText(SpringApplication.getAppContext(), showmsg, Toast.LENGTH_LONG)
                    .show();
        }
    };
    private boolean isSortOver = true;
    // 发表评论
    private String mOldCommentMessage;

    private void releaseComment(View v) {
        // The checks run in order: review status, the allow-comment flag, then login, which opens
        // only when the first two pass.
        if (InquiryUtils.check(checkStatus)) return;
        if (isAllowComment) {
            if (LoginUtils.loginToDo(v.getContext())) {
                mEditDialogFragment = EditDialogFragment.newInstance(EditDialogFragment.SHOW_TYPE_NONE , mInquiryItemId+"", INQUIRY_ITEM_TYPE,mInquiryFirstRecordBean.getFCreateUserid()+"",mOldCommentMessage);
                // Cleared right after being handed over, so a draft is offered to only one dialog.
                mOldCommentMessage = null;
                mEditDialogFragment.setmCallback(mCallback);
                mEditDialogFragment.show(getSupportFragmentManager(), "EditDialog");
            }
        } else {
            ToastUtils.showCustomeShortToast("该话题不允许评论");
        }
    }

    /**
     * 部分回复没发送成功，等待发送
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void replyCommentEvent(NoSendCommentEvent noSendCommentEvent) {
        // Merges by FId. An existing entry has its unsent replies replaced; otherwise the comment
        // is appended, so repeated events for one comment keep a single entry. Removing the sticky
        // event stops it being redelivered on a later registration.
        TopicCommentEntity commentBean = noSendCommentEvent.commentBean;
        boolean found = false;
        for (int i = 0; i < mNoSendCommentList.size(); i++) {
            if (commentBean.getFId().equals(mNoSendCommentList.get(i).getFId())) {
                mNoSendCommentList.get(i).setNoSendComments(commentBean.getNoSendComments());
                found = true;
                break;
            }
        }
        if (!found) {
            mNoSendCommentList.add(commentBean);
        }
        EventBus.getDefault().removeStickyEvent(noSendCommentEvent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNoCommentMessageEvent( NoCommentMessageEvent event){
        // Stores the draft for the next releaseComment. Removing the sticky event means each draft
        // is delivered only once.
        mOldCommentMessage = event.commentString;
        EventBus.getDefault().removeStickyEvent(event);
    }

    private void collect() {
        // Gated on review status like praise and comments. A null or unsuccessful result leaves
        // mIsCollect unchanged; a success flips it and redraws the icon.
        if (InquiryUtils.check(checkStatus)) return;
        CollectUtils.collect(mInquiryItemId+"",mIsCollect,INQUIRY_ITEM_TYPE+"",bean -> {
            if (bean==null) return;
            if (bean.isSuccess()) {
                mIsCollect = !mIsCollect;
                initCollectState();
            }
        });
    }

    private void deleteInquiry() {
        // The delete request is sent only after the user confirms. Only a successful response
        // shows the toast, returns RESULT_OK to the caller and finishes; any other response keeps
        // the screen open.
        DialogUtils.showCancelYesDialog(this,"确认删除吗?","确认", view -> {
            RetrofitManager.getInstance().create(RetrofitInterface.class)
                    .deleteInquiry(mUserID,INQUIRY_ITEM_TYPE,mInquiryItemId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean>() {
                        @Override
                        public void onSuccess(CommonResonseBean bean) {
                            if (bean.isSuccess()){
                                ToastUtils.showCustomeShortToast("删除成功");
                                Intent intent = new Intent();
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        }
                    });
        });

    }


}
