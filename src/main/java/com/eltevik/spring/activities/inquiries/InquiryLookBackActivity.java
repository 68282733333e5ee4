/*
 * Shows a paged list of past inquiries, using the recycler, refresh layout, title bar and status
 * view that RecyclerViewActivity supplies. One list backs the adapter; loadData(true) replaces its
 * contents and loadData(false) appends the next page. A time cursor taken from the last loaded
 * item selects each following page. Each row's menu opens a dialog whose result removes the row or
 * flips its comment flag.
 */
package com.eltevik.spring.activities.inquiries;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltevik.spring.activities.RecyclerViewActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.InquiryFirstRecordBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * FileDescription: 往期回顾
 */

public class InquiryLookBackActivity extends RecyclerViewActivity {
    private CollectInquiryReplyAdapter mCollectInquiryReplyAdapter;
    /**
     * Shared by the adapter, the menu handler and loadData; changes go through it and then
     * notifyDataSetChanged.
     */
    private List<InquiryFirstRecordBean> mFirstRecordBeanList;
    /**
     * Index of the row whose menu was last tapped; the dialog handler reads it to find the row to
     * remove.
     */
    private int mClickPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "往期回顾");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mFirstRecordBeanList = new ArrayList<>();
        mCollectInquiryReplyAdapter = new CollectInquiryReplyAdapter(mFirstRecordBeanList, false);
        mCollectInquiryReplyAdapter.setOnDropDownMenuClickListener(position -> {
            mClickPosition = position;
            // The question id, author id, comment flag and check status of the tapped row are
            // passed to the dialog, along with the fixed values 14 and 2.
            int questionId = mFirstRecordBeanList.get(position).getFId();
            int userId = mFirstRecordBeanList.get(position).getFCreateUserid();
            boolean isAllowComment = mFirstRecordBeanList.get(mClickPosition).getFIsAllowComment();
            InquiryDialogFragment inquiryDialogFragment = InquiryDialogFragment.
                    newInstance(questionId, userId, isAllowComment, mFirstRecordBeanList.get(mClickPosition).getFCheckStatus(),
                            14, 2);
            inquiryDialogFragment.show(getSupportFragmentManager(), "inquiry");
            inquiryDialogFragment.setOnItemClickListener(action -> {
                switch (action) {
                    // Action 0 drops the tapped row from the list and redraws it.
                    case 0:
                        mFirstRecordBeanList.remove(mClickPosition);
                        mCollectInquiryReplyAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        // Action 1 flips the flag from the value read when the menu opened: a row
                        // that did not allow comments is set to 1, otherwise to 0.
                        if (!isAllowComment) {
                            mFirstRecordBeanList.get(position).setFIsAllowComment(1);
                        } else {
                            mFirstRecordBeanList.get(position).setFIsAllowComment(0);
                        }
                        break;
                }
            });
        });
        recyclerView.setAdapter(mCollectInquiryReplyAdapter);
        loadData(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loading more needs a last item for the cursor, so an empty list ends paging at
                // once.
                if (mFirstRecordBeanList.size() > 0) {
                    loadData(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        String addTime;
        if (isRefresh) {
            // A refresh starts from now, in seconds; for example 1234567 ms becomes "1234".
            addTime = String.valueOf(System.currentTimeMillis() / 1000);
        } else {
            // The next page starts from the last item's FCrdate divided by 1000; for example
            // 123456000 becomes "123456".
            addTime = String.valueOf(mFirstRecordBeanList.get(mFirstRecordBeanList.size() - 1).getFCrdate() / 1000);
        }
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getLookBackInquiry(userId, 20, addTime)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<InquiryFirstRecordBean>>>(multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<InquiryFirstRecordBean>> bean) {
                        if (bean.isSuccess()) {
                            if (isRefresh) {
                                // A refresh clears the old rows before adding new ones, so an
                                // empty result leaves an empty list and shows the empty state.
                                mFirstRecordBeanList.clear();
                                List<InquiryFirstRecordBean> inquiryFirstRecordBeans = bean.getData();
                                if (null != inquiryFirstRecordBeans && inquiryFirstRecordBeans.size() > 0) {
                                    mFirstRecordBeanList.addAll(inquiryFirstRecordBeans);
                                } else {
                                    multipleStatusViewSmall.showEmpty();
                                }
                                refreshLayout.finishRefresh();
                            } else {
                                List<InquiryFirstRecordBean> inquiryFirstRecordBeans = bean.getData();
                                if (null != inquiryFirstRecordBeans && inquiryFirstRecordBeans.size() > 0) {
                                    mFirstRecordBeanList.addAll(inquiryFirstRecordBeans);
                                    refreshLayout.finishLoadMore();
                                } else {
                                    // An empty page ends paging.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                            mCollectInquiryReplyAdapter.notifyDataSetChanged();
                        } else if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    public static void open() {
        // Starts the screen with an empty Bundle; it takes no arguments.
        ActivityUtils.startActivity(new Bundle(), InquiryLookBackActivity.class);
    }
}
