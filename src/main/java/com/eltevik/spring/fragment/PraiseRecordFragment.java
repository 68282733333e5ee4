/*
 * Shows a paged list of like records for the logged-in user, sent or received depending on
 * praiseType, with pull-to-refresh and load-more. Each load asks the server for ten records and
 * sets the raw CommentListBean page aside. It then converts the page to SimpleCommentBean items
 * for the adapter, and on the main thread either replaces or appends both lists together.
 * likeTimeStamp is the paging cursor: null for the first page, then the time of the last displayed
 * item. Because dataList and redundancyDataList are filled in the same steps, a tapped row's
 * position selects its raw record.
 */
package com.eltevik.spring.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.eltevik.spring.adapter.SimpleCommentAdapter;
import com.eltevik.spring.bean.CommentListBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.SimpleCommentBean;
import com.eltevik.spring.message.Praise2SimpleCommentFunction;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.CommentPraiseRecordUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle4.components.support.RxFragment;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 点赞记录列表界面
 * Use the {@link PraiseRecordFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PraiseRecordFragment extends RxFragment implements OnLoadMoreListener, OnRefreshListener, MultiItemTypeAdapter.OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";
    /**
     * These statics are the type values callers pass to newInstance; the chosen value goes into
     * the request and into Praise2SimpleCommentFunction.
     */
    public static int PRAISE_TYPE_SEND = 1;
    public static int PRAISE_TYPE_RECEIVED = 0;

    @BindView(R.id.multiple_status_view_small)
    MultipleStatusView multipleStatusViewSmall;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Stays PRAISE_TYPE_SEND when the fragment has no arguments.
     */
    public int praiseType = PRAISE_TYPE_SEND;

    /**
     * Backs the adapter; initView creates it once and later loads change it in place, so the
     * adapter is notified after each change.
     */
    private ArrayList<SimpleCommentBean> dataList;

    private SimpleCommentAdapter simpleCommentAdapter;

    /**
     * Load-more cursor: null asks for the first page, otherwise it holds the last loaded item's
     * time as a string.
     */
    private String likeTimeStamp;
    /**
     * Holds the raw records in the same order as dataList, so the same position indexes both.
     */
    private ArrayList<CommentListBean> redundancyDataList = new ArrayList<>();


    public PraiseRecordFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PraiseRecordFragment.
     */
    public static PraiseRecordFragment newInstance(int type) {
        PraiseRecordFragment fragment = new PraiseRecordFragment();
        Bundle args = new Bundle();
        // Read back in onCreate.
        args.putInt(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            praiseType = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View commentView = inflater.inflate(R.layout.recycleview_with_refresh_multi, container, false);
        // Bound before showLoading, since multipleStatusViewSmall is only set by the binding.
        ButterKnife.bind(this, commentView);
        multipleStatusViewSmall.showLoading();
        return commentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because loadData's callback writes into dataList and notifies
        // the adapter that initView creates.
        initView();
        loadData(true);
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataList = new ArrayList<>();
        simpleCommentAdapter = new SimpleCommentAdapter(getActivity(), dataList);
        recyclerView.setAdapter(simpleCommentAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        simpleCommentAdapter.setOnItemClickListener(this);

    }


    /*
     * 请求数据
     * */
    private void loadData(boolean isRefresh) {
        // Assumes a logged-in user; the result of getLoginUser is dereferenced directly.
        String uerId = LoginUserUtil.getLoginUser().getUser_id();
        // A fresh list per call, so each request gathers only its own page; it is copied into
        // redundancyDataList only after the response passes isSuccess.
        List<CommentListBean> pageRecords = new ArrayList<>();
        // 10 is the page size, praiseType selects sent or received records, and likeTimeStamp is
        // the cursor.
        RetrofitManager
                .getInstance()
                .create(RetrofitInterface.class)
                .praiseRecordList(uerId, praiseType, 10, likeTimeStamp)
                .map(bean -> {
                    // keep the raw records so item clicks can jump to the original comment
                    // This runs on the io scheduler, before observeOn. A page with null data adds
                    // nothing. The records are applied on the main thread together with dataList.
                    pageRecords.addAll(bean.getData() == null ? Collections.emptyList() : bean.getData());
                    return bean;
                })
                .map(new Praise2SimpleCommentFunction(praiseType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommonResonseBean<List<SimpleCommentBean>>>bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<List<SimpleCommentBean>>>(refreshLayout, multipleStatusViewSmall) {

                    @Override
                    public void onSuccess(CommonResonseBean<List<SimpleCommentBean>> basBean) {
                        // A failed response shows a toast and the error state and leaves both
                        // lists untouched, so a failed load-more keeps the rows already shown.
                        if (basBean.isSuccess()) {
                            List<SimpleCommentBean> data = basBean.getData();
                            // Refresh replaces both lists wholesale; for example, after two pages
                            // of 10 rows, a refresh that returns 10 leaves 10 in each list.
                            if (isRefresh) {
                                //下拉刷新
                                if (data == null || data.size() == 0) {
                                    multipleStatusViewSmall.showEmpty("暂无点赞", "暂时没有点赞消息");
                                } else {
                                    dataList.clear();
                                    dataList.addAll(data);
                                    redundancyDataList.clear();
                                    redundancyDataList.addAll(pageRecords);
                                    simpleCommentAdapter.notifyDataSetChanged();
                                }
                            } else {
                                //上拉加载更多
                                if (data != null) {
                                    dataList.addAll(data);
                                    redundancyDataList.addAll(pageRecords);
                                    simpleCommentAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ToastUtils.showCustomeShortToast(basBean.getMessage());
                            multipleStatusViewSmall.showError();
                        }

                    }

                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With no rows there is no cursor to page from, so the spinner is stopped without a
        // request; otherwise a last row with time 1500 sends "1500" as likeTimeStamp.
        if (dataList.size() > 0) {
            likeTimeStamp = String.valueOf(dataList.get(dataList.size() - 1).getTime());
            loadData(false);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the cursor makes the next request fetch the first page again.
        likeTimeStamp = null;
        loadData(true);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Uses redundancyDataList rather than the adapter's items because the jump needs the raw
        // CommentListBean.
        CommentPraiseRecordUtils.commentPraiseRecordJump(redundancyDataList.get(position));
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
