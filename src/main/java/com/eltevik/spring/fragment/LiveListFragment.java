/*
 * Shows live sessions fetched from the server in a pull-to-refresh list that pages older entries
 * on load-more. onCreateView binds the views, initView wires the refresh and load-more listeners
 * to loadData, and then a first refresh runs. loadData sends endTimeStamp as a paging cursor. A
 * refresh rebuilds dataList from the top, unended and ended groups, while load-more only appends
 * ended items. dataList is shared with the adapter, so each change is followed by
 * notifyDataSetChanged. onDestroyView cancels pending requests before unbinding the views.
 * refresh() lets a caller scroll to the top and reload.
 */
package com.eltevik.spring.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.livedetail.FullScreenActivity;
import com.eltevik.spring.adapter.LiveAdapter;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.bean.LiveBridgeBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends ImmersionFragment {
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.multiple_status_view_small)
    protected MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar_inquiry)
    protected Toolbar inquiryToolbar;
    @BindView(R.id.bottomLayout)
    protected LinearLayout bottomLayout;
    protected CommonAdapter<LiveBean> commonAdapter;
    protected ArrayList<LiveBean> dataList;
    private Unbinder unbinder;
    /**
     * Paging cursor passed to getLiveList: empty on refresh, otherwise the end time of the last
     * item already in dataList.
     */
    private String endTimeStamp;//时间戳
    /**
     * Collects each request's subscription through doOnSubscribe so onDestroyView can cancel
     * callbacks that would touch unbound views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts true so refresh() also works when no visibility hint is ever delivered.
     */
    private boolean isVisibleToUser = true;


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_live_list, container, false);
        // Must run before initView, which dereferences the bound views; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        initView();

        // Each new view starts with a refresh load, sending an empty cursor.
        loadData(true);
        return contentView;
    }


    private void initView() {
        // The cast requires the toolbar's parent to be a LinearLayout. The top margin equals the
        // status bar height, which pushes the toolbar below the status bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inquiryToolbar.getLayoutParams();
        params.setMargins(0, ImmersionBar.getStatusBarHeight(this), 0, 0);

        inquiryToolbar.setLayoutParams(params);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        // The adapter keeps this same list, so later changes only appear after
        // notifyDataSetChanged.
        dataList = new ArrayList<>();
        commonAdapter = new LiveAdapter(getContext(), dataList);
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tap is acted on only when Util.isFastClick returns true.
                if (Util.isFastClick()) {
                    // Guests and users flagged as needing login are sent to login instead of the
                    // viewer.
                    if (LoginUserUtil.getLoginUser().isGuest() || LoginUserUtil.getLoginUser().isNeedLogin()) {
                        LoginActivity.open();
                    } else {
                        // The position indexes dataList directly because the adapter renders
                        // dataList in order.
                        FullScreenActivity.goToX5WebView(dataList.get(position).getFId(), LoginUserUtil.getLoginUser());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            endTimeStamp = "";
        } else {
            // Example: if the last item's FLiveEndtime is 12345, the cursor becomes "12345". With
            // an empty list, the previous cursor value is sent again.
            if (dataList.size() > 0)
                endTimeStamp = "" + dataList.get(dataList.size() - 1).getFLiveEndtime();
        }
        // The request runs on the io scheduler, and the result is observed on the main thread
        // because onSuccess mutates the adapter and views.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getLiveList(endTimeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(new CommonObserver<CommonResonseBean<LiveBridgeBean>>(refreshLayout, multipleStatusViewSmall) {


                    @Override
                    public void onSuccess(CommonResonseBean<LiveBridgeBean> t) {

                        LiveBridgeBean liveBridgeBeans = t.getData();
                        if (isRefresh) {
                            // A response with no groups shows the empty state and leaves the
                            // current list untouched.
                            if (liveBridgeBeans == null
                                    || (liveBridgeBeans.getTop() == null && liveBridgeBeans.getEnded() == null
                                    && liveBridgeBeans.getUnEnded() == null)
                            ) {
                                multipleStatusViewSmall.showEmpty();
                            } else {
                                // Groups are appended as top, then unended, then ended. When ended
                                // items exist, the last row, and therefore the next cursor, comes
                                // from them.
                                dataList.clear();
                                List<LiveBean> top = liveBridgeBeans.getTop();
                                if (top != null) {
                                    dataList.addAll(top);
                                }
                                List<LiveBean> unEndedList = liveBridgeBeans.getUnEnded();
                                if (unEndedList != null) {
                                    dataList.addAll(unEndedList);
                                }
                                List<LiveBean> endedList = liveBridgeBeans.getEnded();
                                if (endedList != null) {
                                    dataList.addAll(endedList);
                                }
                                commonAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Load-more reads only the ended group. With no data it just finishes
                            // the load-more gesture without changing the list.
                            if (liveBridgeBeans == null
                                    || (liveBridgeBeans.getEnded() == null)
                            ) {
                                refreshLayout.finishLoadMore(true);
                            } else {
                                List<LiveBean> endedList = liveBridgeBeans.getEnded();
                                // Appends to the end, so the next cursor comes from the newest
                                // page's last item.
                                dataList.addAll(endedList);
                                commonAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear cancels in-flight requests but keeps the container usable when the view is
        // recreated. It runs before unbind so no callback sees nulled views.
        disposables.clear();
        unbinder.unbind();
    }

    public void refresh() {
        // Ignored while hidden or before the views are bound or after they are unbound, when
        // recyclerView is null.
        if (!isVisibleToUser) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Scrolls to the top first. autoRefresh then triggers onRefresh, which calls
        // loadData(true).
        layoutManager.scrollToPositionWithOffset(0, 0);
        refreshLayout.autoRefresh();
    }
}
