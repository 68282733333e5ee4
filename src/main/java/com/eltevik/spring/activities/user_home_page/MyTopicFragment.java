/*
 * Shows a paged list of topics for one user, taken from the host ID in the fragment arguments or,
 * when that is absent, from the logged-in user. It reuses the refresh layout, adapter and banner
 * views of TopicBaseFragment. The first load and each pull to refresh send a cursor one minute
 * ahead of the current time and replace the list. Load-more sends the last shown item's creation
 * time in seconds as the cursor and appends the results. Each successful response also writes the
 * total topic count into the subtitle of the hosting MyTopicActivity, so the fragment only works
 * inside that activity.
 */
package com.eltevik.spring.activities.user_home_page;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.eltevik.spring.activities.topic.MyTopicActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.MyTopicBean;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.fragment.TopicBaseFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class MyTopicFragment extends TopicBaseFragment {

    /**
     * Null means the list belongs to the logged-in user; see the fallback in initData(String,
     * boolean).
     */
    private String mHostID;
    private static final String HOST_ID = "host_id";

    /**
     * The host ID goes into the arguments Bundle rather than a field, so it survives fragment
     * recreation; onCreate reads it back under the same key.
     */
    public static MyTopicFragment newInstance(String hostID) {
        Bundle bundle = new Bundle();
        bundle.putString(HOST_ID, hostID);
        MyTopicFragment myTopicFragment = new MyTopicFragment();
        myTopicFragment.setArguments(bundle);
        return myTopicFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mHostID = getArguments().getString(HOST_ID);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Audio from the list is stopped when the fragment is swiped out of view, so it does not
        // keep playing on a hidden page.
        if (!isVisibleToUser) {
            stopAudioPlay();
        }
    }

    /**
     * 初始化页面
     */
    @Override
    protected void initView() {
        super.initView();
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The cursor is the last item's FCrdate, which is in milliseconds, divided down to
                // seconds. For example, 1500000123456 becomes "1500000123".
                if (mTopicAdapter.getCommonData() != null && mTopicAdapter.getCommonData().size() > 0) {
                    mTimetamp = String.valueOf(mTopicAdapter.getCommonData().get(mTopicAdapter.getCount() - 1).getFCrdate() / 1000L);
                    initData(mTimetamp, false);
                } else {
                    // With nothing loaded there is no cursor to page from, so the footer is
                    // switched to its no-more-data state.
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    private void refreshData() {
        // The cursor is the current time in seconds plus 60. For example, 1000000 ms gives 1000 +
        // 60 = "1060".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 + 60);
        initData(timestamp, true);
    }

    private void initData(String timetamp, final boolean isRefresh) {
        // Falls back to the logged-in user when no host ID was passed in.
        String userId = mHostID != null ? mHostID : LoginUserUtil.getLoginUser().getUser_id();
        // The request runs on the io scheduler and its callbacks run on the main thread.
        // CommonObserver is given mMultipleStatusView, the status view that belongs to the base
        // class.
        RetrofitManager.getInstance().create(RetrofitInterface.class).getUserTopic(userId, timetamp, String.valueOf(0), 20, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<MyTopicBean>>(mMultipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<MyTopicBean> myTopicBean) {
                        if (myTopicBean.getData() != null) {
                            // A refresh clears the adapter's list before setting the new page, so
                            // stale items never mix with fresh ones.
                            if (isRefresh) {
                                if (mSmartRefreshLayout != null) {
                                    mSmartRefreshLayout.finishRefresh();
                                }
                                mTopicAdapter.getCommonData().clear();
                                // The new-content banner shows the pending count once and then
                                // resets it to zero. The red dot is hidden at the same time.
                                if (mNewMessageNumber > 0) {
                                    mTvUpdateInfo.setText("成功为您更新" + mNewMessageNumber + "条内容");
                                    mTvUpdateInfo.setVisibility(View.VISIBLE);
                                    mIvRedPoint.setVisibility(View.GONE);
                                    mNewMessageNumber = 0;
                                } else {
                                    mTvUpdateInfo.setVisibility(View.GONE);
                                }
                                List<TopicEntity> ordinaryTopicList = myTopicBean.getData().getOrdinaryTopics();
                                mTopicAdapter.setCommData(ordinaryTopicList);
                            } else {
                                // Load-more appends, so the earlier pages stay in the list.
                                mSmartRefreshLayout.finishLoadMore();
                                List<TopicEntity> ordinaryTopicList = myTopicBean.getData().getOrdinaryTopics();
                                mTopicAdapter.appendCommData(ordinaryTopicList);
                            }
                            // The cast requires the hosting activity to be MyTopicActivity; any
                            // other host throws ClassCastException here.
                            mTopicAdapter.notifyDataSetChanged();
                            ((MyTopicActivity) getActivity()).setSubTitle(myTopicBean.getData().getTotalTopicNum() + "", 0);
                        } else {
                            // A response with no data still ends the spinner: a refresh just
                            // finishes, and a load-more marks the list as having no more data.
                            if (mSmartRefreshLayout != null) {
                                if (isRefresh) {
                                    mSmartRefreshLayout.finishRefresh();
                                } else {
                                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    }
                });
    }

}
