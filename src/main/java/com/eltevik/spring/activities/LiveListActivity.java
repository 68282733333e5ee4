/*
 * Lists live streams in a paged RecyclerView and opens the chosen one full screen. onCreate wires
 * dataList to a LiveAdapter and starts with a refresh. loadData fetches a page; later pages use an
 * end-time cursor taken from the last item in dataList. A refresh rebuilds dataList from the top,
 * unended and ended groups in that order, while a load-more only appends ended items. Clicks read
 * dataList by adapter position, so the list and the adapter must stay in step.
 */
package com.eltevik.spring.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.livedetail.FullScreenActivity;
import com.eltevik.spring.adapter.LiveAdapter;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.bean.LiveBridgeBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.Util;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LiveListActivity extends RecyclerViewActivity {

    /**
     * Backing list for commonAdapter. It is changed in place, never reassigned after onCreate, and
     * each change is followed by notifyDataSetChanged.
     */
    protected ArrayList<LiveBean> dataList;
    protected CommonAdapter<LiveBean> commonAdapter;
    /**
     * Paging cursor sent to getLiveList. It is cleared on refresh; on load-more it becomes the
     * last item's FLiveEndtime as text, and if dataList is empty the previous value is reused.
     */
    private String endTimeStamp;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar,"视频直播");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        commonAdapter = new LiveAdapter(this, dataList);
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                 // Nothing opens unless Util.isFastClick() returns true.
                 if (Util.isFastClick()){

                     // Guests and users flagged as needing login are sent to LoginActivity;
                     // everyone else opens the item in FullScreenActivity with its FId and the
                     // current login user.
                     if (LoginUserUtil.getLoginUser().isGuest() || LoginUserUtil.getLoginUser().isNeedLogin()){
                         LoginActivity.open();
                    }else {
                         // position indexes dataList directly, which matches the rows because the
                         // adapter was built over this same list.
                         FullScreenActivity.goToX5WebView(dataList.get(position).getFId(), LoginUserUtil.getLoginUser());
                     }

                 }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The first page is loaded as a refresh, so the cursor starts cleared.
        loadData(true);
    }


    @Override
    protected void loadData(boolean isRefresh) {
        if (isRefresh) {
            endTimeStamp = "";
        } else if (dataList.size() > 0) {
            // Example: if the last item has FLiveEndtime 12345, the next request sends "12345";
            // the string concatenation turns the value into text.
            endTimeStamp = dataList.get(dataList.size() - 1).getFLiveEndtime() + "";
        }
        // The request is composed with bindToLifecycle(), runs on the io scheduler and delivers
        // onSuccess on the main thread, where dataList and the adapter are changed.
        RetrofitManager.getInstance().create(RetrofitInterface.class).getLiveList(endTimeStamp)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<LiveBridgeBean>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<LiveBridgeBean> commonResonseBean) {
                        LiveBridgeBean liveBridgeBean = commonResonseBean.getData();
                        if (isRefresh) {
                            // A refresh with no body, or with all three groups null, shows the
                            // empty view and leaves dataList untouched.
                            if (liveBridgeBean == null || (liveBridgeBean.getTop() == null && liveBridgeBean.getEnded() == null && liveBridgeBean.getUnEnded() == null)) {
                                multipleStatusViewSmall.showEmpty();
                            } else {
                                // Order is top, then unended, then ended, skipping any null group;
                                // when an ended group is present it comes last, so the cursor at
                                // the next load-more reads an ended item's end time.
                                dataList.clear();
                                List<LiveBean> dataTop = liveBridgeBean.getTop();
                                if (dataTop != null) {
                                    dataList.addAll(dataTop);
                                }
                                List<LiveBean> dataUnEnded = liveBridgeBean.getUnEnded();
                                if (dataUnEnded != null) {
                                    dataList.addAll(dataUnEnded);
                                }
                                List<LiveBean> dataEnded = liveBridgeBean.getEnded();
                                if (dataEnded != null) {
                                    dataList.addAll(dataEnded);
                                }
                                commonAdapter.notifyDataSetChanged();

                            }
                        } else {
                            // Load-more only appends the ended group; a null body or null group
                            // calls finishLoadMore(true) and leaves dataList as it is.
                            if (liveBridgeBean == null || liveBridgeBean.getEnded() == null) {
                                refreshLayout.finishLoadMore(true);
                            } else {
                                List<LiveBean> dataEnded = liveBridgeBean.getEnded();
                                dataList.addAll(dataEnded);
                                commonAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
    }


    public static void open() {
        ActivityUtils.startActivity(new Bundle(), LiveListActivity.class);
    }
}
