/*
 * Shows a paged list of inquiry records for one host, with page type 0 or 1 from the arguments
 * choosing the request code and the field used as the paging cursor. Pull-to-refresh and load-more
 * both go through loadData, whose main-thread callback clears or appends to the one list the
 * adapter reads, then notifies the adapter. A menu on each row opens a dialog whose result flips
 * the row's comment flag or removes the row, without a new request.
 */
package com.eltevik.spring.activities.collection;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.inquiries.CollectInquiryReplyAdapter;
import com.eltevik.spring.activities.inquiries.InquiryDialogFragment;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.InquiryFirstRecordBean;
import com.eltevik.spring.fragment.RecyclerViewFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.DividerGridItemDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复
 */
public class CollectInquiryReplyFragment extends RecyclerViewFragment {

    /**
     * Request code sent for page type 1; page type 0 sends USER_SELF_INQUIRY_ITEM instead.
     */
    private static final String USER_COLLECT_INQUIRY_ITEM = "8";
    private static final String USER_SELF_INQUIRY_ITEM = "10";

    // 问事页面类型，0 代表我的问事页面、1 代表我的收藏
    private int mInquiryPageType;
    private String mHostId;
    /**
     * Created in getAdapter and shared with the adapter, so clearing, adding or removing here
     * changes the rows once the adapter is notified.
     */
    private List<InquiryFirstRecordBean> mInquiryFirstRecordBeans;
    private CollectInquiryReplyAdapter mCollectInquiryReplyAdapter;
    /**
     * 点击的条目位置
     */
    private int mClickPosition;

