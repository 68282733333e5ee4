/*
 * Shows the anchor section of the search results and follows the same bind cycle as the activity
 * section. The cell's "items" are parsed into KeyWordSearchEntity.ObjectsBean, the header and
 * footer are set, and the entries are added to mObjectsBeanList. The adapter is created once and
 * refreshed on later binds. Passing false to the base adds no divider decoration. A tap opens
 * UserHomePageActivity for the entry's host id, and the footer posts a type 4 module event.
 */
package com.eltevik.spring.activities.search.views;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.activities.search.adapters.AnchorAdapter;
import com.eltevik.spring.bean.KeyWordSearchEntity;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 搜索页 - 主播列表
 */

public class SearchAnchorView extends SearchBaseView implements ITangramViewLifeCycle {

    private AnchorAdapter mAnchorAdapter;
    private List<KeyWordSearchEntity.ObjectsBean> mObjectsBeanList;


    public SearchAnchorView(Context context) {
        // false turns off the divider decoration; the texts must follow super because initView
        // assigns the views during it.
        super(context,false);
        mTvTitle.setText("主播");
        mTvLookMore.setText("查看更多相关主播");
    }

    @Override
    protected void initView() {
        super.initView();
        // Created during the base constructor, so it is never null once a bind runs.
        mObjectsBeanList = new ArrayList<>();
        mTvLookMore.setOnClickListener(view -> lookMoreClick(4));
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }


    @Override
    public void postBindView(BaseCell cell) {
        List<KeyWordSearchEntity.ObjectsBean> anchorList = JSONObject.parseArray(cell.optStringParam("items"), KeyWordSearchEntity.ObjectsBean.class);
        boolean canDraw = cell.optBoolParam("showTitle");
        boolean isRefresh = cell.optBoolParam("isRefresh");

        if (anchorList != null) {
            // The footer can only become visible with 3 or more anchors, and only when "showTitle"
            // is true.
            showTitleAndBottom(anchorList.size(),canDraw);
            // Without a refresh the new anchors are added after the ones already held.
            if (isRefresh) {
                if (mObjectsBeanList != null) {
                    mObjectsBeanList.clear();
                }
            }
            if (mObjectsBeanList != null) {
                mObjectsBeanList.addAll(anchorList);
            }
        }

        if (mAnchorAdapter == null) {
            // The first adapter gets anchorList, and later binds pass the accumulated
            // mObjectsBeanList.
            mAnchorAdapter = new AnchorAdapter(getContext(), R.layout.item_anchor_list, anchorList);
            mRecyclerView.setAdapter(mAnchorAdapter);
            mAnchorAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The position indexes mObjectsBeanList, the list filled on each bind.
                    UserHomePageActivity.open(mObjectsBeanList.get(position).getfHostId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            mAnchorAdapter.notifyDataSetChanged(mObjectsBeanList);
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
