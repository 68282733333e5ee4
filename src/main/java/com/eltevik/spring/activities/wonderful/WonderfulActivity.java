/*
 * Lists activities in a recycler view: pinned "top" items first, then "started" items, pulled from
 * the server page by page. A refresh clears the list and rebuilds it from both lists. Loading more
 * appends only started items, using a cursor taken from the end time of the last started item in
 * the previous response. Tapping a row opens that activity's detail; the title bar's right action
 * opens the user's own activities.
 */
package com.eltevik.spring.activities.wonderful;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.RecyclerViewActivity;
import com.eltevik.spring.adapter.WonderfulAdapter;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.bean.WonderfulListEntity;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WonderfulActivity extends RecyclerViewActivity implements MultiItemTypeAdapter.OnItemClickListener, View.OnClickListener {

    protected CommonAdapter<WonderfulItemEntity> commonAdapter;
    protected ArrayList<WonderfulItemEntity> dataList;
    /**
     * Last response received, kept so loading more can take its cursor from it.
     */
    public CommonResonseBean<WonderfulListEntity> mValue;
    /**
     * Paging cursor sent to the server; an empty string asks for the first page.
     */
    String starttimestamp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "精彩活动", "我的活动", this);
        initRecycler();
        loadData(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initRecycler() {
        dataList = new ArrayList<>();
        commonAdapter = new WonderfulAdapter(this, R.layout.activity_wonderful_recycler_item, dataList);
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(this);
    }


    @Override
    protected void loadData(boolean refresh) {
        // For example, if the previous response's last started item has fEndTime 12345, the cursor
        // becomes "12345". If that response had no started items, the cursor keeps its old value
        // and the same page is requested again.
        if (refresh) {
            starttimestamp = "";
        } else {
            if (mValue != null && mValue.getData() != null) {
                List<WonderfulItemEntity> started = mValue.getData().getStarted();

                if (started != null && !started.isEmpty()) {
                    starttimestamp = "" + started.get(started.size() - 1).getFEndTime();
                }

            }


        }

        // Requests one page of PAGE_SIZE for the logged-in user from the current cursor; the work
        // runs on the io scheduler and the result is handled on the main thread.
        RetrofitManager.getInstance()
                .create(RetrofitInterface.class)
                .getActivityList(LoginUserUtil.getLoginUser().getUser_id(), starttimestamp, Constants.PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommonResonseBean<WonderfulListEntity>>bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<WonderfulListEntity>>(refreshLayout, multipleStatusViewSmall) {

                    @Override
                    public void onSuccess(CommonResonseBean<WonderfulListEntity> value) {
                        // Stored before any checks, so even an empty response becomes the source
                        // of the next cursor.
                        mValue = value;

                        if (refresh) {

                            // The empty view is shown only when data is missing or both lists are
                            // null. Non-null empty lists fall through and leave an empty list.
                            if (value.getData() == null || (value.getData().getStarted() == null && value.getData().getTop() == null)) {

                                multipleStatusViewSmall.showEmpty();
                                return;
                            }

                            dataList.clear();
                            List<WonderfulItemEntity> top = value.getData().getTop();
                            if (top != null) {
                                dataList.addAll(top);
                            }
                            List<WonderfulItemEntity> started = value.getData().getStarted();


                            // Logs only the item whose id matches a fixed value; the list is
                            // unchanged.
                            for (int i = 0; started != null && i < started.size(); i++) {
                                if (started.get(i).getFId().equals("8f00466d54ae45e486b88e0136af8d34")) {
                                    Log.d(TAG, "onSuccess:查看活动： " + started.get(i).toString());
                                }
                            }


                            if (started != null) {
                                dataList.addAll(started);
                            }
                            commonAdapter.notifyDataSetChanged();


                        } else {
                            // Loading more with no started items just stops the load-more
                            // indicator and adds nothing.
                            if (value.getData() == null || value.getData().getStarted() == null) {
                                refreshLayout.finishLoadMore(true);
                                return;
                            }
                            List<WonderfulItemEntity> started = value.getData().getStarted();
                            // Later pages add only started items; pinned items come only with a
                            // refresh.
                            dataList.addAll(started);
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    public static void open() {
        ActivityUtils.startActivity(WonderfulActivity.class);
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        // position indexes dataList, the same list the adapter displays.
        WonderfulDetailActivity.open(dataList.get(position).getFId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long clicks unhandled.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The only view given this listener is the title bar's right action set in onCreate.
        MyWonderfulActivity.open();
    }
}
