/*
 * Shows a bottom-sheet dialog listing the comments on one object, fetched page by page from the
 * comment query service and displayed through TopicCommentAdapter. onCreate reads the factory
 * arguments into the object id, column id, starting count and comment type. onViewCreated then
 * wires the list, the refresh layout and the buttons, and loads the first page. The running total
 * mCommentNum changes when a comment is posted, a reply succeeds or the adapter reports deletions;
 * each change is shown in the header and passed to an optional CommentCountUpdateCallBack. Sticky
 * EventBus events supply unsent draft text, and outside the short-video host a Handler alternates
 * two column links every 3 seconds.
 */
package com.eltevik.spring.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import com.classic.common.MultipleStatusView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.adapter.TopicCommentAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.base.BaseBottomSheetDialog;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.common.TypeJumpUtil;
import com.eltevik.spring.events.NoCommentMessageEvent;
import com.eltevik.spring.events.NoSendCommentEvent;
import com.eltevik.spring.interfaces.CommentCountUpdateCallBack;
import com.eltevik.spring.interfaces.CommonCallBack;
import com.eltevik.spring.interfaces.CreateComment;
import com.eltevik.spring.interfaces.ModelCallback;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.views.ListViewComment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the click listener for every button wired in onViewCreated, dispatching them by
 * view id in onClick.
 */
public class CommentDialogFragment extends BaseBottomSheetDialog implements View.OnClickListener {
    /**
     * 对象Id
     */
    public static final String COMMENT_OBJ_ID = "comment_obj_id";
    /**
     * Argument key for a serialized ColumnEntity; when it is present, onCreate takes the object
     * and column ids from the entity instead of the separate id arguments.
     */
    public static final String COLUMN_DATA = "ColumnData";

    public static final String COLUMN_ID = "COLUMN_ID";
    public static final String HAS_PRAISE = "HAS_PRAISE";
    public static final String COMMENT_NUM = "Comment_num";
    public static final String COMMENT_TYPE = "Comment_Type";
    /**
     * Compared with getLocalClassName() of the host activity, which returns the class name
     * relative to the app package; the result selects the layout, the onStart sizing and the
     * visible header controls.
     */
    public static final String ACTIVITIES_SHORT_VIDEO_PLAY_ACTIVITY = "activities.ShortVideoPlayActivity";
    public static final String ACTIVITIES_TV_TV_LIVE_ACTIVITY = "activities.tv.TvLiveActivity";
    private EditDialogFragment mEditDialogFragment;

    /**
     * Root view from onCreateView, read later by onStart to measure the peek height and by
     * popWindowHeight.
     */
    private View mView;
    /**
     * 评论数
     */
    private int mCommentNum;

    /**
     * 评论类型
     */
    private int mCommentType;
    /**
     * 对象
     */
    private String mObjId;
    private String mColumnID;

    /**
     * 屏幕像素密度比例：分辨率高度/分辨率宽度  16:9=1.78
     */
    private float mDpiRatio;

    private TextView mTvCommentCount;
    private TextView mTvCommentSort;
    private TextView mTvReleaseComment;
    private ArrayList dataList;
    private MultipleStatusView mMultipleStatusView;
    private SmartRefreshLayout mRefreshLayout;
    private boolean isPraise;
    private ColumnEntity mColumnDataEntity;
    /**
     * 是否最热排序
     */
    private boolean isHotSort;
    private boolean toRefresh;
    private int mPopWindowHeight;
    private TextView mTvColumnCommunity;
    private TextView mTvLookBack;
    private TopicCommentAdapter mAdapter;
    /**
     * Message 10006 drives the link rotation: each pass hides whichever link is visible, shows the
     * other and schedules itself again after 3000 ms. If neither link is visible, nothing is
     * rescheduled and the cycle stops.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 10006) {
                // Clearing pending 10006 messages first keeps at most one rotation scheduled, even
                // if the message was posted more than once.
                mHandler.removeMessages(10006);
                if (mTvColumnCommunity.getVisibility() == View.VISIBLE) {
                    columnProgramInOutAnim(R.anim.test_out, mTvColumnCommunity, View.GONE);
                    columnProgramInOutAnim(R.anim.test_in, mTvLookBack, View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(10006, 3000);
                } else if (mTvLookBack.getVisibility() == View.VISIBLE) {
                    columnProgramInOutAnim(R.anim.test_out, mTvLookBack, View.GONE);
                    columnProgramInOutAnim(R.anim.test_in, mTvColumnCommunity, View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(10006, 3000);
                }
            }
            // Returning false lets the Handler fall through to its own handleMessage.
            return false;
        }
    });
    /**
     * Draft text delivered by NoCommentMessageEvent; comment() hands it to the next editor and
     * then clears it, so it is offered only once.
     */
    private String mOldCommentMessage;
    /**
     * 暂存的没有发出去的评论
     */
    private List<TopicCommentEntity> mNoSendCommentList;

