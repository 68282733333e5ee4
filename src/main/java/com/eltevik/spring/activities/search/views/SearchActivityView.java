/*
 * Shows the activity section of a Tangram-built search results page as a titled list. Each
 * postBindView parses the cell's "items" JSON into WonderfulItemEntity objects, sets the header
 * and "see more" footer through the base class, and merges the entries into
 * mWonderfulItemEntityList. The item click handler reads from that list to open
 * WonderfulDetailActivity. The adapter is built on the first bind and refreshed on later ones, and
 * tapping the footer posts a type 3 module event.
 */
package com.eltevik.spring.activities.search.views;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.adapter.WonderfulAdapter;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 搜索 - 活动
 */

public class SearchActivityView extends SearchBaseView implements ITangramViewLifeCycle {

    private WonderfulAdapter mWonderfulAdapter;
    private List<WonderfulItemEntity> mWonderfulItemEntityList;

    public SearchActivityView(Context context) {
        // The texts are set after super because the base constructor runs initView, which looks up
        // mTvTitle and mTvLookMore; qb_px_15 becomes the divider height.
        super(context, R.dimen.qb_px_15);
        mTvTitle.setText("活动");
        mTvLookMore.setText("查看更多相关活动");
    }

    @Override
    protected void initView() {
        super.initView();
        // This runs inside the base constructor, so the list exists before any bind.
        mWonderfulItemEntityList = new ArrayList<>();
        mTvLookMore.setOnClickListener(view -> lookMoreClick(3));
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }


    @Override
    public void postBindView(BaseCell cell) {
        // If "items" is missing or cannot be parsed this can be null, and then the header, footer
        // and held list stay as they were.
        List<WonderfulItemEntity> searchActivityList = JSONObject.parseArray(cell.optStringParam("items"), WonderfulItemEntity.class);
        boolean canDraw = cell.optBoolParam("showTitle");
        boolean isRefresh = cell.optBoolParam("isRefresh");

        if (searchActivityList != null) {
            showTitleAndBottom(searchActivityList.size(),canDraw);
            // A refresh empties the held list first; otherwise entries add up, so binds of 3 and
            // then 2 items leave 5.
            if (isRefresh) {
                if (mWonderfulItemEntityList != null) {
                    mWonderfulItemEntityList.clear();
                }
            }
            if (mWonderfulItemEntityList != null) {
                mWonderfulItemEntityList.addAll(searchActivityList);
            }
        }

        if (mWonderfulAdapter == null) {
            // The first adapter gets the freshly parsed list, while later binds pass
            // mWonderfulItemEntityList to notifyDataSetChanged.
            mWonderfulAdapter = new WonderfulAdapter(getContext(), R.layout.search_wonderful_recycler_item, searchActivityList);
            mRecyclerView.setAdapter(mWonderfulAdapter);
            mWonderfulAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    WonderfulDetailActivity.open(mWonderfulItemEntityList.get(position).getFId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            mWonderfulAdapter.notifyDataSetChanged(mWonderfulItemEntityList);
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
