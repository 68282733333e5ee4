/*
 * Shows a paged list of comments for one object, whose id, type and owner id come from the
 * fragment arguments, and fills a TopicCommentAdapter from a Retrofit comment query.
 * Pull-to-refresh, load-more, the adapter's reply and delete callbacks, the public refresh methods
 * and a successful post all run through loadData. A refresh asks for the first page, while a
 * load-more sends a cursor taken from the last loaded comment: its popularity when queryType is 0,
 * its check time otherwise. Sticky EventBus events supply a saved draft for a new comment and
 * unsent reply texts, kept per comment id. The host can toggle refresh and load-more, a shortened
 * list with a read-more footer and list-height fitting, and is told when each load ends.
 */
package com.eltevik.spring.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.CommentActivity;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.adapter.TopicCommentAdapter;
import com.eltevik.spring.bean.CommentObjHolder;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.events.NoCommentMessageEvent;
import com.eltevik.spring.events.NoSendCommentEvent;
import com.eltevik.spring.interfaces.CommonCallBack;
import com.eltevik.spring.interfaces.CreateComment;
import com.eltevik.spring.interfaces.DeleteComment;
import com.eltevik.spring.interfaces.ModelCallback;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.ScreenUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.views.ScrollableHelper;
import com.eltevik.spring.views.WonderfulBottomView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle4.components.support.RxFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论
 */
public class CommentFragment extends RxFragment implements OnLoadMoreListener, OnRefreshListener, ScrollableHelper.ScrollableContainer {

    /**
     * When true, a refresh that returns at least maxExpansSize comments puts the adapter in its
     * shortened mode and adds the read-more footer; fewer comments remove the footer.
     */
    private boolean isSimpleExpand;
    /**
     * Threshold for the shortened list: with 3, a refresh returning 3 or more comments (size > 2)
     * shows the footer.
     */
    private int maxExpansSize;
    /**
     * Created lazily on the first refresh that needs it, then reused; its parent tells whether it
     * is currently attached as a footer.
     */
    private TextView readMoreTv;
    private int objType; // 被评论对象类型
    private String objid; // 被评论对象id
    private String objOwnerId; //创建者id

    /**
     * Argument keys written by newInstance and read in onCreate: param1 object id, param2 object
     * type, param3 queryType, param4 owner id.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static String ARG_PARAM3 = "param3";
    private static String ARG_PARAM4 = "param4";
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.multiple_status_view_small)
    MultipleStatusView multipleStatusViewSmall;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields are null.
     */
    Unbinder unbinder;
    private TopicCommentAdapter mAdapter;

    private String mParam1;
    private String mParam2;
    /**
     * Draft text from a sticky NoCommentMessageEvent; it is passed once to the edit dialog and
     * then cleared.
     */
    private String mOldCommentMessage;
    // 1 : 按回复时间排序、0:热度排序
    private int queryType = 1;
    /**
     * These two flags hold values set before the view exists so onCreateView can apply them to the
     * refresh layout.
     */
    private boolean enableRefresh = false;
    private boolean enableLoadMore = false;
    private WonderfulBottomView bottomView;
    private CommentObjHolder commentObjHolder;
    //没有发送的评论
    private List<TopicCommentEntity> mNoSendCommentList;
    /**
     * When true, each refresh resizes the ListView to the full height of its rows, and an empty
     * result gives the status view three quarters of the screen height.
     */
    private boolean isNeedComputeListViewHeight;
    private ArrayList dataList;
    /**
     * Host callback; loadData calls it with true after every success and every failure.
     */
    private onRefreshFinish mRefreshFinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNoSendCommentList = new ArrayList<>();
        // Registered here and unregistered in onDestroy, so sticky events posted before this
        // fragment was created are delivered right away.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            objid = getArguments().getString(ARG_PARAM1);
            objType = getArguments().getInt(ARG_PARAM2);
            // The three-argument newInstance stores no param3, so the default 1 (order by reply
            // time) applies.
            queryType = getArguments().getInt(ARG_PARAM3, 1);
            objOwnerId = getArguments().getString(ARG_PARAM4);
            commentObjHolder = new CommentObjHolder(objid, objOwnerId, objType + "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_comment, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        // Applies flags that setEnableRefresh or setEnableLoadMore may have stored before the view
        // was inflated.
        refreshLayout.setEnableRefresh(enableRefresh);
        refreshLayout.setEnableLoadMore(enableLoadMore);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        return inflate;
    }

