/*
 * Shows the signed-in user's activities in a paged list and opens WonderfulDetailActivity for a
 * tapped row. A user who must log in first gets a toast and is sent to LoginActivity, and this
 * screen closes before any list setup or request. Each load calls getMyActivityList with the user
 * id, a sign-time cursor and Constants.PAGE_SIZE. A refresh replaces the rows in dataList, load
 * more appends to them, and the adapter is notified after each change.
 */
package com.eltevik.spring.activities.wonderful;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.RecyclerViewActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.adapter.WonderfulAdapter;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyWonderfulActivity extends RecyclerViewActivity implements MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Most recent page response as returned by getMyActivityList.
     */
    private CommonResonseBean<List<WonderfulItemEntity>> mValue;
    private ArrayList<WonderfulItemEntity> dataList;

    private int num;
    private WonderfulAdapter commonAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar,"我的活动");
        // finish() is called right after starting login, and the else branch keeps initRecycler
        // and loadData from running, so dataList stays null on that path.
        if (LoginUserUtil.getLoginUser().isNeedLogin()){
            ToastUtils.showCustomeShortToast("请先登录");
            LoginActivity.open();
            finish();
        }else {
            initRecycler();
            loadData(true);
        }
    }

    private void initRecycler() {
        dataList = new ArrayList<>();
        // dataList is the list handed to the adapter; loadData changes dataList and then calls
        // notifyDataSetChanged to redraw.
        commonAdapter = new WonderfulAdapter(this,R.layout.activity_wonderful_recycler_item,dataList);
        commonAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(commonAdapter);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        //加载更多时以上一页最后一条的报名时间作为起点
        String lastSignTime = "";
        // A refresh sends "" so the list starts from the top. On load more, the cursor comes from
        // the last item of dataList, the rows shown so far. For example, a last signTime of
        // 1650 sends "1650".
        if (!isRefresh && dataList != null && !dataList.isEmpty()) {
            lastSignTime = dataList.get(dataList.size() - 1).getSignTime()+"";
        }

        Observable<CommonResonseBean<List<WonderfulItemEntity>>> myActivityListObservable =
                RetrofitManager.getInstance().create(RetrofitInterface.class)
                        .getMyActivityList(LoginUserUtil.getLoginUser().getUser_id(), lastSignTime, Constants.PAGE_SIZE);

        // The request runs on an IO thread and the result is delivered on the main thread, where
        // dataList and the adapter are changed. The observer is also given refreshLayout and the
        // small status view.
        myActivityListObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<WonderfulItemEntity>>>(refreshLayout,multipleStatusViewSmall){
                    @Override
                    public void onSuccess(CommonResonseBean<List<WonderfulItemEntity>> listCommonResonseBean) {
                        // Stored on every success.
                        mValue = listCommonResonseBean;
                        List<WonderfulItemEntity> pageItems = listCommonResonseBean.getData();
                        if (isRefresh) {
                            // A refresh with null data shows the empty state and leaves the
                            // existing rows as they are; a non-null list, even an empty one,
                            // replaces all rows.
                            if (pageItems == null) {
                                multipleStatusViewSmall.showEmpty("没有参与的活动", "参与活动数量为0");
                            } else {
                                dataList.clear();
                                dataList.addAll(pageItems);
                                commonAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On load more, null data ends the load-more state. A page of items is
                            // appended after the rows already shown, so the next cursor comes from
                            // the last of them.
                            if (pageItems == null) {
                                refreshLayout.finishLoadMore(true);
                            } else {
                                dataList.addAll(pageItems);
                                commonAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }


    public static void open(){
        ActivityUtils.startActivity(MyWonderfulActivity.class);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes dataList directly, so the rows must keep the same order as dataList.
        WonderfulDetailActivity.open(dataList.get(position));
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
