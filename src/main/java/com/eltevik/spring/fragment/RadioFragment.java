/*
 * Lists radio channels with their current programme, keeps the list in a storage cache and lets
 * the user reorder channels. Loading is lazy: initView builds the list and its footer, and
 * initData calls loadData, which reads the cache only after a successful server update and
 * otherwise fetches from the network. Server results go through updateRadioInformation. It passes
 * the chat room ids to the audio controller, applies the order saved in shared preferences, marks
 * each channel's live programme and writes the cache. A time-tick receiver, registered from
 * onCreate to onDestroy, compares the earliest live end time with the clock and refetches when a
 * programme ends or the date changes. Reordering goes through ChannelOrderActivity and comes back
 * in onActivityResult.
 */
package com.eltevik.spring.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChannelOrderActivity;
import com.eltevik.spring.adapter.RadioAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.RadioEntity;
import com.eltevik.spring.fragment.core.LazyAndroidXFragment;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DateUtil;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.utils.tool.SharedPreferenceUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 广播
 */
public class RadioFragment extends LazyAndroidXFragment implements OnRefreshListener, View.OnClickListener {
    private String TAG = RadioFragment.class.getSimpleName();

    @BindView(R.id.pull_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.multiple_status_view_small)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.loading_view)
    View loadingView;
    @BindView(R.id.lv_lazy)
    ListView mListView;
    @BindView(R.id.empty_view_tv)
    TextView tvTitle;
    @BindView(R.id.empty_view_desc)
    TextView tvMsg;
    private boolean mAfterLogin;

    private Context context;
    private RadioAdapter radioAdapter;
    final int REQUEST_CODE_SORT = 1;
    /**
     * The most recent list read from the cache or the server, in server order when it comes from
     * the server.
     */
    private List<RadioEntity.DataBean> list = new ArrayList<>();
    /**
     * Channel names in server order; it stays null until the first server update with an adapter
     * present, and onClick will not open the order screen while it is null.
     */
    private ArrayList<String> originOrder; // 原始的频道
    /**
     * Channel names in display order, kept parallel to dataList; used to detect an order change
     * and to map names back to items in reLoadData.
     */
    private ArrayList<String> channelStr = new ArrayList<>(); // 显示的频道
    /**
     * Starts true, so the first loadData always goes to the network; updateRadioInformation sets
     * it to false, and later loadData calls may use the cache.
     */
    private boolean isNetLoad = true; // 数据从网络加载
    /**
     * Static, so it is shared by every instance; it holds the earliest end time among live
     * programmes, and the tick receiver does nothing while it is null.
     */
    private static String time;
    /**
     * Keeps at most one station request in flight: it is cleared before a request and set again in
     * onSuccess or onError.
     */
    private boolean isTaskOver = true; // 请求回来得数据标志位
    /**
     * The displayed channels after the saved order is applied; this is what gets cached and posted
     * to EventBus.
     */
    private List<RadioEntity.DataBean> dataList = new ArrayList<>();
    /**
     * Set after the receiver triggers a refetch, so the next setMinEndTime starts time afresh
     * instead of keeping an older, smaller end time.
     */
    private boolean programChanged; // 节目单更换
    /**
     * The date of the last server update, which the receiver compares with today to detect a day
     * change.
     */
    private String currentDate = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context was set in onAttach, which runs before onCreate; ACTION_TIME_TICK is delivered
        // once a minute and only to receivers registered at runtime.
        context.registerReceiver(programReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this, mView);
        radioAdapter = new RadioAdapter(getActivity(), list);
        // The footer is added before setAdapter, which older ListView versions require.
        addFooter();
        mListView.setAdapter(radioAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false); // 禁止加载更多功能
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    private void loadData() {
        // Takes the cached path only with a non-empty cache and after a server load; there it
        // rebuilds channelStr from the cache, which was written in display order.
        list = (List<RadioEntity.DataBean>) FileUtil.readDataFromSD(TAG + "_0");
        if (list != null && list.size() > 0 && !isNetLoad) {
            if (radioAdapter != null)
                radioAdapter.setData(list);
            channelStr.clear();
            for (int position = 0; position < list.size(); position++) {
                String channelName = list.get(position).getFName();
                channelStr.add(channelName);
            }
            setMinEndTime(list);
            pushLiveData();
            stopRefresh();
        } else {
            loadNetData();
        }
    }

    protected void addFooter() {
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tv_bottom_change_order, null);
        LinearLayout linearLayout = footerView.findViewById(R.id.iv_tv_change_order);
        linearLayout.setOnClickListener(this);
        mListView.addFooterView(footerView);
    }

    private void loadNetData() {
        if (!isTaskOver) {
            return;
        }
        isTaskOver = false; // 开始请求
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .queryRadioStation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<RadioEntity.DataBean>>>(refreshLayout, multipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<RadioEntity.DataBean>> bean) {
                        isTaskOver = true;
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh();
                        // A response that is not a success only finishes the refresh; the shown
                        // list is kept.
                        if (bean.isSuccess())
                            updateRadioInformation(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isTaskOver = true;
                        // The flag makes onResume run loadData once, after the user has logged in.
                        if ("after_login".equals(e.getMessage()))
                            mAfterLogin = true;
                    }
                });
    }

    private void updateRadioInformation(List<RadioEntity.DataBean> dataLists) {
        // The date and isNetLoad are updated even when the list is empty, and an empty list leaves
        // the display unchanged.
        currentDate = DateUtil.getCurrentDate();
        isNetLoad = false;
        if (dataLists == null || dataLists.size() == 0)
            return;
        list = dataLists;
        // Maps channel id to chat room id; a repeated id keeps the later chat room.
        TreeMap<String, String> chatRoomMap = new TreeMap<>();
        for (int position = 0; position < list.size(); position++) {
            String fChatRoomId = list.get(position).getFChatRoomId();
            chatRoomMap.put(list.get(position).getFId(), fChatRoomId);
        }
        SpringAudioServiceController.getInstance().setChatRoomId(chatRoomMap);
        // Without an adapter only the chat rooms are published, and originOrder stays null.
        if (radioAdapter != null) {
            originOrder = new ArrayList<>();
            for (RadioEntity.DataBean dataBean : list) {
                originOrder.add(dataBean.getFName());
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("radio_sp", Context.MODE_PRIVATE);
            List<String> nameList = SharedPreferenceUtils.getListData(sharedPreferences, "channel_name_list", String.class);
            dataList.clear();
            // Applies the saved order: saved [B, A] with server [A, B, C] gives [B, A]. Saved
            // names the server no longer sends are skipped, and server channels missing from the
            // saved list are not shown.
            if (nameList.size() > 0) {
                for (int i = 0; i < nameList.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (nameList.get(i).equals(list.get(j).getFName())) {
                            dataList.add(list.get(j));
                            break;
                        }
                    }
                }
            } else {
                dataList.addAll(list);
            }
            channelStr.clear();
            for (int position = 0; position < dataList.size(); position++) {
                String channelName = dataList.get(position).getFName();
                channelStr.add(channelName);
            }
            setMinEndTime(dataList);
            radioAdapter.setData(dataList);
            // Written in display order, which the cached path in loadData relies on.
            FileUtil.writeData2SD(dataList, TAG + "_0");
        }
    }

    /**
     * @param channels 设置当前节目的最小结束时间用于定时刷新直播时间红点
     */
    private void setMinEndTime(List<RadioEntity.DataBean> channels) {
        // For each channel it takes the first programme with start <= 0 and end >= 0 against now;
        // that index, or 0 if none is live, goes to setLivePos. Channels with no columns are
        // skipped. time keeps the smallest live end time, so live programmes ending at 10:30 and
        // 11:00 leave 10:30.
        for (int indexChannel = 0; indexChannel < channels.size(); indexChannel++) {
            int indexSchecdule = 0;
            List<ColumnEntity> columns = channels.get(indexChannel).getColumns();
            if (columns == null)
                continue;
            for (int positionSchecdule = 0; positionSchecdule < columns.size(); positionSchecdule++) {
                String startTime = columns.get(positionSchecdule).getfStartTime();
                String endTime = columns.get(positionSchecdule).getfEndTime();
                String currentTime = DateUtil.getCurrentTime();
                int start = DateUtil.compare_date(startTime, currentTime);
                int end = DateUtil.compare_date(endTime, currentTime);
                if (start <= 0 && end >= 0) {
                    indexSchecdule = positionSchecdule;
                    if (time == null || programChanged) {
                        time = endTime;
                        programChanged = false;
                    } else {
                        if (DateUtil.compare_date(endTime, time) < 0) {
                            time = endTime;
                        }
                    }
                    break;
                }
            }
            radioAdapter.setLivePos(indexChannel, indexSchecdule);
        }
    }

    private void pushLiveData() {
        // Sticky, so a subscriber that registers later still receives the last list.
        EventBus.getDefault().postSticky(dataList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SORT) {
                List<String> channels = data.getStringArrayListExtra("now_show_list");
                if (channels != null && channels.size() == channelStr.size()) {
                    for (int i = 0; i < channels.size(); i++) {
                        if (!channels.get(i).equals(channelStr.get(i))) {
                            reLoadData(channels);
                            SharedPreferences sharedPreferences = context.getSharedPreferences("radio_sp", Context.MODE_PRIVATE);
                            SharedPreferenceUtils.putListData(sharedPreferences, "channel_name_list", channels);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps each name to its index in channelStr and takes the dataList item at that index, which
     * depends on the two staying parallel. An empty dataList is first reloaded from the cache.
     */
    private void reLoadData(List<String> channels) {
        List<RadioEntity.DataBean> dataShow = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            String channelName = channels.get(i);
            int position = this.channelStr.indexOf(channelName);
            if (dataList == null || dataList.size() == 0) {
                dataList = (List<RadioEntity.DataBean>) FileUtil.readDataFromSD(TAG + "_0"); // 获取列表数据
            }
            if (dataList != null && dataList.size() > 0) {
                dataShow.add(dataList.get(position));
            }
        }

        // The new order is applied to dataList, the adapter, the live positions, the cache and
        // channelStr together, so they stay consistent for the next reorder.
        if (radioAdapter != null && dataShow.size() > 0) {
            dataList.clear();
            dataList.addAll(dataShow);
            radioAdapter.setData(dataShow);
            setMinEndTime(dataList);
            FileUtil.writeData2SD(dataShow, TAG + "_0");
            channelStr.clear();
            for (int position = 0; position < dataShow.size(); position++) {
                String channelName = dataShow.get(position).getFName();
                channelStr.add(channelName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tv_change_order:
            case R.id.radio_order:
                if (originOrder == null) {
                    ToastUtils.showCustomeShortToast("请等待数据加载");
                } else {
                    Intent intent = new Intent(v.getContext(), ChannelOrderActivity.class);
                    // Sends both the current display order and the server order to the order
                    // screen.
                    intent.putStringArrayListExtra("now_show_list", channelStr);
                    intent.putStringArrayListExtra("origin_order_list", originOrder);
                    startActivityForResult(intent, REQUEST_CODE_SORT);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAfterLogin) {
            loadData();
            mAfterLogin = false;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        context.unregisterReceiver(programReceiver);
    }

    private void stopRefresh() {
        if (refreshLayout != null)
            refreshLayout.finishRefresh(); // 加载数据完成停止刷新
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_radio;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * Refetches when time is "23:59:59" and the hour is 0, when time is earlier than now, or when
     * currentDate is before today. update_radio_list is set true for the midnight and new-day
     * cases and false for an ordinary programme end. programChanged then makes the next
     * setMinEndTime recompute time.
     */
    BroadcastReceiver programReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (time == null)
                return;
            int endCompare = DateUtil.compare_date(time, DateUtil.getCurrentTime());
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int dayCompare = DateUtil.compareDateYMD(currentDate, DateUtil.getCurrentDate());
            if (("23:59:59".equals(time) && hour == 0) || endCompare < 0 || dayCompare < 0) {
                SharedPreferences sharedPreferences = SpringApplication.getAppContext().getSharedPreferences("common_sp", Context.MODE_PRIVATE);
                if (("23:59:59".equals(time) && hour == 0) || dayCompare < 0) {
                    SharedPreferenceUtils.putData(sharedPreferences, "update_radio_list", true);
                } else {
                    SharedPreferenceUtils.putData(sharedPreferences, "update_radio_list", false);
                }
                loadNetData();
                programChanged = true;
            }
        }
    };

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadNetData();
    }

    /**
     * Scrolls to the top, then starts the refresh animation, which calls onRefresh.
     */
    public void autoRefresh() {
        mListView.setSelection(0);
        refreshLayout.autoRefresh();
    }
}
