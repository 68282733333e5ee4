/*
 * Shows a paged list of the most popular inquiries for the logged-in user inside a
 * RecyclerViewFragment, and exposes its RecyclerView as the scrollable view for a ScrollableHelper
 * container. loadData fetches 20 items per request. A refresh sends an empty popularity cursor,
 * and paging sends the popularity of the last loaded item. Results go into the list the adapter
 * was built on, so clearing or appending and then notifying redraws the rows. Tapping a row opens
 * InquiryDetailActivity for a result, and when that screen reports a deletion the tapped row is
 * dropped here.
 */
package com.eltevik.spring.activities.inquiries;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.adapter.InquiryAdapter;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.InquiryBean;
import com.eltevik.spring.bean.InquiryHomeBean;
import com.eltevik.spring.fragment.RecyclerViewFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.RefreshLoadMoreUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.DividerGridItemDecoration;
import com.eltevik.spring.views.ScrollableHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class HottestInquiryFragment extends RecyclerViewFragment implements ScrollableHelper.ScrollableContainer {
    private ArrayList<InquiryBean> mInquiryBeans;
    private InquiryAdapter mInquiryAdapter;
    /**
     * Paging cursor sent to the server: an empty string asks for the first page, otherwise it
     * holds the popularity value of the last item already in the list.
     */
    private String mPopularity;

    /**
     * Adapter position of the last tapped row, kept so onActivityResult can remove that row after
     * the detail screen deletes the inquiry.
     */
    private int currentSelectPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData(true);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        if (getActivity() == null) {
            return;
        }
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(getActivity(),
                (int) getActivity().getResources().getDimension(R.dimen.qb_px_2),
                getActivity().getResources().getColor(R.color.item_bottom_line));
        recyclerView.addItemDecoration(itemDecoration);
        // Pull-to-refresh gesture is turned off, so a first page is requested only through
        // onCreate or refreshData, while load-more still pages through onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With nothing loaded there is no last item to take a cursor from, so load-more
                // ends at once in the no-more-data state instead of calling loadData(false).
                if (mInquiryBeans == null || mInquiryBeans.size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        String loginUserId = LoginUserUtil.getLoginUser().getUser_id();
        if (isRefresh) {
            mPopularity = "";
        } else {
            // Example: with 20 items loaded the cursor is item 19's popularity, and the server is
            // asked for up to 20 items that follow it.
            mPopularity = mInquiryBeans.get(mInquiryBeans.size() - 1).getfPopularity();
        }
        RetrofitManager.getInstance().create(RetrofitInterface.class).getHottestInquiry(loginUserId, mPopularity, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<InquiryHomeBean>>(refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<InquiryHomeBean> bean) {
                        if (bean.getData() != null) {
                            InquiryHomeBean dataBean = bean.getData();
                            if (dataBean.getInquirys() != null) {
                                ArrayList<InquiryBean> backBeans = (ArrayList<InquiryBean>) dataBean.getInquirys();
                                // A refresh replaces the list instead of appending to it, and
                                // clears any earlier no-more-data state so load-more works again.
                                if (isRefresh) {
                                    mInquiryBeans.clear();
                                    refreshLayout.finishRefresh();
                                    refreshLayout.setNoMoreData(false);
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                                mInquiryBeans.addAll(backBeans);
                                // The adapter wraps this same list instance, so mutating it and
                                // notifying is enough to redraw.
                                mInquiryAdapter.notifyDataSetChanged();
                            } else {
                                RefreshLoadMoreUtils.finishRefreshOrLoadMore(isRefresh, refreshLayout);
                            }
                        } else {
                            // The empty view appears only when nothing has been loaded yet; a null
                            // payload while paging just ends the load.
                            if (mInquiryBeans == null || mInquiryBeans.size() == 0) {
                                multipleStatusViewSmall.showEmpty("暂无问事", "刷新试一试");
                            }
                            RefreshLoadMoreUtils.finishRefreshOrLoadMore(isRefresh, refreshLayout);
                        }
                    }
                });
    }

    public void refreshData() {
        loadData(true);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Creates the one list shared by the adapter and loadData; later code only clears, appends
        // to or removes from this instance.
        mInquiryBeans = new ArrayList<>();
        mInquiryAdapter = new InquiryAdapter(mInquiryBeans);
        recyclerView.setAdapter(mInquiryAdapter);

        mInquiryAdapter.setOnItemClickListener(position -> {
            currentSelectPosition = position;
            Log.d("qqqqqqq", "问事BeanId=" + mInquiryBeans.get(position).getFirstRecord().getFParentId());
            Intent intent = new Intent(getContext(), InquiryDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(InquiryDetailActivity.INQUIRY_PARENT_ID, mInquiryBeans.get(position).getFirstRecord().getFParentId());
            intent.putExtras(bundle);
            // Uses the request code owned by LatestIssueFragment, which onActivityResult matches
            // before removing the row.
            startActivityForResult(intent, LatestIssueFragment.INQUIRY_DETAIL_DELETE_CODE);
        });

        return mInquiryAdapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == LatestIssueFragment.INQUIRY_DETAIL_DELETE_CODE) {
                // InquiryDetailActivity finishes with RESULT_OK and an empty but non-null Intent
                // after a successful delete, which is what this check accepts.
                if (data != null) {
                    // 详情页删除了问事, 同步移除列表中的数据
                    if (currentSelectPosition < mInquiryBeans.size()) {
                        mInquiryBeans.remove(currentSelectPosition);
                    }
                    mInquiryAdapter.notifyItemRemoved(currentSelectPosition);
                }
            }
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

}
