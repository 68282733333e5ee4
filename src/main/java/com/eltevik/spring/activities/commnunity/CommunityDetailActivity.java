/*
 * Shows one community's topic feed. It reads the community id from the launching intent and
 * requests the community info, pinned topics and ordinary topics through Retrofit and RxJava. The
 * results go to a TopicAdapter that sits below a header showing the community's picture, name and
 * introduction. Pull-to-refresh restarts paging with an empty cursor, and load-more sends the last
 * item's check time. A bottom dialog starts the release flows, and their activity results,
 * callbacks and EventBus events trigger a refresh. Audio topics play through one shared
 * IjkMediaPlayer field, with an AnimationDrawable marking the playing button.
 */
package com.eltevik.spring.activities.commnunity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.eltevik.spring.utils.blankj.PermissionUtils;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ReleaseTopicActivity;
import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.activities.SelectColumnActivity;
import com.eltevik.spring.activities.SelectLiveActivity;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.activities.SummaryActivity;
import com.eltevik.spring.activities.TopicDetailActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.topic.SelectActActivity;
import com.eltevik.spring.activities.video.VideoRecordActivity;
import com.eltevik.spring.activities.video.VideoTrimActivity;
import com.eltevik.spring.adapter.TopicAdapter;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.AbstractResourceHolder;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.CommunityDetailBridgeBean;
import com.eltevik.spring.bean.CommunityInfoBean;
import com.eltevik.spring.bean.EventEntity;
import com.eltevik.spring.bean.IndexResourceTextHolderImpl;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.bean.TopicRefreshEvent;
import com.eltevik.spring.bean.VideoBean;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.events.SendSoundEvent;
import com.eltevik.spring.events.VideoCommunityRecordEvent;
import com.eltevik.spring.events.VideoCommunityTrimEvent;
import com.eltevik.spring.events.VideoRecordFinishEvent;
import com.eltevik.spring.events.VideoTrimFinishEvent;
import com.eltevik.spring.fragment.TopicBaseFragment;
import com.eltevik.spring.fragment.TopicDialogFragment;
import com.eltevik.spring.mediaplayer.IAudioPlayer;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.photo.presenter.ImagePickerConfig;
import com.eltevik.spring.photo.presenter.WeChatCommunityVideoPresenter;
import com.eltevik.spring.photo.presenter.WeChatPresenter;
import com.eltevik.spring.transform.TopicTransform;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.AvoidOnResult;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.DialogUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.utils.PPermissionUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import java8.util.Optional;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The activity is its own listener in several roles: click handler for the release-dialog buttons,
 * refresh and load-more listener, long-click handler for pinned rows, and IAudioPlayer callback
 * target. Of the IAudioPlayer callbacks, only update, playFinish and programChange have bodies
 * here.
 */