    //回复评论添加子评论
    CreateComment createCommentCallBack = new CreateComment() {
        // Called by the adapter when the user replies to a row; a reply dialog opens only after
        // the login check passes, and a successful reply clears that row's unsent text and reloads
        // page one.
        @Override
        public void onCreateComment(TopicCommentEntity commentEntity, int position) {
            String replyObjId = commentEntity.getFId(); //回复对象id
            if (LoginUtils.loginToDo(getContext(), false)) {
                DialogUtil.showCommentReplayDialog(getActivity(), commentEntity, new CommonCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.showCustomeShortToast("评论成功");
                        try {
                            // Clears the unsent reply text for this row after a successful post,
                            // then reloads the first page. Any failure here is only printed.
                            for (TopicCommentEntity draft : mNoSendCommentList) {
                                // Drafts are matched by comment id; replyCommentEvent keeps at
                                // most one entry per id, so stopping at the first match is enough.
                                if (commentEntity.getFId().equals(draft.getFId())) {
                                    draft.setNoSendComments(null);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reloading the first page makes the new reply appear in the list.
                        loadData(true);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        ToastUtils.showCustomeShortToast(errorMessage + "");
                    }
                });
            } else {
                //未登录去登录
                ToastUtils.showCustomeShortToast("请先登录");
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataList = new ArrayList();
        // Deleting a comment also reloads the first page, so the list is rebuilt from the server
        // rather than edited locally.
        mAdapter = new TopicCommentAdapter(getContext(), createCommentCallBack, new DeleteComment() {
            @Override
            public void onDeleteComment(List<TopicCommentEntity> array) {
                //删除
                loadData(true);
            }
        });
        listView.setAdapter(mAdapter);
        // Hooks up the host activity's bottom bar, if there is one, before the first load.
        listClick();
        // Must follow setAdapter, because loadData reads the adapter's current list to build its
        // cursor.
        loadData(true);
    }

    /**
     * Safe to call before the view exists: the flag is stored, and onCreateView applies it.
     */
    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enableRefresh);
        }

    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(enableLoadMore);
        }

    }

    /**
     * Being sticky, the event reaches this subscriber even if it was posted before registration;
     * removing it afterwards stops it from being delivered again to later registrations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNoCommentMessageEvent(NoCommentMessageEvent event) {
        mOldCommentMessage = event.commentString;
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls listView, refreshLayout and multipleStatusViewSmall, which is why the
        // enable setters check refreshLayout for null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public CommentFragment() {
        // Required empty public constructor
    }

    /**
     * @param objid 被评论对象 id
     * @return A new instance of fragment CommentFragment.
     */
    public static CommentFragment newInstance(String objid, int objType, int queryType, String objOwnerId) {
        // Every value is stored under the keys that onCreate reads back.
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, objid);
        args.putInt(ARG_PARAM2, objType);
        args.putInt(ARG_PARAM3, queryType);
        args.putString(ARG_PARAM4, objOwnerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Omits queryType, so the fragment falls back to reply-time ordering (1).
     */
    public static CommentFragment newInstance(String objid, int objType, String objOwnerId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, objid);
        args.putInt(ARG_PARAM2, objType);
        args.putString(ARG_PARAM4, objOwnerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Acts only when hosted by WonderfulDetailActivity: the bottom bar's comment and praise views
     * both start makeComment, and the share view opens the share list with the activity's cover,
     * name and brief introduction.
     */
    private void listClick() {
        Activity activity = getActivity();
        if (getActivity() instanceof WonderfulDetailActivity) {
            WonderfulDetailActivity wonderfulDetailActivity = ((WonderfulDetailActivity) activity);
            WonderfulItemEntity wonderfulItemEntity = wonderfulDetailActivity.getWonderfulItemEntity();
            bottomView = wonderfulDetailActivity.getBottomView();
            if (bottomView != null) {
                bottomView.getCommentView().setOnClickListener(view -> makeComment());

                // The title is "活动|" followed by the name; for a name X it becomes "活动|X", and the
                // description wraps the name in #…# before the intro.
                bottomView.getShareView().setOnClickListener(view -> share(wonderfulItemEntity.getFCover(), "活动|" + wonderfulItemEntity.getFName(), "和我一起参加#" + wonderfulItemEntity.getFName() + "#活动吧！" + wonderfulItemEntity.getFBriefIntroduction(), 0, "", wonderfulItemEntity.getFId(), false));
                bottomView.getPraiseView().setOnClickListener(view -> makeComment());
            }
        }
    }

    //回复评论添加子评论
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void replyCommentEvent(NoSendCommentEvent event) {
        // Keeps one unsent-reply entry per comment id: an existing entry gets its text replaced,
        // otherwise the event's own bean is added. Two events for the same id leave one entry
        // holding the second text.
        TopicCommentEntity commentEntity = event.commentBean;
        boolean replaced = false;
        for (int i = 0; i < mNoSendCommentList.size(); i++) {
            if (commentEntity.getFId().equals(mNoSendCommentList.get(i).getFId())) {
                //替换未发送的评论
                mNoSendCommentList.get(i).setNoSendComments(commentEntity.getNoSendComments());
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            mNoSendCommentList.add(event.commentBean);
        }
        // Removed so the same draft is not replayed when the subscriber registers again.
        EventBus.getDefault().removeStickyEvent(event);
    }


    /**
     * 刷新
     */
    public void refresh() {
        loadData(true);
    }

    /**
     * 设置加载数据，判断是否加载完毕，是否显示空view
     */
    public void setOnRefreshFinish(onRefreshFinish refreshFinish) {
        this.mRefreshFinish = refreshFinish;
    }


    /**
     * Builds the query for one page. A refresh sends empty cursors and gets page one; a load-more
     * reads the last adapter item, e.g. with queryType 0 and popularity 57 it sends
     * "popularity"="57" and no checktimestamp key. On an empty adapter a load-more sends the same
     * request as a refresh.
     */
    private void loadData(boolean isRefresh) {
        List<TopicCommentEntity> array = mAdapter.getArray();
        String fPopularity = "";
        String checkTimestamp = "";
        int size = array.size();
        if (!isRefresh) {
            if (size > 0) {

                TopicCommentEntity commentEntity = array.get(size - 1);
                if (queryType == 0) { //热门评论
                    fPopularity = commentEntity.getFPopularity() + "";
                    checkTimestamp = "";
                } else {
                    checkTimestamp = commentEntity.getFCheckTime() + "";
                    fPopularity = "";
                }
            }
        }
        Map<String, String> requestData = new HashMap<>();
        // The request always carries the logged-in user's id along with the object id and type.
        requestData.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        requestData.put("objid", objid);
        requestData.put("objtype", objType + "");
        if (queryType == 0) {
            requestData.put("querytype", queryType + "");
            requestData.put("popularity", fPopularity);
        } else {
            requestData.put("querytype", queryType + "");
            requestData.put("checktimestamp", checkTimestamp);
        }

        // The request runs on the IO thread and results arrive on the main thread; bindToLifecycle
        // ends the subscription with the fragment so callbacks do not touch released views.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .queryComment(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<List<TopicCommentEntity>>>(refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TopicCommentEntity>> data) {
                        if (mRefreshFinish != null) {
                            mRefreshFinish.onRefreshFinish(true);
                        }
                        List<TopicCommentEntity> commentEntityList = data.getData();
                        if (isRefresh) {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }
                            if (isSimpleExpand) {
                                // size > maxExpansSize - 1 is the same as size >= maxExpansSize;
                                // with 5, exactly 5 comments already show the footer.
                                if (commentEntityList != null && commentEntityList.size() > (maxExpansSize - 1)) {
                                    mAdapter.IsSimpleExpand(isSimpleExpand, maxExpansSize);
                                    if (readMoreTv == null) {
                                        readMoreTv = createReadMoreTextView();
                                    }
                                    // A view with no parent is not attached, so repeated refreshes
                                    // never add the footer twice.
                                    if (readMoreTv.getParent() == null) {
                                        listView.addFooterView(readMoreTv);
                                    }
                                } else {
                                    if (readMoreTv != null && readMoreTv.getParent() != null) {
                                        listView.removeFooterView(readMoreTv);
                                    }
                                }
                            }
                            // An empty first page marks the end of data and shows the empty
                            // status; when height fitting is on, the empty view gets 3/4 of the
                            // screen, e.g. 1440 px on a 1920 px screen.
                            if (commentEntityList == null || commentEntityList.size() == 0) {
                                refreshLayout.finishRefreshWithNoMoreData();
                                multipleStatusViewSmall.showEmpty("暂无评论", "快来发表你的评论吧");
                                if (isNeedComputeListViewHeight){
                                    multipleStatusViewSmall.getLayoutParams().height= (int)(ScreenUtils.getScreenHeight()*3/4f);
                                }
                            } else {
                                multipleStatusViewSmall.showContent();
                                // Only a non-empty page is handed to the adapter, replacing its
                                // list.
                                mAdapter.setData(commentEntityList);
                            }
                            if (isNeedComputeListViewHeight) {
                                computeListViewHeight();
                            }
                        } else {
                            // Load-more branch: a non-empty page is appended, so the next cursor
                            // comes from its last item; an empty page disables further loading.
                            refreshLayout.finishLoadMore();
                            multipleStatusViewSmall.showContent();
                            if (commentEntityList == null || commentEntityList.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mAdapter.appendData(commentEntityList);
                            }
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // Failures also report true to the host, then fall through to the
                        // observer's default handling and return its result.
                        if (mRefreshFinish != null) {
                            mRefreshFinish.onRefreshFinish(true);
                        }
                        return super.onFailure(e);
                    }
                });
    }

    //计算listview的高度
    private void computeListViewHeight() {
        setListViewHeightBasedOnChildren(listView);
    }

    /**
     * listview高度自适应
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Measures each row with unspecified size (0, 0) and sums the heights plus one divider
        // between rows; three 100 px rows with a 2 px divider give 304 px. Once a footer is added,
        // getAdapter wraps the adapter, so the footer is counted as well. Any exception is logged
        // and leaves the height unchanged.
        try {
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();
            // With no adapter there is nothing to measure, so the height is left alone.
            if (listAdapter == null) {
                return;
            }
            int totalHeight = 0;
            // listAdapter.getCount()返回数据项的数目
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("计算listview高度失败");
        }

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
    public View getScrollableView() {
        return listView;
    }


    /**
     * Opens the comment dialog filled with the saved draft, then clears the draft so it is used
     * only once; a successful post reloads page one.
     */
    public void onViewClicked() {
        EditDialogFragment editDialogFragment = EditDialogFragment.
                newInstance(EditDialogFragment.SHOW_TYPE_NONE, objid, objType, objOwnerId, mOldCommentMessage);
        mOldCommentMessage = null;
        editDialogFragment.setmCallback(new ModelCallback() {
            @Override
            public void onGetCorrectResult(CommonResonseBean data) {
                loadData(true);
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.showCustomeShortToast(errMsg);
            }
        });
        editDialogFragment.show(getChildFragmentManager(), "EditDialog");
    }

    public void makeComment() {
        // Uses the application context for the login check; the dialog opens only when it reports
        // a logged-in user.
        final boolean isLogin = LoginUtils.loginToDo(com.eltevik.spring.utils.blankj.Utils.getApp(), true);
        if (isLogin) {
            onViewClicked();
        } else {
            ToastUtils.showCustomeShortToast("请先登录");
        }
    }

    /**
     * 设置评论的显示顺序
     *
     * @param queryType // 1 : 按回复时间排序、0:热度排序
     */
    public void setQueryType(int queryType) {
        // Reloads from the first page because the cursor field changes with the order, so an old
        // cursor would not fit.
        this.queryType = queryType;
        loadData(true);
    }

    /**
     * 是否需要设置listview高度
     */
    public void setNeedComputeListViewHeight(boolean isNeedComputeListViewHeight) {
        // Takes effect on the next refresh; load-more pages do not resize the list.
        this.isNeedComputeListViewHeight = isNeedComputeListViewHeight;
    }

    /**
     * Host callback after each load; the shown code always passes true.
     */
    public interface onRefreshFinish {
        void onRefreshFinish(boolean success);
    }

    /**
     * adapter是否显示精简版本
     */
    public void setIsSimpleExpand(boolean isSimpleExpand, int maxExpansSize) {
        // Read only when a refresh completes, so it should be set before the first load or
        // followed by refresh().
        this.isSimpleExpand = isSimpleExpand;
        this.maxExpansSize = maxExpansSize;
    }

    /**
     * 创建listview底部阅读更多的textview
     */
    private TextView createReadMoreTextView() {
        // Footer that opens CommentActivity for the same object, id, type and owner, to show the
        // full comment list.
        TextView textView = new TextView(getActivity());
        textView.setText("点击查看更多");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.main_text_color));
        int padding = (int) getResources().getDimension(R.dimen.distance_15dp);
        textView.setPadding(0, padding, 0, padding);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(v -> CommentActivity.open(objid, objType, objOwnerId));
        return textView;
    }

    public boolean isSimpleExpand() {
        return isSimpleExpand;
    }

    public void setSimpleExpand(boolean simpleExpand) {
        // Changes only the flag; maxExpansSize keeps its last value.
        isSimpleExpand = simpleExpand;
    }

    public void share(String shareimage, String title, String desc, int shareType, String redirectUrl, String shareId, boolean isLandscape) {
        // Opens the share list in the host activity with the given image, texts, type, redirect
        // URL, id and orientation.
        ShareListActivity.open(getActivity(), shareimage, title, desc, shareType, redirectUrl, shareId, isLandscape);
    }
}
