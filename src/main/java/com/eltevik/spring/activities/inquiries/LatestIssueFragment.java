/*
 * Shows a list of inquiries of one type, fetched from the getInquiry endpoint. onCreate reads the
 * type and starts the first load. getAdapter creates the list and the InquiryAdapter that later
 * updates fill, and onCreateViewLazy adds the divider and the load-more handling. Loading more
 * sends the last item's creation time as a cursor, while a refresh sends an empty cursor. A row
 * click opens InquiryDetailActivity for a result, and an OK result with data removes the clicked
 * row.
 */
package com.eltevik.spring.activities.inquiries;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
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

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LatestIssueFragment extends RecyclerViewFragment implements ScrollableHelper.ScrollableContainer {

    private static final String ARG_PARAM1 = "inquiry_list";
    public static final String INQUIRY_TYPE = "Inquiry_Type";
    /**
     * Request code for the detail screen; onActivityResult acts only on results that carry this
     * code.
     */
    public static final int INQUIRY_DETAIL_DELETE_CODE = 1000;
    private int mInquiryType;
    private ArrayList<InquiryBean> mInquiryBeans;
    private InquiryAdapter mInquiryAdapter;
    /**
     * Index of the last clicked row, kept so onActivityResult knows which row to remove.
     */
    private int currentSelectPosition;
    /**
     * Paging cursor: empty for the first page, otherwise the FCrdate of the last loaded item as
     * text.
     */
    private String mTime;


    /**
     * Stores the type in the fragment arguments, which the platform restores when it recreates the
     * fragment.
     */
    public static LatestIssueFragment newInstance(int inquiryType) {
        LatestIssueFragment fragment = new LatestIssueFragment();
        Bundle args = new Bundle();
        args.putInt(INQUIRY_TYPE, inquiryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mInquiryType = getArguments().getInt(INQUIRY_TYPE);
        }
        loadData(true);

    }

    @Override
    protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity(),
                (int) getActivity().getResources().getDimension(R.dimen.qb_px_2),
                getActivity().getResources().getColor(R.color.item_bottom_line)));
        // Pull-to-refresh is disabled, so the list grows only through load-more and is replaced
        // only through refreshData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // An empty list has no last item to page from, so load-more is ended with no-more-data
            // instead of sending a request.
            if (mInquiryBeans != null && mInquiryBeans.size() != 0) {
                mTime = "" + mInquiryBeans.get(mInquiryBeans.size() - 1).getFCrdate();
                loadData(false);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        if (isRefresh) {
            // A refresh clears the cursor to fetch from the start, while load-more keeps the
            // cursor that its listener has just set.
            mTime = "";
        }
        // Sends the user id, cursor, type and the fixed arguments 0 and 20. The request runs on
        // the IO scheduler and the result is handled on the main thread, where the adapter can be
        // touched.
        RetrofitManager.getInstance().create(RetrofitInterface.class).getInquiry(user_id, mTime + "", mInquiryType, 0, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<InquiryHomeBean>>(refreshLayout) {

                    @Override
                    public void onSuccess(CommonResonseBean<InquiryHomeBean> inquiryIndexBeanResonseBean) {
                        if (inquiryIndexBeanResonseBean.getData() != null) {
                            InquiryHomeBean data = inquiryIndexBeanResonseBean.getData();
                            if (data.getInquirys() != null) {
                                ArrayList inquirys = (ArrayList) data.getInquirys();
                                // A refresh drops the old rows before appending the new ones,
                                // while load-more appends after them. A response without data or
                                // without a list only ends the indicator and leaves the rows
                                // unchanged.
                                if (isRefresh) {
                                    mInquiryBeans.clear();
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                                mInquiryBeans.addAll(inquirys);
                                mInquiryAdapter.notifyDataSetChanged();
                            } else {
                                RefreshLoadMoreUtils.finishRefreshOrLoadMore(isRefresh, refreshLayout);
                            }
                        } else {
                            RefreshLoadMoreUtils.finishRefreshOrLoadMore(isRefresh, refreshLayout);
                        }
                    }
                });
    }

    /**
     * Replaces the rows in place with the given list. It is ignored when that list is null or the
     * adapter does not exist yet. Resetting no-more-data lets load-more run again after an earlier
     * end.
     */
    public void refreshData(List<InquiryBean> inquiryBeans) {
        if (inquiryBeans == null || mInquiryAdapter == null) {
            return;
        }
        mInquiryBeans.clear();
        mInquiryBeans.addAll(inquiryBeans);
        mInquiryAdapter.notifyDataSetChanged();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter holds this same list instance, so the later clear and addAll calls on
        // mInquiryBeans show up after a notify.
        mInquiryBeans = new ArrayList<>();
        mInquiryAdapter = new InquiryAdapter(mInquiryBeans);
        recyclerView.setAdapter(mInquiryAdapter);
        mInquiryAdapter.setOnItemClickListener(position -> {
            currentSelectPosition = position;
            Intent intent = new Intent(getContext(), InquiryDetailActivity.class);
            Bundle bundle = new Bundle();
            // The detail screen gets the parent id of the clicked row's first record under the key
            // "Inquiry_parent_ID".
            bundle.putInt("Inquiry_parent_ID", mInquiryBeans.get(position).getFirstRecord().getFParentId());
            intent.putExtras(bundle);
            startActivityForResult(intent, INQUIRY_DETAIL_DELETE_CODE);
        });
        return mInquiryAdapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The removed row is the one remembered at click time, and the range update rebinds the
        // rows that shift up.
        if (resultCode == Activity.RESULT_OK && requestCode == INQUIRY_DETAIL_DELETE_CODE) {
            // An OK result without an intent removes nothing.
            if (data != null) {
                mInquiryBeans.remove(currentSelectPosition);
                mInquiryAdapter.notifyItemRemoved(currentSelectPosition);
                mInquiryAdapter.notifyItemRangeChanged(currentSelectPosition, mInquiryAdapter.getItemCount());
            }
        }
    }

    @Override
    public View getScrollableView() {
        // Hands the recycler view to ScrollableHelper as the view whose scrolling it coordinates.
        return recyclerView;
    }
}
