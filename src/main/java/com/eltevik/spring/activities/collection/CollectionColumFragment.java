/*
 * Lists the user's collected columns in a pull-to-refresh ListView and opens a column when a row
 * is tapped. dataList is the single store the adapter reads. loadNetData clears it on refresh or
 * appends to it on load-more, paging by the collect time of the last loaded entry. Network results
 * are bound to the fragment lifecycle and delivered on the main thread, and the view bindings are
 * released in onDestroyView.
 */
package com.eltevik.spring.activities.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.adapter.ColumnListAdapter;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle4.components.support.RxFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：  收藏栏目
 */


public class CollectionColumFragment extends RxFragment implements OnLoadMoreListener, OnRefreshListener {

    @BindView((R.id.lv_channel))
    ListView lvChannel;
    @BindView((R.id.multiple_status_view_small))
    MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ColumnListAdapter adapter;
    Unbinder unbinder;
    /**
     * Paging cursor sent with each request: the current time on refresh, or the last entry's
     * collect time on load-more.
     */
    private String timestamp;
    /**
     * Sent unchanged as the last request argument through getMoreType.
     */
    private String moreType = "1";
    ArrayList<ColumnEntity> dataList = new ArrayList<ColumnEntity>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_colum, null);
        unbinder = ButterKnife.bind(this, view);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Shows the loading state, then requests the first page. The result arrives on the main
        // thread after onViewCreated has set the adapter.
        multipleStatusViewSmall.showLoading();
        loadNetData(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvChannel.setOnItemClickListener(listener);
        adapter = new ColumnListAdapter(dataList, 0);
        lvChannel.setAdapter(adapter);
    }

    /**
     * Opens the tapped column on its community tab and skips a null entry; the column id is passed
     * as a string.
     */
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ColumnEntity channelEntity = dataList.get(position);
            if (channelEntity == null) {
                return;
            }
            String fColumnId = String.valueOf(channelEntity.getFColumnId());
            enterColumn(fColumnId, "community");
        }
    };


    private void enterColumn(String columnId, String tab) {
        ColumnActivity.open(columnId, tab);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Both arguments are ignored, and every call yields a fresh fragment with no arguments.
     */
    public static Fragment newInstance(String url, String tag) {

        return new CollectionColumFragment();
    }

    /**
     * 加载/刷新数据
     */
    protected void loadNetData(boolean isRefresh) {
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        // Refresh pages from the current time, and load-more with items pages from the last
        // entry's collect time, so a last entry with collect time "4200" makes the request send
        // "4200". With no items, it shows a hint toast and ends the load-more spinner, and the
        // request still goes out with the cursor left unchanged.
        if (isRefresh) {
            timestamp = "" + System.currentTimeMillis();
        } else {
            if (dataList.size() > 0) {
                timestamp = dataList.get(dataList.size() - 1).getfCollectTime();
            } else {
                ToastUtils.showCustomeShortToast("没有更多了,试试刷新呗");
                refreshLayout.finishLoadMore();
            }
        }
        RetrofitInterface retrofitApi = RetrofitManager.getInstance().create(RetrofitInterface.class);
        // The logged-in user's id fills both the first and second parameters.
        Observable<CommonResonseBean<List<ColumnEntity>>> columnList = retrofitApi.getUserColumnInfo(userId, userId, timestamp,getMoreType());
        // bindToLifecycle disposes the subscription at the matching teardown event, so a late
        // response does not reach a destroyed view.
        columnList.subscribeOn(Schedulers.io()).compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<ColumnEntity>>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(@NonNull CommonResonseBean<List<ColumnEntity>> listCommonResonseBean) {
                        if (isRefresh) {//如果是刷新的话先把之前缓存的数据给去掉
                            dataList.clear();
                            refreshLayout.setEnableLoadMore(true);
                        }
                        List<ColumnEntity> data = listCommonResonseBean.getData();
                        // Null or empty data shows the empty state only on refresh; on load-more
                        // it adds nothing and the list stays as it was.
                        if (data == null || data.size()==0) {//没有数据了
                            if (isRefresh) {
                                multipleStatusViewSmall.showEmpty("没有收藏的栏目", "快去收藏点栏目吧");
                            }
                        } else {
                            dataList.addAll(data);
                        }
                        // The adapter is notified in every case, so a refresh that cleared the
                        // list also redraws as empty.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    public String getMoreType() {
        return moreType;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadNetData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadNetData(true);
    }
}