    /**
     * The arguments Bundle is read back in onCreate, so the values survive the system recreating
     * the fragment.
     */
    public static CollectInquiryReplyFragment newInstance(int inquiryType, String hostId) {
        CollectInquiryReplyFragment collectInquiryReplyFragment = new CollectInquiryReplyFragment();
        Bundle args = new Bundle();
        args.putInt("INQUIRY_PAGE_TYPE", inquiryType);
        args.putString("HOST_ID", hostId);
        collectInquiryReplyFragment.setArguments(args);
        return collectInquiryReplyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mInquiryPageType = args.getInt("INQUIRY_PAGE_TYPE");
            mHostId = args.getString("HOST_ID");
        }
        // Requests the first page as a refresh, paged from the current time.
        loadData(true);
    }

    @Override
    protected void
    onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        Context context = getActivity();
        if (context == null) {
            return;
        }
        // Divider thickness is the qb_px_2 dimension truncated to whole pixels.
        recyclerView.addItemDecoration(new DividerGridItemDecoration(
            getActivity(),
            (int) (getActivity().getResources().getDimension(R.dimen.qb_px_2)),
            getActivity().getResources().getColor(R.color.item_bottom_line)));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // loadData reads the last record as its cursor, so with no records paging ends
                // here instead.
                if (mInquiryFirstRecordBeans.size() > 0) {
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
        // Refresh pages from the current time in milliseconds; load-more starts empty and takes
        // the last record's time field below.
        String timestamp = "";
        if (isRefresh) {
            timestamp = timestamp + System.currentTimeMillis();
        }
        String userId = "";
        String loginUserId = LoginUserUtil.getLoginUser().getUser_id();
        if (loginUserId != null) {
            userId = loginUserId;
        }

        // Type 0 pages by the last record's FCrdate and type 1 by its FCollectTime, so if the last
        // record's FCollectTime is 5000 the request carries "5000". Any other type leaves use null
        // and the cursor as set above.
        String use = null;
        if (mInquiryPageType == 0) {
            use = USER_SELF_INQUIRY_ITEM;
            if (!isRefresh && mInquiryFirstRecordBeans != null) {
                timestamp = String.valueOf(mInquiryFirstRecordBeans.get(mInquiryFirstRecordBeans.size() - 1).getFCrdate());
            }
        } else if (mInquiryPageType == 1) {
            use = USER_COLLECT_INQUIRY_ITEM;
            if (!isRefresh && mInquiryFirstRecordBeans != null) {
                timestamp = String.valueOf(mInquiryFirstRecordBeans.get(mInquiryFirstRecordBeans.size() - 1).getFCollectTime());
            }
        }
        RetrofitInterface retrofitApi = RetrofitManager.getInstance().create(RetrofitInterface.class);

        // The request runs on the IO scheduler and onSuccess runs on the main thread, where the
        // list and views may be changed.
        Observable<CommonResonseBean<List<InquiryFirstRecordBean>>> userColumnInfo =
            retrofitApi.getUserInquiryReplyInfo(userId, mHostId, timestamp, use);
        // 请求网络处理数据
        userColumnInfo.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CommonObserver<CommonResonseBean<List<InquiryFirstRecordBean>>>(refreshLayout, multipleStatusViewSmall) {
                @Override
                public void onSuccess(CommonResonseBean<List<InquiryFirstRecordBean>> listCommonResonseBean) {

                    List<InquiryFirstRecordBean> data = listCommonResonseBean.getData();

                    // A refresh replaces the whole list, and null data leaves it empty.
                    if (isRefresh) {
                        if (mInquiryFirstRecordBeans != null) {
                            mInquiryFirstRecordBeans.clear();
                            refreshLayout.finishRefresh();
                        }
                        if (data != null) {
                            mInquiryFirstRecordBeans.addAll(data);
                        }
                    } else {
                        // On load-more, null data closes paging and returns before showEmpty and
                        // the adapter update; an empty list finishes load-more and adds nothing.
                        if (data == null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        mInquiryFirstRecordBeans.addAll(data);
                    }
                    showEmpty();
                    mCollectInquiryReplyAdapter.notifyDataSetChanged();
                }
            });

    }

    /**
     * Shows the page type's empty message only when the list exists and has no records; otherwise
     * the status view is left as it is.
     */
    private void showEmpty() {
        if (mInquiryFirstRecordBeans == null) {
            return;
        }

        if (mInquiryFirstRecordBeans.size() == 0) {
            if (mInquiryPageType == 0) {
                multipleStatusViewSmall.showEmpty("暂无回复的问事", "");
            } else if (mInquiryPageType == 1) {
                multipleStatusViewSmall.showEmpty("暂无收藏的问事", "");
            }
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The list is made once here and only mutated in place afterwards, which keeps this
        // fragment and the adapter looking at the same rows.
        ArrayList<InquiryFirstRecordBean> list = new ArrayList<>();
        mInquiryFirstRecordBeans = list;
        mCollectInquiryReplyAdapter = new CollectInquiryReplyAdapter(list);
        recyclerView.setAdapter(mCollectInquiryReplyAdapter);
        // Each menu click stores the row position and opens a dialog with that row's id, creator,
        // comment flag and check status, plus the page type.
        mCollectInquiryReplyAdapter.setOnDropDownMenuClickListener(position -> {
            mClickPosition = position;
            int fId = mInquiryFirstRecordBeans.get(position).getFId();
            int fCrteatUserId = mInquiryFirstRecordBeans.get(position).getFCreateUserid();
            boolean fIsAllowComment = mInquiryFirstRecordBeans.get(position).getFIsAllowComment();
            InquiryDialogFragment inquiryDialogFragment = InquiryDialogFragment.newInstance(fId, fCrteatUserId, fIsAllowComment, mInquiryFirstRecordBeans.get(position).getFCheckStatus(), 14, mInquiryPageType);
            inquiryDialogFragment.show(getChildFragmentManager(), "inquiry");
            // Action 1 writes the opposite of the comment flag read when the dialog opened.
            // Actions 0 and 2 remove the row at the last clicked position, redraw and may show the
            // empty state. Other values do nothing.
            inquiryDialogFragment.setOnItemClickListener(action -> {
                switch (action) {
                    case 1:
                        // 切换是否允许评论
                        if (!fIsAllowComment) {
                            mInquiryFirstRecordBeans.get(position).setFIsAllowComment(1);
                        } else {
                            mInquiryFirstRecordBeans.get(position).setFIsAllowComment(0);
                        }
                        break;
                    case 0:
                    case 2:
                        mInquiryFirstRecordBeans.remove(mClickPosition);
                        mCollectInquiryReplyAdapter.notifyDataSetChanged();
                        showEmpty();
                        break;
                }
            });
        });

        return mCollectInquiryReplyAdapter;
    }
}
