/*
 * Lists the logged-in user's feedback entries and opens the detail screen for a tapped entry.
 * onCreate builds the adapter over dataList, shows the loading state and calls loadData(true).
 * loadData pages through the server list by timestamp: a refresh starts from an empty cursor, and
 * a load-more passes the creation time of the last item held. Each response either replaces
 * dataList or is appended to it, and both the refresh layout and the small status view are handed
 * to CommonObserver.
 */
package com.eltevik.spring.activities.help;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.RecyclerViewActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.FeedBackBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.TextUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 意见反馈列表
 */
public class FeedBackListActivity extends RecyclerViewActivity implements MultiItemTypeAdapter.OnItemClickListener {


    /**
     * dataList backs commonAdapter, so the positions passed to onItemClick index directly into it.
     */
    private CommonAdapter<FeedBackBean> commonAdapter;
    private ArrayList<FeedBackBean> dataList;
    /**
     * The paging cursor sent to the server: empty on refresh, otherwise the FCrdate of the last
     * entry loaded.
     */
    private String timestap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataList = new ArrayList<>();

        commonAdapter = new CommonAdapter<FeedBackBean>(this, R.layout.activity_feed_back_list, dataList) {
            @Override
            protected void convert(ViewHolder holder, FeedBackBean feedBackBean, int position) {
                StringBuilder sb = new StringBuilder();

                if (!TextUtils.isEmpty(feedBackBean.getFReportDesc())) {
                    sb.append(feedBackBean.getFReportDesc());
                }

                if (!TextUtils.isEmpty(feedBackBean.getFReportOwnDesc())) {
                    sb.append(feedBackBean.getFReportOwnDesc());
                }

                holder.setText(R.id.title, sb.toString());
                holder.setText(R.id.time, new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(Long.parseLong(feedBackBean.getFCrdate()))));
                holder.setText(R.id.statusTv, feedBackBean.getFStatus() == 1 ? "已受理" : "未受理");
            }
        };

        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.bc_main_color));
        recyclerView.setAdapter(commonAdapter);
        multipleStatusViewSmall.showLoading();
        setTitleBar(titlebar, "反馈记录");
        commonAdapter.setOnItemClickListener(this);
        loadData(true);
    }

    /**
     * The cursor is chosen first: a refresh resets it to an empty string, and a load-more takes
     * the last item's FCrdate. If dataList is empty, a load-more keeps whatever cursor the
     * previous call used.
     */
    @Override
    protected void loadData(boolean isRefresh) {
        if (isRefresh) {
            timestap = "";
        } else {
            if (dataList.size() > 0) {
                FeedBackBean feedBackBean = dataList.get(dataList.size() - 1);
                timestap = feedBackBean.getFCrdate();
            }
        }

        // Sends the user id, the cursor and the fixed argument "50".
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getFeedBackList(LoginUserUtil.getLoginUser().getUser_id(), timestap, "50")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<FeedBackBean>>>(refreshLayout,
                        multipleStatusViewSmall) {

                    @Override
                    public void onSuccess(CommonResonseBean<List<FeedBackBean>> listCommonResonseBean) {
                        // On refresh, a null or empty response shows the empty view and leaves
                        // dataList unchanged; otherwise the list is replaced in full.
                        if (isRefresh) {
                            if (listCommonResonseBean.getData() == null || listCommonResonseBean.getData().size() == 0) {
                                multipleStatusViewSmall.showEmpty("暂无反馈记录", "没有反馈记录");
                            } else {
                                dataList.clear();
                                dataList.addAll(listCommonResonseBean.getData());
                                commonAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On load-more, an empty page only calls finishLoadMore(true). A
                            // non-empty page is appended after the current items, which also
                            // advances the cursor for the next call, because the cursor is read
                            // from the last item.
                            if (listCommonResonseBean.getData() == null || listCommonResonseBean.getData().size() == 0) {
                                refreshLayout.finishLoadMore(true);
                            } else {
                                dataList.addAll(listCommonResonseBean.getData());
                                commonAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    public static void open() {
        ActivityUtils.startActivity(new Bundle(), FeedBackListActivity.class);
    }

    /**
     * Opens FeedBackDetailActivity with the tapped entry, which that screen receives through the
     * Parcelable extra.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        FeedBackBean feedBackBean = dataList.get(position);
        FeedBackDetailActivity.open(feedBackBean);
    }

    /**
     * Long clicks return false and are not consumed.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }


}