    /**
     * Passed to the adapter for replying to a listed comment; it requires a logged-in user
     * (loginToDo with false), opens the reply dialog and, on success, adds one to the total and
     * reloads the first page.
     */
    CreateComment createCommentCallBack = (entity, position) -> {
        if (LoginUtils.loginToDo(Utils.getApp(), false)) {
            DialogUtil.showCommentReplayDialog(getActivity(), entity, new CommonCallBack() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.showCustomeShortToast("评论成功");
                    try {
                        // After a successful reply the cached unsent text of that comment is cleared.
                        // The catch covers an entry that cannot be matched.
                        for (TopicCommentEntity cached : mNoSendCommentList) {
                            if (entity.getFId().equals(cached.getFId())) {
                                cached.setNoSendComments(null);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCommentNum = mCommentNum + 1;
                    setCommentNum();
                    updateCommentCallBack();
                    loadData(true);
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showCustomeShortToast(message + "");
                }
            });
        } else {

            ToastUtils.showCustomeShortToast("请先登录");
        }
    };
    /**
     * Single listener set through addCommentUpdateListen; a later call replaces the earlier
     * listener.
     */
    public CommentCountUpdateCallBack mCommentCountUpdateCallBack;
    /**
     * Result handler for the post editor opened by comment(): a success adds one to the total,
     * notifies the listener and reloads from the first page, and a failure shows the error as a
     * long toast.
     */
    ModelCallback mCallback = new ModelCallback() {

        @Override
        public void onGetCorrectResult(CommonResonseBean commentBean) {
            mCommentNum = mCommentNum + 1;
            setCommentNum();
            updateCommentCallBack();
            loadData(true);
        }

        @Override
        public void onFail(String error) {
            Toast.makeText(SpringApplication.getAppContext(), error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Id-based factory that stores all five arguments, including the starting count shown in the
     * header.
     */
    public static CommentDialogFragment newInstance(String commentId, String columnID, boolean isPraise, int commentNum, int commentType) {

        CommentDialogFragment fragment = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COMMENT_OBJ_ID, commentId);
        bundle.putString(COLUMN_ID, columnID);
        bundle.putBoolean(HAS_PRAISE, isPraise);
        bundle.putInt(COMMENT_NUM, commentNum);
        bundle.putInt(COMMENT_TYPE, commentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Entity-based factory; it stores no COMMENT_NUM, so getInt in onCreate yields 0 and the
     * header starts at "评论 0".
     */
    public static CommentDialogFragment newInstance(ColumnEntity entity, boolean isPraise, int commentType) {

        CommentDialogFragment fragment = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(COLUMN_DATA, entity);
        bundle.putBoolean(HAS_PRAISE, isPraise);
        bundle.putInt(COMMENT_TYPE, commentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns null when the id-based factory was used, which selects the else branch below.
        mColumnDataEntity = (ColumnEntity) getArguments().getSerializable(COLUMN_DATA);
        if (mColumnDataEntity != null) {
            mObjId = mColumnDataEntity.getfMediaId();
            mColumnID = String.valueOf(mColumnDataEntity.getFColumnId());
        } else {
            mObjId = getArguments().getString(COMMENT_OBJ_ID);
            mColumnID = getArguments().getString(COLUMN_ID);
        }
        isPraise = getArguments().getBoolean(HAS_PRAISE);
        mCommentNum = getArguments().getInt(COMMENT_NUM);
        mCommentType = getArguments().getInt(COMMENT_TYPE);

        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // Computed once per fragment instance; onStart only compares it with 1.78.
        mDpiRatio = (float) dm.heightPixels / dm.widthPixels;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing runs only when the view exists, the screen ratio is 1.78 or lower and the host is
        // the short-video activity.
        if (mView != null) {
            /*
             * 处理高度自适应问题
             * */
            if (!(mDpiRatio > 1.78)) {
                if (ACTIVITIES_SHORT_VIDEO_PLAY_ACTIVITY.equals(getActivity().getLocalClassName())) {
                    //获取Dialog容器控件
                    View parent = (View) mView.getParent();
                    //获取Dialog容器控件的LayoutParams
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                    //获取Dialog容器控件的行为
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                    // measure(0, 0) passes UNSPECIFIED for both dimensions, so the measured height
                    // is the full content height; the peek height is set to it, and the container
                    // is pinned to top-center.
                    mView.measure(0, 0);
                    behavior.setPeekHeight(mView.getMeasuredHeight());
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    parent.setLayoutParams(params);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no attached activity the comparison receives null and the second layout is
        // inflated.
        if (ACTIVITIES_SHORT_VIDEO_PLAY_ACTIVITY.equals(getActivity() != null ? getActivity().getLocalClassName() : null)) {
            mView = inflater.inflate(R.layout.fragment_comment_list_dialog, container, false);
        } else {
            mView = inflater.inflate(R.layout.fragment_comment_list_dialog2, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListViewComment list = view.findViewById(R.id.listViewCommentDialog);
        LinearLayout llTab = mView.findViewById(R.id.ll_tab);
        mTvCommentCount = view.findViewById(R.id.tv_comment_count);
        mTvCommentSort = view.findViewById(R.id.tv_comment_sort);
        mTvCommentSort.setOnClickListener(this);
        mTvReleaseComment = view.findViewById(R.id.iv_tv_release_comment);
        mTvReleaseComment.setOnClickListener(this);
        ImageView ivExpress = view.findViewById(R.id.iv_topic_detail_express);
        ivExpress.setOnClickListener(this);
        mMultipleStatusView = view.findViewById(R.id.multiple_status_view_small);

        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        // Outside the short-video host, the link views are looked up and the rotation starts at
        // once; in that host they stay null and message 10006 is never sent.
        if (!ACTIVITIES_SHORT_VIDEO_PLAY_ACTIVITY.equals(getActivity().getLocalClassName())) {//直播设置隐藏
            llTab.setVisibility(View.GONE);
            mTvColumnCommunity = (TextView) view.findViewById(R.id.tv_column_community);
            mTvLookBack = (TextView) view.findViewById(R.id.tv_program_listen_back);
            mTvColumnCommunity.setOnClickListener(this);
            mTvLookBack.setOnClickListener(this);
            mHandler.sendEmptyMessage(10006);
        }
        // Both lists and the adapter are created before setCommentNum and loadData, which read
        // them.
        mNoSendCommentList = new ArrayList();
        dataList = new ArrayList();
        mAdapter = new TopicCommentAdapter(getActivity(), createCommentCallBack);
        list.setAdapter(mAdapter);
        // A tapped comment opens its child-comment list, sized to this dialog's current height.
        mAdapter.setCommentItemClick(entity -> {
            FragmentManager childFragmentManager = getChildFragmentManager();
            popWindowHeight();
            ChildCommentListFragment.newInstance(entity, mPopWindowHeight).show(childFragmentManager, "");
        });
        // Shows the count from the arguments until a post, reply or deletion changes it.
        setCommentNum();
        mAdapter.addCommentDeleteListen(count -> {
            // The total is reduced only when it does not go below zero. If count is above
            // the current total, the shown number is left unchanged.
            if (mCommentNum >= count) {
                mCommentNum = mCommentNum - count;
                setCommentNum();
                updateCommentCallBack();
            }
        });

        loadData(true);
    }

    @Override
    public void onDestroyView() {
        // Drops the pending rotation so the Handler does not animate views after they are
        // destroyed.
        mHandler.removeMessages(10006);
        super.onDestroyView();
    }

    /**
     * Reads the root view's current height, which is 0 if the view has not been laid out yet.
     */
    private void popWindowHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mPopWindowHeight = mView.getHeight();
    }

    /**
     * Replaces the column id used by the two column links; onCreate assigns mColumnID, so a call
     * made before onCreate is overwritten.
     */
    public void setColumnId(int columnId) {
        mColumnID = String.valueOf(columnId);
    }

    /**
     * Pages by cursor instead of by page number. A refresh sends empty cursors; a load-more sends
     * the last loaded item's popularity or check time, depending on the sort. Example: newest
     * order with last item check time 12345 sends checktimestamp "12345".
     */
    private void loadData(boolean refresh) {
        List<TopicCommentEntity> data = mAdapter.getArray();
        String createTime = "";
        String popularity = "";

        int size = data.size();
        if (refresh) {
        } else {
            // With no items loaded, a load-more sends an empty cursor, the same request as a first
            // page.
            if (size > 0) {
                TopicCommentEntity bean = data.get(size - 1);
                if (isHotSort) {
                    popularity = "" + bean.getFPopularity();
                } else {
                    createTime = "" + bean.getFCheckTime();
                }
            }
        }
        HashMap map = new HashMap();
        // The request carries the logged-in user's id with the object id and the comment type.
        map.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        map.put("objid", mObjId);
        map.put("objtype", "" + mCommentType);
        if (isHotSort) {
            map.put("querytype", 0 + "");
            map.put("popularity", popularity);
        } else {
            map.put("querytype", 1 + "");
            map.put("checktimestamp", createTime);
        }
        // The request runs on the IO scheduler, and results arrive on the main thread because the
        // callback updates views.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .queryComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<TopicCommentEntity>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TopicCommentEntity>> value) {
                        // This local list shadows the dataList field; only the server page is used
                        // here.
                        List<TopicCommentEntity> dataList = value.getData();
                        if (refresh) {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }
                            // An empty first page only sets the header to 0; the adapter keeps
                            // whatever it already held and the status view is not changed.
                            if (dataList == null || dataList.size() == 0) {
                                mTvCommentCount.setText("评论 " + 0);
                            } else {
                                mMultipleStatusView.showContent();
                                mAdapter.setData(dataList);
                            }
                        } else {
                            // An empty follow-up page tells the refresh layout there is no more
                            // data to load.
                            if (dataList == null || dataList.size() == 0) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mRefreshLayout.finishLoadMore();
                                mAdapter.appendData(dataList);
                            }
                        }
                    }
                });
    }

    /**
     * Example: a count of 5 shows "评论 5".
     */
    private void setCommentNum() {
        String commentNum = "评论 " + mCommentNum;
        mTvCommentCount.setText(commentNum);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_topic_detail_share:
                // Reads fields of mColumnDataEntity, which only the ColumnEntity factory supplies;
                // the 17 is passed unchanged to ShareListActivity.open.
                ShareListActivity.open(getActivity(),
                        mColumnDataEntity.getFPicture(),
                        "电视直播" + "|" + mColumnDataEntity.getfMediaName(),
                        mColumnDataEntity.getFBriefIntroduction(),
                        17,
                        "",
                        mColumnDataEntity.getfMediaId() + "",
                        false);
                break;
            case R.id.iv_tv_release_comment:
                // Plain post button; the expression icon below opens the same editor with
                // SHOW_TYPE_SMALLPICTURE instead of SHOW_TYPE_NONE.
                comment(EditDialogFragment.SHOW_TYPE_NONE);
                break;
            case R.id.iv_topic_detail_express:
                comment(EditDialogFragment.SHOW_TYPE_SMALLPICTURE);
                break;
            case R.id.tv_comment_sort:
                hotSortSwitch();
                break;
            case R.id.tv_column_community: {
                // Type_Channel_TV opens the column with the extra argument 18; every other type
                // uses the two-argument form.
                if (mCommentType == TypeJumpUtil.Type_Channel_TV) {
                    ColumnActivity.open(mColumnID, "", 18);
                } else {
                    ColumnActivity.open(mColumnID, "");
                }
            }

            break;
            // Same type split as the community link, with "review" as the second argument.
            case R.id.tv_program_listen_back: {
                if (mCommentType == TypeJumpUtil.Type_Channel_TV) {
                    ColumnActivity.open(mColumnID, "review", 18);
                } else {
                    ColumnActivity.open(mColumnID, "review");
                }
            }

            break;
        }
    }


    /**
     * Requires a logged-in user (loginToDo with true); the stored draft text is passed to the
     * editor and the result arrives in mCallback.
     */
    private void comment(int showType) {
        if (LoginUtils.loginToDo(getActivity(), true)) {
            // Uses mObjId, which is the media id when the ColumnEntity factory is used.
            // Object type is always Type_Channel_TV here, whatever mCommentType is.
            mEditDialogFragment = EditDialogFragment.newInstance(showType, mObjId, TypeJumpUtil.Type_Channel_TV, null, mOldCommentMessage);
            mOldCommentMessage = null;
            mEditDialogFragment.setmCallback(mCallback);
            mEditDialogFragment.show(getChildFragmentManager(), "EditDialog");
        }
    }

    /**
     * Receives a sticky event on the main thread and merges the entity's unsent reply text into
     * mNoSendCommentList by FId, updating a match or appending a new entry. Removing the sticky
     * event afterwards stops it from being delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void replyCommentEvent(NoSendCommentEvent bean) {
        TopicCommentEntity commentEntity = bean.commentBean;
        boolean cached = false;
        for (int i = 0; i < mNoSendCommentList.size(); i++) {
            if (commentEntity.getFId().equals(mNoSendCommentList.get(i).getFId())) {
                mNoSendCommentList.get(i).setNoSendComments(commentEntity.getNoSendComments());
                cached = true;
                break;
            }
        }
        if (!cached) {
            mNoSendCommentList.add(commentEntity);
        }
        EventBus.getDefault().removeStickyEvent(bean);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNoCommentMessageEvent(NoCommentMessageEvent bean) {
        // Keeps the draft text for the next comment() call; removing the sticky event means it is
        // consumed once.
        mOldCommentMessage = bean.commentString;
        EventBus.getDefault().removeStickyEvent(bean);
    }

    private void columnProgramInOutAnim(int animId, TextView textView, int visibility) {
        // The cast requires the animation resource to be a scale animation; any other type throws
        // ClassCastException. Visibility is set right after the animation starts.
        ScaleAnimation outAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(SpringApplication.getAppContext(), animId);
        textView.startAnimation(outAnimation);
        textView.setVisibility(visibility);
    }

    /**
     * Sends the current total to the listener, if one is set, after each change to the count.
     */
    private void updateCommentCallBack() {
        if (mCommentCountUpdateCallBack != null) {
            mCommentCountUpdateCallBack.commentUpdate(mCommentNum);
        }
    }

    public void addCommentUpdateListen(CommentCountUpdateCallBack callBack) {
        mCommentCountUpdateCallBack = callBack;
    }

    /**
     * Switches between the two orders and sets the label to the order now in use. It reloads from
     * the first page because the cursor field differs between orders.
     */
    private void hotSortSwitch() {
        if (isHotSort) {
            mTvCommentSort.setText("最新");
            isHotSort = false;
        } else {
            mTvCommentSort.setText("最热");
            isHotSort = true;
        }
        toRefresh = true;
        loadData(true);
    }

}
