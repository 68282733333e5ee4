/*
 * Shows a list of inquiry items in a recycler view that pages backwards by creation time.
 * getAdapter builds the backing list and adapter, onCreateViewLazy adds row dividers and wires
 * load-more, and loadData keeps the paging cursor mTime. Pull-to-refresh is switched off, so
 * load-more is the only paging trigger, and mTime is the state shared between that listener and
 * loadData.
 */
package com.eltevik.spring.activities.collection;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.inquiries.InquiryDetailActivity;
import com.eltevik.spring.adapter.InquiryAdapter;
import com.eltevik.spring.bean.InquiryBean;
import com.eltevik.spring.fragment.RecyclerViewFragment;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.DividerGridItemDecoration;

import java.util.ArrayList;

public class CollectionInquiryInquiryFragment extends RecyclerViewFragment {
    private ArrayList<InquiryBean> mInquiryBeans;
    private InquiryAdapter mInquiryAdapter;
    /**
     * Paging cursor in seconds; zero means unset, which makes loadData seed it from the clock.
     */
    private long mTime;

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
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()
                , (int) getActivity().getResources().getDimension(R.dimen.qb_px_2)
                , getActivity().getResources().getColor(R.color.item_bottom_line)));

        refreshLayout.setEnableRefresh(false);
        // Each load-more moves the cursor to the FCrdate of the last item currently in the list.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Nothing to page from when the list is empty
            if (mInquiryBeans.isEmpty()) {
                refreshLayout.finishLoadMore();
                return;
            }
            mTime = mInquiryBeans.get(mInquiryBeans.size() - 1).getFCrdate();
            loadData(false);
        });
    }

    @Override
    protected void loadData(boolean init) {
        LoginUserUtil.getLoginUser().getUser_id();
        // The clock reading is divided by 1000 so the cursor is in seconds, e.g. 5000 ms becomes
        // 5.
        if (mTime == 0) {
            mTime = System.currentTimeMillis() / 1000;
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        mInquiryBeans = new ArrayList<>();
        mInquiryAdapter = new InquiryAdapter(mInquiryBeans);
        recyclerView.setAdapter(mInquiryAdapter);
        // Position i is looked up in the same list the adapter shows, and the detail screen opens
        // with that item's first record's parent id.
        mInquiryAdapter.setOnItemClickListener(i -> InquiryDetailActivity.open(mInquiryBeans.get(i).getFirstRecord().getFParentId()));
        return mInquiryAdapter;
    }
}
