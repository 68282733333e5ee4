/*
 * Shows a paged list of activity items in a RecyclerView, fetched from the network, and opens a
 * detail screen for a tapped item. loadData builds the request cursor from the previous response
 * held in mValue, then either replaces or extends dataList once the response arrives. getAdapter
 * creates dataList and commonAdapter, so it has to run before any load result comes back, or the
 * callback would touch null fields. Loads share mValue and starttimestamp, so each load-more
 * depends on the response before it.
 */
package com.eltevik.spring.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.adapter.WonderfulAdapter;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.bean.WonderfulListEntity;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:精彩页面Fragment
 */
public class ActivityFragment extends RecyclerViewFragment implements MultiItemTypeAdapter.OnItemClickListener {
    protected ArrayList<WonderfulItemEntity> dataList;//集合
    protected CommonAdapter<WonderfulItemEntity> commonAdapter;

    /**
     * Holds the latest response from either a refresh or a load-more. The next load-more reads its
     * cursor from here.
     */
    public CommonResonseBean<WonderfulListEntity> mValue;
    /**
     * An empty string asks for the first page. Otherwise it holds the end time of the last started
     * item already fetched.
     */
    private String starttimestamp = "";

    @Override
    protected void loadData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh resets the cursor so the server returns the first page again.
            starttimestamp = "";
        } else {
            if (null != mValue && null != mValue.getData()) {
                List<WonderfulItemEntity> started =mValue.getData().getStarted();
                if(null!=started&&!started.isEmpty()){
                    // Uses the end time of the last started item as the cursor, turned into a
                    // string by concatenation, e.g. 1500 becomes "1500". If the last response had
                    // no started items, the cursor from the previous load is kept.
                    starttimestamp = started.get(started.size()-1).getFEndTime()+"";
                }
            }
        }
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getActivityList(LoginUserUtil.getLoginUser().getUser_id(),starttimestamp, Constants.PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<WonderfulListEntity>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<WonderfulListEntity> value) {
                        mValue = value;
                        if (isRefresh) {
                            // Old items are cleared only when the response has a top list or a
                            // started list. Otherwise the empty view is shown and the old rows
                            // remain.
                            if(null!=value.getData()&&(null!=value.getData().getStarted()||null!=value.getData().getTop())){
                                dataList.clear();
                                List<WonderfulItemEntity> top =value.getData().getTop();
                                //推荐的排在前面
                                if(null!=top){
                                    // Top items go first, and started items follow them.
                                    dataList.addAll(top);
                                }

                                List<WonderfulItemEntity> started =value.getData().getStarted();

                                //比对摄影活动ID,结果未使用
                                for(int i=0;null!=started&&i<started.size();i++){
                                    started.get(i).getFId().equals("8f00466d54ae45e486b88e0136af8d34");
                                }

                                if(null!=started){
                                    dataList.addAll(started);
                                }
                                commonAdapter.notifyDataSetChanged();
                            }else {
                                multipleStatusViewSmall.showEmpty();
                            }
                        } else {
                            // Load-more only appends the started list and ignores any top list in
                            // the response.
                            if(null!=value.getData()&&null!=value.getData().getStarted()){
                                List<WonderfulItemEntity> started =value.getData().getStarted();
                                dataList.addAll(started);
                                commonAdapter.notifyDataSetChanged();
                            }else {
                                // Nothing was appended, so the load-more state of the refresh
                                // layout is ended here.
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                    }
                });
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is built over this same list object, so the clear and addAll calls in
        // loadData, followed by notifyDataSetChanged, are what update the screen.
        dataList = new ArrayList<>();
        commonAdapter = new WonderfulAdapter(getActivity(), R.layout.activity_wonderful_recycler_item, dataList);
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(this);
        return commonAdapter;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {//跳转到精彩详情页
        // The position indexes dataList directly because the adapter shows exactly this list, with
        // no extra rows.
        WonderfulDetailActivity.open(dataList.get(position).getFId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * Casts to LinearLayoutManager and scrolls to the top first, so the refresh header is visible
     * before the refresh starts.
     */
    public void autoRefresh(){
        ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(0,0);
        getRefreshLayout().autoRefresh();
    }
}
