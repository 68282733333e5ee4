/*
 * Shows the live section of the search results as a titled list with the base class's default
 * 2px-dimen dividers. Each bind parses "items" into LiveBean, sets the header and footer, and
 * accumulates the entries in mLiveBeans, clearing them on refresh. The adapter is built once and
 * refreshed on later binds. A tap sends guests and users who must log in to LoginActivity, and
 * everyone else to FullScreenActivity. The footer posts a type 2 module event.
 */
package com.eltevik.spring.activities.search.views;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.livedetail.FullScreenActivity;
import com.eltevik.spring.adapter.LiveAdapter;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.Util;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 搜索 - 直播
 */

public class SearchLiveView extends SearchBaseView implements ITangramViewLifeCycle {
    private LiveAdapter mLiveAdapter;
    private List<LiveBean> mLiveBeans;

    public SearchLiveView(Context context) {
        // The default base constructor keeps the qb_px_2 divider; initView has already run by the
        // time the texts are set.
        super(context);
        mTvTitle.setText("直播");
        mTvLookMore.setText("查看更多相关直播");
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);

    }

    @Override
    protected void initView() {
        super.initView();
        // Runs inside the base constructor, before the constructor body sets the texts.
        mLiveBeans = new ArrayList<>();
        mTvLookMore.setOnClickListener(view -> lookMoreClick(2));
    }


    @Override
    public void postBindView(BaseCell cell) {
        List<LiveBean> liveBeans = JSONObject.parseArray(cell.optStringParam("items"), LiveBean.class);
        boolean canDraw = cell.optBoolParam("showTitle");
        boolean isRefresh = cell.optBoolParam("isRefresh");

        if (liveBeans != null) {
            // A null parse skips this block, so the header, footer and held list stay as they
            // were.
            showTitleAndBottom(liveBeans.size(),canDraw);
            if (isRefresh) {
                if (mLiveBeans != null) {
                    mLiveBeans.clear();
                }
            }
            if (mLiveBeans != null) {
                mLiveBeans.addAll(liveBeans);
            }
        }

        if (mLiveAdapter == null) {
            // The first adapter gets liveBeans, and later binds pass mLiveBeans to
            // notifyDataSetChanged.
            mLiveAdapter = new LiveAdapter(getContext(), liveBeans);
            mRecyclerView.setAdapter(mLiveAdapter);
            mLiveAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The id is taken from mLiveBeans by position before the click check.
                    String fId = mLiveBeans.get(position).getFId();
                    // Nothing opens unless Util.isFastClick() returns true.
                    if (Util.isFastClick()) {
                        // Either flag on the current login user sends the tap to the login screen
                        // instead of the live page.
                        if (LoginUserUtil.getLoginUser().isGuest() || LoginUserUtil.getLoginUser().isNeedLogin()) {
                            LoginActivity.open();
                        } else {
                            FullScreenActivity.goToX5WebView(fId, LoginUserUtil.getLoginUser());
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            // The accumulated list, not the latest parse, is what the adapter shows after a later
            // bind.
            mLiveAdapter.notifyDataSetChanged(mLiveBeans);
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
