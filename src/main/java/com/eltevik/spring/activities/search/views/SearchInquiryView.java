package com.eltevik.spring.activities.search.views;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.activities.inquiries.InquiryDetailActivity;
import com.eltevik.spring.activities.inquiries.InquiryReplyDetailActivity;
import com.eltevik.spring.activities.search.adapters.SearchInquiryAdapter;
import com.eltevik.spring.activities.search.bean.SearchInquiryBean;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 搜索 - 问事
 */

public class SearchInquiryView extends SearchBaseView implements ITangramViewLifeCycle {

    private static final String TAG = "SearchInquiryView";

    /**
     * Assigned in initView from the base constructor, so it carries no initializer. A bind with
     * the header shown refills it with the parsed list.
     */
    private List<SearchInquiryBean> mInquiryBeans;
    private SearchInquiryAdapter mSearchInquiryAdapter;

    public SearchInquiryView(Context context) {
        super(context);
        mTvTitle.setText("问事");
        mTvLookMore.setText("查看更多相关问事");
    }

    @Override
    protected void initView() {
        super.initView();
        mInquiryBeans = new ArrayList<>();
        // Code 1 is this section's look-more type.
        mTvLookMore.setOnClickListener(view -> lookMoreClick(1));
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
        Log.d(TAG, "cellInited: ");
    }


    @Override
    public void postBindView(BaseCell cell) {
        List<SearchInquiryBean> inquiryBeans = JSONObject.parseArray(cell.optStringParam("items"), SearchInquiryBean.class);
        boolean canDraw = cell.optBoolParam("showTitle");
        boolean isRefresh = cell.optBoolParam("isRefresh");
        if (inquiryBeans != null) {
            showTitleAndBottom(inquiryBeans.size(),canDraw);
            // With the header shown, the parsed list replaces the held one's contents.
            // Without the header, a refresh clears the list and other binds append to it.
            if (canDraw) {
                mInquiryBeans.clear();
                mInquiryBeans.addAll(inquiryBeans);
            } else {
                if (isRefresh) {
                    if (mInquiryBeans != null) {
                        mInquiryBeans.clear();
                    }
                }
                if (mInquiryBeans != null) {
                    mInquiryBeans.addAll(inquiryBeans);
                }
            }

        }

        if (mSearchInquiryAdapter == null) {
            // The cast relies on mInquiryBeans being an ArrayList, which initView creates.
            mSearchInquiryAdapter = new SearchInquiryAdapter((ArrayList<SearchInquiryBean>) mInquiryBeans);
            mRecyclerView.setAdapter(mSearchInquiryAdapter);
            mSearchInquiryAdapter.setOnItemClickListener((position) -> {
                int searchTableType = mInquiryBeans.get(position).getFSearchType();
                // Type 15 opens the parent inquiry through its parent id, and type 14 opens the
                // reply through its own id. Any other type does nothing on click.
                if (searchTableType == 15) {
                    InquiryDetailActivity.open(mInquiryBeans.get(position).getFParentId());
                } else if (searchTableType == 14) {
                    InquiryReplyDetailActivity.open(mInquiryBeans.get(position).getFId());
                }
            });
        } else {
            mSearchInquiryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
