/*
 * Shows a paged list of album entries for one category, fetched over Retrofit and rendered through
 * an album type adapter in the inherited recycler view. Pull-to-refresh and load-more both go
 * through loadData, which keeps a timestamp cursor. A refresh resets the cursor to empty. Each
 * non-empty page moves it to the creation date of that page's last item, so the next load-more
 * continues from there. Responses are delivered on the main thread and bound to the activity
 * lifecycle.
 */
package com.eltevik.spring.activities;

import android.os.Bundle;

import com.eltevik.spring.adapter.AlbumTypeAdapter;
import com.eltevik.spring.bean.AlbumTypeBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AlbumTypeActivity extends RecyclerViewActivity {

    /**
     * Backing list shared with the adapter; it is changed in place and the adapter notified, so it
     * must not be reassigned after initView.
     */
    private ArrayList<AlbumTypeBean> dataList;
    private CommonAdapter<AlbumTypeBean> commonAdapter;
    private String categoryid;
    /**
     * Paging cursor sent with each request: empty for the first page or after a refresh, otherwise
     * the last loaded item's creation date.
     */
    String timestamp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras, both initView and the first load are skipped.
        if (getIntent().getExtras() != null) {
            String categoryName = getIntent().getExtras().getString("categoryName");
            categoryid = getIntent().getExtras().getString("categoryid");
            setTitleBar(titlebar, categoryName);
            initView();
            loadData(true);
        }
    }

    private void initView() {
        dataList = new ArrayList<>();
        commonAdapter = new AlbumTypeAdapter(this, dataList);
        recyclerView.setAdapter(commonAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Clearing the cursor makes a refresh fetch the first page again instead of continuing
        // after the last loaded item.
        if (isRefresh) {
            timestamp = "";
        }
        RetrofitManager.getInstance()
                .create(RetrofitInterface.class).getAlbumType(categoryid, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<List<AlbumTypeBean>>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<AlbumTypeBean>> response) {
                        List<AlbumTypeBean> data = response.getData();
                        if (data != null && data.size() != 0) {
                            // Old rows are dropped only on a refresh and only once new data has
                            // arrived; a load-more appends instead.
                            if (isRefresh) {
                                dataList.clear();
                            }
                            // The page's last element becomes the cursor, e.g. a page of 20 items
                            // sets timestamp to item 19's creation date for the next load-more.
                            AlbumTypeBean albumTypeBean = data.get(data.size() - 1);
                            timestamp = albumTypeBean.getFCrdate();
                            dataList.addAll(data);
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            // An empty first page shows the empty state; an empty later page only
                            // ends the load-more animation with success.
                            if (isRefresh) {
                                AlbumTypeActivity.this.multipleStatusViewSmall.showEmpty("暂无声音", "去其他专辑看看吧");
                            } else {
                                AlbumTypeActivity.this.refreshLayout.finishLoadMore(true);
                            }
                        }
                    }
                });
    }

    public static void open(String categoryid, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryid", categoryid);
        bundle.putString("categoryName", categoryName);
        ActivityUtils.startActivity(bundle, AlbumTypeActivity.class);
    }

}