public class CommunityDetailActivity extends BaseActivity implements View.OnClickListener,
        OnLoadMoreListener, OnRefreshListener, AdapterView.OnItemLongClickListener, IAudioPlayer {
    /**
     * Set once in onCreate from the "communityid" extra that open() writes. It is sent with every
     * feed request and passed to every release screen as either "fCommunityId" or "community_id".
     */
    private String communityid; // 社区id
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_lazy)
    ListView lvColumnCommunity;
    /**
     * Holds two lists, pinned topics (getTopData) and ordinary topics (getCommonData). The
     * callbacks below edit these lists in place and then call notifyDataSetChanged.
     */
    private TopicAdapter mAdapter;

    /**
     * Added as a ListView header, so it takes list position 0 and every adapter position seen by
     * the item listeners is one higher.
     */
    private View headerView; // 头布局

    private TextView communityName; // 小区名称

    private TextView brifIntrduct; //简介

    @BindView(R.id.btn_release_topic)
    ImageView btnReleaseTopic; // 上传话题

    @BindView(R.id.btn_release_top)
    ImageView btnReleaseTop; // 顶部按钮

    @BindView(R.id.blurIv)
    ImageView blurIv; // 高斯背景

    @BindView(R.id.empty_view)
    RelativeLayout empty_view; //空视图
    @BindView(R.id.community_empty_view)
    View community_empty_view; //空视图

    @BindView(R.id.multiple_status_view_small)
    MultipleStatusView multipleStatusViewSmall; //多状态控制器

    @BindView(R.id.ll_edit_topic)
    LinearLayout ll_edit_topic;

    private ImageView mCommunityImg; //社区图片

    /**
     * Created lazily on the first call to transfromData and reused after that.
     */
    private TopicTransform topicTransform; //数据中间转换

    /**
     * Stays null until the first successful response. Each later successful response replaces it,
     * load-more included. share, report, openSummary and the header image check for null through
     * Optional before using it.
     */
    private CommunityDetailBridgeBean communityBridgeBean; //社区详情

    /**
     * Built on the first showCommunityDialog call and reused afterwards, so the dialog layout is
     * inflated only once.
     */
    private Dialog communityDialog; //弹出的社区dialog

    /**
     * Taken from the latest VideoCommunityRecordEvent. recordFinishRecord hands it an ImageItem
     * once recording ends.
     */
    private ICameraExecutor iCameraExecutor;

    /**
     * Request code for the combined camera and microphone permission request, matched in
     * onRequestPermissionsResult.
     */
    private static final int REQ_CAMERA = 1431;
    /**
     * The picker screen delivered by the video events. recordFinishTrim finishes it, and
     * onRequestPermissionsResult shows the settings dialog on it.
     */
    private Activity videoSelectActivity;
    @BindView(R.id.fragment_bottomControl)
    FrameLayout mFrameLayoutBottom;

    /**
     * Built on the first more() call, so later calls reuse the same three entries.
     */
    private List<AbstractResourceHolder> holderBeans;

    /**
     * The topic most recently opened through a row click.
     */
    private TopicEntity item;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is inflated. If the extra is missing, the value is null.
        communityid = getIntent().getStringExtra("communityid");
        setContentView(R.layout.activity_community_detail);
        // Subscribes every @Subscribe method of this activity. onDestroy undoes it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();

        // callbackResult and playListener are field initializers, so they are already set when
        // onCreate runs. The adapter starts with null data and is filled by loadData.
        mAdapter = new TopicAdapter(this, null, callbackResult, playListener);
        lvColumnCommunity.setAdapter(mAdapter);
        lvColumnCommunity.setOnItemClickListener(itemClickListener);
        lvColumnCommunity.setOnItemLongClickListener(this);
        // The header is inflated without a parent and added after the adapter is set. After this
        // call, getHeaderViewsCount() returns at least 1.
        headerView = getLayoutInflater().inflate(R.layout.community_head_layout, null);
        mCommunityImg = headerView.findViewById(R.id.header);
        communityName = headerView.findViewById(R.id.communityName);
        brifIntrduct = headerView.findViewById(R.id.brifIntrduct);
        lvColumnCommunity.addHeaderView(headerView);
        // Tapping the header image opens the summary only once the community info has loaded.
        // Unlike openSummary, it shows no toast when the data is missing.
        mCommunityImg.setOnClickListener(v -> {
            Optional.ofNullable(communityBridgeBean).map(CommunityDetailBridgeBean::getCommunityInfoBean)
                    .ifPresent(data -> {
                        SummaryActivity.open(data.getFPicture(), data.getFName(),
                                data.getFBriefIntroduction(), "简介");
                    });
        });
        lvColumnCommunity.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Runs on every scroll callback. The back-to-top button appears once the estimated
            // offset reaches one screen height and hides again below that.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 上滑距离超出一屏幕时显示回到顶部按钮
                if (getScrollY() >= ScreenUtils.getScreenHeight(CommunityDetailActivity.this)) {
                    btnReleaseTop.setVisibility(View.VISIBLE);
                } else {
                    btnReleaseTop.setVisibility(View.GONE);
                }
            }
        });

        // The first load is a refresh, so the request goes out with an empty cursor.
        loadData(true);

        showBottomControl();
    }


    /**
     * 可见底部编辑
     */
    private void vidibleBottomLayout() {
        // The cast needs ll_edit_topic to sit inside a RelativeLayout. It sets a right margin from
        // the qb_px_20 dimension and a bottom margin of 200 raw pixels, then shows the bottom
        // control frame.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_edit_topic.getLayoutParams();
        layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.qb_px_20), 200);
        ll_edit_topic.setLayoutParams(layoutParams);
        mFrameLayoutBottom.setVisibility(View.VISIBLE);
    }

    private void showBottomControl() {
    }

    /**
     * Estimates the scroll offset by assuming every row is as tall as the first visible child.
     * Example: first visible position 3, child height 200, child top -50 gives 50 + 3 × 200 = 650.
     * It returns 0 when the list has no children.
     */
    private int getScrollY() {
        View c = lvColumnCommunity.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = lvColumnCommunity.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }


    /**
     * Opens the topic detail for the tapped row. The position includes the header, which is why
     * one is subtracted.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d(TAG, "onItemClick: " + position);
            Intent intent = new Intent(view.getContext(), TopicDetailActivity.class);
            // 减去头布局
            int itemPosition = position - 1;
            // Example: a tap on the header arrives as position 0, giving -1, so nothing opens. A
            // tap on position 1 opens adapter item 0.
            if (itemPosition >= 0) {
                item = mAdapter.getItem(itemPosition);
                String fId = item.getFId();
                intent.putExtra("topic_bean", item);
                // The detail screen receives -1 as "andioPos" together with the whole entity and
                // its id.
                intent.putExtra("andioPos", -1);
                intent.putExtra("topicid", fId);
                startActivity(intent);
            }
        }
    };

    /**
     * 长按显示是否置顶
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only pinned rows open the top-topic dialog. Example with one header and two pinned
        // topics: position 0 returns false, so the long press is not consumed. Positions 1 and 2
        // become items 0 and 1. Position 3 and above return true without any dialog, which
        // consumes the press.
        List<TopicEntity> topData = mAdapter.getTopData();
        int start = topData == null ? 0 : topData.size();

        int offsetPos = lvColumnCommunity.getHeaderViewsCount();
        if (offsetPos > 0 && position <= offsetPos - 1) {
            return false;
        }
        if (position <= start) {
            if (offsetPos > 0 && position >= offsetPos) {
                position = position - offsetPos;
            }

            // The entity passed to the dialog is read with the header offset already removed. The
            // manager flag decides which options the dialog offers.
            Log.d(TAG, "onItemLongClick: " + communityBridgeBean.isManager());
            TopicDialogFragment instance = TopicDialogFragment.getInstance(mAdapter.getItem(position),
                    null,
                    communityBridgeBean.isManager());
            instance.setCallBack(callbackResult);
            instance.show(getSupportFragmentManager(), "topTopicDialog");
        }

        return true;
    }

    /**
     * Receives results from TopicDialogFragment and from the adapter. Each handler patches the
     * adapter's lists in place and redraws, except onReceiveTopResult, which reloads instead.
     */
    TopicDialogFragment.IReceiveResult callbackResult = new TopicDialogFragment.IReceiveResult() {
        @Override
        public void onReceiveTopResult(TopicEntity item, boolean isToTop) {
            Log.d(TAG, "onReceiveTopResult: 取消顶置成功");
            loadData(true);
        }

        @Override
        public void onSetLiveResult(TopicEntity item, boolean isLive) {
            // Both lists are patched. The matching entry is removed and the passed object is put
            // back at the same index, so the row keeps its position. isLive true sets topic type
            // 0, and false sets 1.
            List<TopicEntity> commonData = mAdapter.getCommonData();
            if (commonData.contains(item)) {
                int indexOf = commonData.indexOf(item);
                commonData.remove(item);
                if (isLive) {
                    item.setFTopicType(0);
                } else {
                    item.setFTopicType(1);
                }

                commonData.add(indexOf, item);
            }
            List<TopicEntity> topData = mAdapter.getTopData();
            if (topData.contains(item)) {
                int indexOf = topData.indexOf(item);
                topData.remove(item);
                if (isLive) {
                    item.setFTopicType(0);
                } else {
                    item.setFTopicType(1);
                }

                topData.add(indexOf, item);
            }
            mAdapter.notifyDataSetChanged();
        }


        @Override
        public void onSetToggleResult(TopicEntity item, boolean isChecked, String flag) {
            List<TopicEntity> commonData = mAdapter.getCommonData();
            if (commonData.contains(item)) {
                int indexOf = commonData.indexOf(item);
                commonData.remove(item);
                if (isChecked) {//屏蔽状态
                    if ("live".equals(flag)) {
                        item.setFTopicType(0);
                    }
                } else {
                    if ("live".equals(flag)) {
                        item.setFTopicType(1);
                    }
                }
                if ("comment".equals(flag)) {//如果为点击评论
                    item.setfIsAllowComment(!isChecked);
                }
                commonData.add(indexOf, item);
            }
            List<TopicEntity> topData = mAdapter.getTopData();
            if (topData.contains(item)) {
                int indexOf = topData.indexOf(item);
                topData.remove(item);
                if (isChecked) {
                    if ("live".equals(flag)) {
                        item.setFTopicType(0);
                    }
                } else {
                    if ("live".equals(flag)) {
                        item.setFTopicType(1);
                    }
                }
                if ("comment".equals(flag)) {//如果为点击评论
                    item.setfIsAllowComment(!isChecked);
                }
                topData.add(indexOf, item);
            }
            mAdapter.notifyDataSetChanged();
        }


        @Override
        public void onReceiveDelResult(TopicEntity item, boolean isToTop) {
            if (isToTop) {
                mAdapter.getTopData().remove(item);
                mAdapter.notifyDataSetChanged();
            } else {
                List<TopicEntity> commonData = mAdapter.getCommonData();
                if (commonData.contains(item)) {
                    boolean isRemove = commonData.remove(item);
                    if (isRemove) {
                        int size = commonData.size();
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }
            // Updates the empty views after a delete, because deleting the last row leaves the
            // adapter empty.
            noDataOrDataLitte();
        }
    };

    /**
     * Delivered on the main thread. Only events with isRefresh set trigger a reload of the first
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopicRefreshEvent event) {
        if (event.isRefresh) {
            loadData(true);
        }
    }

    /**
     * Wires the title bar: the left text acts as back, and the right custom view holds the share
     * and more buttons. This activity handles both refresh and load-more.
     */
    private void initView() {
        titlebar.getLeftTextView().setOnClickListener(v -> onBackPressed());
        View view = titlebar.getRightCustomView();
        view.findViewById(R.id.arrowShare).setOnClickListener(v -> share());
        view.findViewById(R.id.more).setOnClickListener(v -> more());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }


    /**
     * Shows a bottom grid with 4 columns. Its entries are built once: share, community
     * introduction and an IndexResourceTextHolderImpl.
     */
    private void more() {

        if (holderBeans == null) {
            holderBeans = new ArrayList<>();
            holderBeans.add(new AbstractResourceHolder("分享", R.drawable.more_share){

                @Override
                public void onClick(View v) {
                    share();
                }
            });

            holderBeans.add(new AbstractResourceHolder("社区简介", R.drawable.more_introduction){
                @Override
                public void onClick(View v) {
                    openSummary();
                }
            });


            holderBeans.add(new IndexResourceTextHolderImpl());
        }
        com.orhanobut.dialogplus.DialogPlus bottomGridDialog = DialogUtils.showBottomGridDialog(4, holderBeans);
        bottomGridDialog.show();
    }


    /**
     * Opens ReportActivity with the community id and the literal "1". Until the first load
     * succeeds, it shows a toast instead.
     */
    private void report() {
        Optional.ofNullable(communityBridgeBean).map(CommunityDetailBridgeBean::getCommunityInfoBean)
                .ifPresentOrElse(data -> {
                    ReportActivity.open(data.getFId(), "1");
                }, () -> {
                    ToastUtils.showCustomeShortToast("请等待数据加载完毕");
                });
    }

    private void openSummary() {
        Optional.ofNullable(communityBridgeBean).map(CommunityDetailBridgeBean::getCommunityInfoBean)
                .ifPresentOrElse(data -> {
                    SummaryActivity.open(data.getFPicture(), data.getFName(),
                            data.getFBriefIntroduction(), "简介");
                }, () -> {
                    ToastUtils.showCustomeShortToast("请等待数据加载完毕");
                });
    }


    /**
     * Sends the community name with a "社区|" prefix as the title, the picture as the image, and the
     * introduction as the description. Inside the lambda, `this` is still the activity. The share
     * type is the literal 15 and the redirect URL is empty.
     */
    private void share() {
        Optional.ofNullable(communityBridgeBean).map(CommunityDetailBridgeBean::getCommunityInfoBean)
                .ifPresentOrElse(data -> {
                    String title = data.getFName();
                    String imgUrl = data.getFPicture();
                    String des = data.getFBriefIntroduction();
                    int shareType = 15; //特殊标识
                    String redirectUrl = "";//特殊类型
                    String communityId = data.getFId();

                    ShareListActivity.open(this, imgUrl, "社区|" + title, des, shareType, redirectUrl, communityId, false);

                }, () -> {
                    ToastUtils.showCustomeShortToast("请等待数据加载完毕");
                });
    }


    /***************** 社区请求数据 *****************/
    private String checkTimeStamp; //请求数据的时间戳


    @Override
    protected void loadData(final boolean isRefresh) {
        if (isRefresh) {
            checkTimeStamp = "";
        } else {
            if (mAdapter.getCount() > 0) {
                checkTimeStamp = mAdapter.getItem(mAdapter.getCount() - 1).getFCheckTime();
            }
        }

        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        retrofitInterface.getCommunityTopicDetail(LoginUserUtil.getLoginUser().getUser_id(), communityid, checkTimeStamp, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<CommunityDetailBridgeBean>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<CommunityDetailBridgeBean> t) {
                        // Only a successful response touches state. The community bean and header
                        // are replaced on every such response, load-more included.
                        if (t.isSuccess()) {
                            communityBridgeBean = t.getData();
                            Log.d(TAG, "onSuccess: " + communityBridgeBean.isManager());
                            Optional.ofNullable(communityBridgeBean.getCommunityInfoBean())
                                    .ifPresent(data -> {
                                        bindCommunityInfo(data);
                                    });
                            List<TopicEntity> ordinaryTopics = t.getData().getOrdinaryTopics();//社区热点
                            List<TopicEntity> topTopics = t.getData().getTopTopics();//管理员置顶
                                // A refresh empties both lists before setting the new ones.
                                // Load-more appends ordinary topics only, so pinned topics in
                                // later pages are not added.
                                if (isRefresh) {
                                    mAdapter.clearData();
                                    mAdapter.clearTopTopicData();
                                    if (topTopics != null) {
                                        mAdapter.setTopData(topTopics);
                                    }
                                    if (ordinaryTopics != null) {
                                        mAdapter.setCommData(ordinaryTopics, communityBridgeBean.isManager());
                                        showPlayState();
                                    }
                                } else {
                                    if (ordinaryTopics != null) {
                                        mAdapter.appendCommData(ordinaryTopics, communityBridgeBean.isManager());
                                    }
                                }
                            // When neither list comes back, the adapter is left as it was and the
                            // case is only logged.
                            if (topTopics == null && ordinaryTopics == null) {
                                Log.d(TAG, "onSuccess: 刷新数据:" + isRefresh);
                            }


                        }
                        // Runs even when isSuccess is false, so the empty views still match the
                        // current adapter count.
                        noDataOrDataLitte();
                    }


                });
    }


    /**
     * Exactly one of the two views is shown. empty_view appears when the adapter has no rows.
     * community_empty_view appears otherwise, including when the adapter is still null.
     */
    private void noDataOrDataLitte() {
        if (mAdapter != null && mAdapter.getCount() <= 0) {
            empty_view.setVisibility(View.VISIBLE);
            community_empty_view.setVisibility(View.GONE);

        } else {
            community_empty_view.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header text and loads the picture twice. The second load goes through
     * BlurTransformation with radius 14 and sampling 3 into the blurred background view. Both
     * loads use the same placeholder.
     */
    public void bindCommunityInfo(CommunityInfoBean data) {
        communityName.setText(data.getFName());
        brifIntrduct.setText(data.getFBriefIntroduction());
        LoadImageUtils.loadImage(mCommunityImg, data.getFPicture(), R.drawable.placehold_portrait);
        LoadImageUtils.loadTransform(blurIv, data.getFPicture(), new BlurTransformation(14, 3), R.drawable.placehold_portrait);

    }


    /**
     * Puts the id under the "communityid" key that onCreate reads, then starts the activity
     * through ActivityUtils.
     */
    public static void open(String communityid) {
        Bundle bundle = new Bundle();
        bundle.putString("communityid", communityid);
        ActivityUtils.startActivity(bundle, CommunityDetailActivity.class);
    }

    /**
     * Launches from the current top activity and sends the result to the callback. No extras are
     * added, so onCreate reads a null community id for launches made this way.
     */
    public static void openForResult(AvoidOnResult.Callback callback) {
        AvoidOnResult mAvoidOnResult = new AvoidOnResult(ActivityUtils.getTopActivity());
        mAvoidOnResult.startForResult(CommunityDetailActivity.class, callback);
    }

    /**
     * Never returns null: a null result from TopicTransform becomes an empty list.
     */
    private List<EventEntity> transfromData(List<TopicEntity> data) {
        if (topicTransform == null) {
            topicTransform = new TopicTransform();
        }
        List<EventEntity> datas = topicTransform.transfromData(data);
        if (datas == null) {
            return new ArrayList<>();
        }

        return datas;
    }


    /**
     * The release button opens login when the user still needs to log in, and the release dialog
     * otherwise. The top button scrolls to position 0, which is the header.
     */
    @OnClick({R.id.btn_release_topic, R.id.btn_release_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_release_topic:
                if (LoginUserUtil.getLoginUser().isNeedLogin()){
                    LoginActivity.open();
                }else {
                    showCommunityDialog();
                }
                break;
            case R.id.btn_release_top:
                lvColumnCommunity.smoothScrollToPosition(0);
                break;
        }
    }
    private void showCommunityDialog() {

        // A second login gate through LoginUtils. The dialog opens only when it passes.
        if (LoginUtils.loginToDo(Utils.getApp(), true)) {
            if (communityDialog == null) {
                communityDialog = DialogUtil.customDialogWithLayout(this, R.layout.dialog_release_topic_type, Gravity.BOTTOM, true);
            }
            communityDialog.show();
            // Listeners are set again on every show. All nine buttons route to onClick below.
            communityDialog.findViewById(R.id.tv_release_text).setOnClickListener(this);
            communityDialog.findViewById(R.id.tv_release_pic).setOnClickListener(this);
            communityDialog.findViewById(R.id.tv_release_voice).setOnClickListener(this);
            communityDialog.findViewById(R.id.tv_release_video).setOnClickListener(this);
            communityDialog.findViewById(R.id.tv_release_column).setOnClickListener(this);
            communityDialog.findViewById(R.id.tv_release_live).setOnClickListener(this);
            communityDialog.findViewById(R.id.tv_release_act).setOnClickListener(this);
            communityDialog.findViewById(R.id.tv_release_music).setOnClickListener(this);
            communityDialog.findViewById(R.id.release_topic_cancel).setOnClickListener(this);
        }


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.release_topic_cancel:

                break;
            case R.id.tv_release_text:
                Log.d(TAG, "onClick: 点击了");
                // The text flow returns its result to this lambda rather than to onActivityResult,
                // and a successful release triggers an animated refresh.
                ReleaseTopicActivity.openForResult("", communityid, "TEXT_TOPIC", null, (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        refreshLayout.autoRefresh();
                    }
                });
                break;

            case R.id.tv_release_pic:
                selectImages();
                break;
            case R.id.tv_release_voice:
                // The voice flow and the column, live and act selections return through
                // onActivityResult with their TopicBaseFragment request codes. The selection
                // screens get the id under "community_id".
                Intent intent0 = new Intent(view.getContext(), ReleaseTopicActivity.class);
                intent0.putExtra("fColumnId", "");
                intent0.putExtra("fCommunityId", communityid);
                intent0.putExtra("topic_type", "voice");
                startActivityForResult(intent0, TopicBaseFragment.REQUEST_CODE_VOICE_TOPIC);
                break;
            case R.id.tv_release_video:
                selectVideo();
                break;
            case R.id.tv_release_column:
                Intent intent = new Intent(view.getContext(), SelectColumnActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("community_id", communityid);
                intent.putExtras(bundle);
                startActivityForResult(intent, TopicBaseFragment.REQUEST_CODE_COLUMN_SELECT);
                break;
            case R.id.tv_release_live:
                Intent intent1 = new Intent(view.getContext(), SelectLiveActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("community_id", communityid);
                intent1.putExtras(bundle1);

                startActivityForResult(intent1, TopicBaseFragment.REQUEST_CODE_LIVE_SELECT);
                break;
            case R.id.tv_release_act:
                Intent intent2 = new Intent(view.getContext(), SelectActActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("community_id", communityid);
                intent2.putExtras(bundle2);
                startActivityForResult(intent2, TopicBaseFragment.REQUEST_CODE_ACT_SELECT);
                break;
            case R.id.tv_release_music:
                break;

        }

        if (communityDialog != null && communityDialog.isShowing()) {
            communityDialog.cancel();
        }

    }

    /**
     * Uses EventBus's default posting thread. It stores the picker screen and camera executor,
     * then starts recording if camera and microphone are both granted. Otherwise it asks for both
     * under REQ_CAMERA, and onRequestPermissionsResult continues from there.
     */
    @Subscribe
    public void event(VideoCommunityRecordEvent event) {

        this.videoSelectActivity = event.getActivity();
        iCameraExecutor = event.getTakePhoto();
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(this, VideoRecordActivity.class), TopicBaseFragment.REQUEST_CODE_VIDEO_SELECT);
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    REQ_CAMERA
            );
        }

    }

    /**
     * Once recording finishes, the stored executor receives a new, empty ImageItem.
     */
    @Subscribe
    public void recordFinishRecord(VideoRecordFinishEvent event) {

        if (null != iCameraExecutor) {
            iCameraExecutor.onTakePhotoResult(new ImageItem());
        }
    }

    /**
     * Once trimming finishes, the stored picker screen is closed.
     */
    @Subscribe
    public void recordFinishTrim(VideoTrimFinishEvent event) {
        if (videoSelectActivity != null) {
            videoSelectActivity.finish();
        }
    }

    /**
     * Only the first selected item is used. Its path, duration cast to int, width and height, with
     * 0 for the third argument, build the VideoBean for the trim screen. The trim screen reports
     * back under REQUEST_CODE_VIDEO_SELECT.
     */
    @Subscribe
    public void videoSelectFinishEvent(VideoCommunityTrimEvent event) {
        ArrayList<ImageItem> selectedList = event.getSelectedList();
        videoSelectActivity = event.getActivity();
        if (selectedList.get(0) != null) {
            ImageItem item = selectedList.get(0);
            //这里的图片url实际上是视频的url，这里为了少写个视频对象就没写
            VideoBean videoBean = new VideoBean(item.getPath(), (int) item.duration, 0, item.width, item.height);
            Intent intent = new Intent(this, VideoTrimActivity.class);
            intent.putExtra(Constants.CHECK_VIDEO, videoBean);
            Bundle bundle = new Bundle();
            startActivityForResult(intent, TopicBaseFragment.REQUEST_CODE_VIDEO_SELECT);
        }
    }


    /**
     * Opens a picker for a single video with 4 columns and a camera entry. onImagePickComplete is
     * empty, so nothing here acts on the pick result directly.
     */
    private void selectVideo() {
        ImagePicker.withMulti(new WeChatCommunityVideoPresenter())
                .setMaxCount(1)
                .setColumnCount(4)
                .mimeTypes(ImagePickerConfig.getVideoTypes())
                .setSelectMode(0)
                .showCamera(true)
                .setVideoSinglePick(false)
                .pick(this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                    }

                    @Override
                    public void onPickFailed(PickerError error) {
                        // A user cancel is silent. Any other picker error shows its message in a
                        // toast.
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }
                });
    }


    /**
     * Up to 9 images. They go to the release screen with request code
     * TopicBaseFragment.REQUEST_CODE_PIC_TOPIC, which refreshes the list on success.
     */
    private void selectImages() {
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(9)
                .setColumnCount(4)
                .setOriginal(true)
                .mimeTypes(ImagePickerConfig.getMimeTypes())
                .setSelectMode(1)
                .setDefaultOriginal(false)
                .showCamera(true)
                .setPreview(true)
                .pick(this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // A null or empty selection does nothing.
                        if (items == null || items.size() <= 0) {
                            return;
                        }
                        // The intent is built with the top activity as context but started from
                        // this activity, so the result comes back to onActivityResult here.
                        Intent intent3 = new Intent(ActivityUtils.getTopActivity(), ReleaseTopicActivity.class);
                        intent3.putExtra("fColumnId", "");
                        intent3.putExtra("fCommunityId", communityid);
                        intent3.putExtra("topic_type", "IMAGE_TOPIC");
                        intent3.putParcelableArrayListExtra("photos", items);
                        startActivityForResult(intent3, TopicBaseFragment.REQUEST_CODE_PIC_TOPIC);
                    }

                    @Override
                    public void onPickFailed(PickerError error) {
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Every listed request code except the video one triggers an
        // animated refresh, which calls onRefresh and reloads the first page.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TopicBaseFragment.REQUEST_CODE_PIC_TOPIC:
                case TopicBaseFragment.REQUEST_CODE_VOICE_TOPIC:
                case TopicBaseFragment.REQUEST_CODE_ACT_SELECT:
                case TopicBaseFragment.REQUEST_CODE_COLUMN_SELECT:
                case TopicBaseFragment.REQUEST_CODE_SOUND_TOPIC:
                case TopicBaseFragment.REQUEST_CODE_SOUND_SELECT:
                    if (resultCode == Activity.RESULT_OK) {
                        refreshLayout.autoRefresh();
                    }
                    break;
                case TopicBaseFragment.REQUEST_CODE_LIVE_SELECT:
                    if (resultCode == Activity.RESULT_OK) {
                        refreshLayout.autoRefresh();
                    }
                    break;
                case TopicBaseFragment.REQUEST_CODE_VIDEO_SELECT:
                    // REQUEST_CODE_VIDEO_SELECT is returned by the record or trim screen. The
                    // trimmed video is then forwarded to the release screen, and the list
                    // refreshes only if publishing succeeds.
                    if (data != null) { //处理裁剪页面反馈
                        VideoBean videoBean = data.getParcelableExtra(Constants.CHECK_VIDEO);

                        // The release screen's result goes to this lambda, not back through
                        // onActivityResult, so the refresh happens here.
                        AvoidOnResult mAvoidOnResult = new AvoidOnResult(this);
                        Intent intent = new Intent(this, ReleaseTopicActivity.class);
                        intent.putExtra("check_video", videoBean);
                        intent.putExtra("fCommunityId", communityid);
                        mAvoidOnResult.startForResult(intent, (resultCode1, data1) -> {
                            if (resultCode1 == Activity.RESULT_OK) {
                                refreshLayout.autoRefresh();
                            }
                        });

                    }
                    break;
            }
        }

    }

    /**
     * A sticky event, so one posted before registration is still delivered. It is removed after
     * handling so it is not delivered again on the next registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void sendSoundSucess(SendSoundEvent event) {
        if (event.sendSoundSuccess) {
            refreshLayout.autoRefresh();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mIjkMediaPlayer != null && mIjkMediaPlayer.isPlaying()) {
            mIjkMediaPlayer.pause();
            stopAni();
        }
    }

    private static final String TAG = "CommunityDetailActivity";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.release();
            stopAni();
        }
    }

    /**
     * The adapter position of the last sound tap, set by onSoundPlay and read by update.
     * lastPlayPosition starts at -1 until a play is recorded.
     */
    private int mPosition;
    private int lastPlayPosition = -1;

    @Override
    public void update() {
        if (1 == mAdapter.getItemViewType(mPosition) && null != mAdapter.getItem(mPosition) && "2".equals("" + mAdapter.getItem(mPosition).getfShareObjectType())) {
            String fShareObject = this.mAdapter.getItem(mPosition).getfShareObject();
            Gson gson = new Gson();
            SoundBean bean = gson.fromJson(fShareObject, SoundBean.class);
            lastPlayPosition = mPosition;
            lastPlayBtn = tappedPlayBtn;
            fShareObject = gson.toJson(bean);
            this.mAdapter.getItem(mPosition).setfShareObject(fShareObject);
        }
    }

    @Override
    public void updateBuffer(int percent) {

    }

    @Override
    public void BufferUpdateEnd() {

    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void playing(String fShareObject) {

    }

    @Override
    public void updateProgress() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * tappedPlayBtn is the button from the most recent sound tap. lastPlayBtn is copied from it
     * and has its icon reset by playFinish and programChange.
     */
    private ImageView tappedPlayBtn;
    private ImageView lastPlayBtn;


    TopicAdapter.onSoundPlayListener playListener = new TopicAdapter.onSoundPlayListener() {
        @Override
        public void onSoundPlay(int position, View btnAudioPlay, boolean isVoiceAuto) {
            if (btnAudioPlay instanceof ImageView) {
                tappedPlayBtn = (ImageView) btnAudioPlay;
            }
            mPosition = position;

            if (isVoiceAuto) {
                TopicEntity item = mAdapter.getItem(position);
                String fShareObject = item.getfShareObject();
                Gson gson1 = new Gson();
                SoundBean soundBean1 = gson1.fromJson(fShareObject, SoundBean.class);
                soundBean1.setFId(item.getFShareObjectId());
            } else {
                lastPlayPosition = mPosition;
                lastPlayBtn = tappedPlayBtn;
            }

            showBottomControl();

        }

        @Override
        public void onVideoStart(int position) {
        }

        @Override
        public void onAudioPlay(int position, ImageView imageView, boolean isPlaying, TopicEntity topicEntity) {
            if (isPlaying) {
                SpringAudioServiceController audioServiceController = SpringAudioServiceController.getInstance();
                if (audioServiceController.isPlaying()) {
                    audioServiceController.pause();
                }
                startPlayAudio(position, topicEntity);
                if (mIjkMediaPlayer == null) {
                    return;
                }
                startAni(imageView);
                mAdapter.getItem(position).setPlaying("1");
                // On completion the player is stopped and released, and the row's flag is reset to
                // "0" so the adapter draws it as stopped.
                mIjkMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer player) {
                        stopMediaPlay(topicEntity);
                        mAdapter.getItem(position).setPlaying("0");
                        releaseMediaPlayer();
                    }
                });
            } else {
                mAdapter.getItem(position).setPlaying("0");
                stopMediaPlay(topicEntity);
            }
        }

        @Override
        public void onAudioStop() {

        }

    };

    @Override
    public void playFinish() {
        if (lastPlayBtn != null) {
            lastPlayBtn.setImageResource(R.drawable.ic_play_white_195);
        }
    }

    @Override
    public void programChange() {
        if (lastPlayBtn != null) {
            lastPlayBtn.setImageResource(R.drawable.ic_play_white_195);
        }
    }

    /**
     * At most one player exists at a time. It is null when none is active or after a failed start.
     */
    private IjkMediaPlayer mIjkMediaPlayer;

    /**
     * Casting obj throws ClassCastException for anything that is not a TopicEntity. The current
     * player is stopped before a new one is created, so only one plays.
     */
    public void startPlayAudio(int position, Object obj) {
        TopicEntity item = (TopicEntity) obj;
        stopMediaPlay(item);
        startMediaPlay(item);
    }


    /**
     * The source is the item's sound URL, opened with the header map from Constants. prepareAsync
     * is followed at once by start. Any of the three caught exceptions releases the player and
     * nulls the field, and onAudioPlay checks for that.
     */
    public void startMediaPlay(TopicEntity item) {
        try {
            mIjkMediaPlayer = new IjkMediaPlayer();
            Map<String, String> headers = Constants.getHuaWeiCDNHeaderMap();
            mIjkMediaPlayer.setDataSource(item.getFSoundContent(), headers);
            mIjkMediaPlayer.prepareAsync();
            mIjkMediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            releaseMediaPlayer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releaseMediaPlayer();
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaPlayer();
        }
    }

    private void releaseMediaPlayer() {
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.release();
            mIjkMediaPlayer = null;
        }
    }

    public void stopMediaPlay(TopicEntity topicEntity) {
        // A playing player is stopped first. Any player, paused ones included, is then released
        // and cleared.
        if (mIjkMediaPlayer != null && mIjkMediaPlayer.isPlaying()) {
            mIjkMediaPlayer.stop();
        }
        releaseMediaPlayer();
        stopAni();
        // With a null entity only the player and the animation are reset, and the list flags are
        // left as they are.
        if (topicEntity == null) return;
        List<TopicEntity> commonData = mAdapter.getCommonData();
        if (commonData != null && commonData.size() > 0) {
            // Scans only the ordinary list and clears the first row marked "1", then stops. A null
            // entry also ends the scan. Pinned rows are not checked.
            for (int i = 0; i < commonData.size(); i++) {
                TopicEntity topicEntit = commonData.get(i);
                if (topicEntit == null) {
                    return;
                }
                if ("1".equals(topicEntit.getPlaying())) {
                    topicEntit.setPlaying("0");
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }

    }

    /**
     * The one running button animation. startAni stops the previous one first, so only one button
     * animates at a time.
     */
    private AnimationDrawable animationDrawable;

    /**
     * 点击替换新的背景图片，然后启动动画效果
     *
     * @param btnAudioPlay
     */
    public void startAni(ImageView btnAudioPlay) {
        // The cast further down needs frame_play_voice to be an animation-list drawable. Any
        // previous animation is stopped before the new one takes the field.
        btnAudioPlay.setImageResource(0);//必须先把原先的图标清除
        btnAudioPlay.setBackgroundResource(R.drawable.frame_play_voice);
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        animationDrawable = (AnimationDrawable) btnAudioPlay.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    /**
     * 关闭动画，并回到动画的第一帧
     */
    public void stopAni() {
        // The field is cleared afterwards, so a second call does nothing.
        if (animationDrawable != null) {
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
            animationDrawable = null;
        }
    }

    private void showPlayState() {
    }


    @Override
    public void onRequestPermissionsResult(final int code, final String[] permissions, final int[] results) {

        // Recording starts once every requested permission is granted. Otherwise, including an
        // interrupted request with an empty result, the settings dialog is shown on the picker
        // screen, but only while that screen is still alive.
        if (code == REQ_CAMERA) {
            // A grant here goes straight to the record screen, with the same request code as the
            // already-granted path in the record event.
            if (PermissionUtils.isGranted(results)) {
                startActivityForResult(new Intent(this, VideoRecordActivity.class), TopicBaseFragment.REQUEST_CODE_VIDEO_SELECT);
            } else if (videoSelectActivity != null && !videoSelectActivity.isDestroyed()) {
                PPermissionUtils.create(videoSelectActivity).showSetPermissionDialog(getString(R.string.picker_str_camera_permission));
            }
        }

        super.onRequestPermissionsResult(code, permissions, results);
    }
}
