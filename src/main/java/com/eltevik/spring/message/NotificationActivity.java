/*
 * Shows the current user's system notifications in a refreshable list and clears that category's
 * unread count when the screen opens. onCreate creates an empty list, starts a request with
 * loadData, and then binds an adapter to that same list in initView. When the response arrives,
 * notifyListData refills the list in place and refreshes the adapter. It also posts the
 * "update_message_num" string on the default EventBus after clearing the stored count.
 */
package com.eltevik.spring.message;

import android.os.Bundle;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.RecyclerViewActivity;
import com.eltevik.spring.adapter.NotificationAdapter;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.NotificationBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.MessageNumUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotificationActivity extends RecyclerViewActivity  {
    /**
     * The adapter holds this same instance, so it is only cleared and refilled, never reassigned.
     */
    private List<NotificationBean> notificationBeans;
    public NotificationAdapter notificationAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar,"系统通知");
        notificationBeans = new ArrayList<>();
        // The request starts before the adapter exists. The result is delivered on the main
        // thread, so it cannot run until onCreate returns, and by then initView has set the
        // adapter.
        loadData(true);
       initView();
       initData();
       // 清空通知消息数量
        MessageNumUtils.clearMessageNum("SYSTEM_NOTIFICATION");
        EventBus.getDefault().post("update_message_num");
    }

    private void initView() {
        // The adapter is created on the first call; any later call only redraws it.
        if (notificationAdapter == null) {
            notificationAdapter = new NotificationAdapter(this, R.layout.notification_item, notificationBeans);
            recyclerView.setAdapter(notificationAdapter);
        } else {
            notificationAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
    }

    @Override
    protected void loadData(boolean isRefresh) {
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        RetrofitManager
                .getInstance()
                .create(RetrofitInterface.class)
                .getNotificationsData(userId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new CommonObserver<CommonResonseBean<List<NotificationBean>>>(refreshLayout, multipleStatusViewSmall) {
                            @Override
                            public void onSuccess(CommonResonseBean<List<NotificationBean>> listCommonResonseBean) {
                                List<NotificationBean> data = listCommonResonseBean.getData();
                                // A refresh with null data shows the empty view and turns off
                                // load-more. A load-more with null data just ends the load-more
                                // animation. A non-null list, even an empty one, replaces the
                                // displayed items in both branches.
                                if (isRefresh) {
                                    if (data == null) {
                                        multipleStatusViewSmall.showEmpty("暂无通知", "暂时没有消息通知");
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                        notifyListData(data);
                                    }
                                } else {
                                    if (data == null) {
                                        refreshLayout.finishLoadMore(true);
                                    }
                                    else {
                                        notifyListData(data);
                                    }
                                }

                            }
                        }
                );
    }

    /**
     * Clearing and refilling the shared list lets the adapter see the new items without being
     * rebuilt.
     */
    private void notifyListData(List<NotificationBean> notificationBeanList) {
        notificationBeans.clear();
        notificationBeans.addAll(notificationBeanList);
        notificationAdapter.notifyDataSetChanged();
    }

    public static void open() {
        ActivityUtils.startActivity(new Bundle(), NotificationActivity.class);
    }
}
