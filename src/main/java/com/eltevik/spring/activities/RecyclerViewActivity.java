/*
 * Base class for list screens. onCreate inflates activity_album_type, binds views, looks up llBg
 * by hand, gives the list a vertical LinearLayoutManager and routes pull-to-refresh and load-more
 * to this class. Both gestures call the subclass's loadData: true means refresh and false means
 * load more, so a subclass keeps its paging state there.
 */
package com.eltevik.spring.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * RecyclerView 列表的公共类界面
 */
public abstract class RecyclerViewActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.titlebar)
    protected CommonTitleBar titlebar;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.multiple_status_view_small)
    protected MultipleStatusView multipleStatusViewSmall;

    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;

    /**
     * Not bound by Butter Knife; onCreate sets it with findViewById, which returns null if the
     * layout lacks that id.
     */
    protected RelativeLayout llBg;

    @BindView(R.id.topLayout)
    protected LinearLayout topLayout;

    @BindView(R.id.bottomLayout)
    protected LinearLayout bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_type);
        ButterKnife.bind(this);
        // Must come after setContentView, otherwise the lookup finds nothing.
        llBg = (RelativeLayout) findViewById(R.id.activity_recyclerView);
        initRecyclerView();
        initMultiPleStatusView(multipleStatusViewSmall);
    }

    private final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //刷新和加载更多是否可用
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        //刷新和加载
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // false tells loadData to append the next page rather than reload.
        loadData(false);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // true tells loadData to reload from the start.
        loadData(true);
    }
}
