/*
 * Abstract base for a fragment that shows a vertical list with pull-to-refresh and load-more. When
 * the lazy view is created, it inflates the shared layout, binds the three views with ButterKnife,
 * installs the subclass adapter and runs the first load. Both gestures are routed to the
 * subclass's loadData. A refresh passes clean as true and a load-more passes false.
 */
package com.eltevik.spring.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.eltevik.spring.fragment.core.LazyFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class RecyclerViewFragment extends LazyFragment implements OnLoadMoreListener, OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.statusView)
    protected MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;

    /**
     * Called once, during view creation, to get the adapter for the list.
     */
    protected abstract RecyclerView.Adapter getAdapter();

    /**
     * clean is true for the first load and for pull-to-refresh, meaning the list should be
     * rebuilt. It is false for load-more, meaning results are appended.
     */
    protected abstract void loadData(final boolean clean);

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_recyclerview);
        // Binding must happen right after setContentView, because the lines below use the bound
        // fields.
        ButterKnife.bind(this, getContentView());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(getAdapter());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        loadData(true);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public MultipleStatusView getMultipleStatusViewSmall() {
        return multipleStatusViewSmall;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void onLoadMore(RefreshLayout v) {
        loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout v) {
        loadData(true);
    }

}
