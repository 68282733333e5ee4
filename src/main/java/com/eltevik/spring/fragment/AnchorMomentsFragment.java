/*
 * Shows the host topic feed in the list inherited from TopicBaseFragment, with pull-to-refresh,
 * paged load-more and a minute-long polling loop for the number of newer topics. initData loads 20
 * items before a time cursor: a refresh replaces the adapter data and saves that cursor to shared
 * preferences, while a load-more appends. After each successful load, mTimetamp moves to the first
 * row's check time and a GET_NEW_TOPIC_NUMBER message is queued. MyHandler then calls
 * getNewTopicNumber and requeues itself every 60 s, and the returned count drives the ShowNumPoint
 * badge and the ShowNewMessage dot. Hiding the fragment or destroying its view cancels the queued
 * messages, and a login or logout event makes the next onResume refresh.
 */
package com.eltevik.spring.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.SharedPreferenceUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主播动态
 */
public class AnchorMomentsFragment extends TopicBaseFragment {
    private static final String TAG = "AnchorMomentsFragment";

    /**
     * Compared with the logged-in user's getUser_type(); only a user whose type equals this value
     * sees mReleasleTopic.
     */
    public static final String ANCHOR_TYPE = "30";
    /**
     * Time cursor in epoch milliseconds, as a string. After a successful load it holds the newest
     * item's check time, which getNewTopicNumber sends. A load-more requests from the oldest
     * item's time without storing it here.
     */
    private String mTimetamp;
    /**
     * Only the one-argument constructor sets this, so it can be null, and every use checks for
     * that.
     */
    private ShowNewMessage mShowNewMessage;
    /**
     * Set through setShowNumPoint. A successful refresh and a successful getNewTopicNumber call it
     * without a null check, so it must be set before either runs.
     */
    private ShowNumPoint mShowNumPoint;
    /**
     * Set by a login or logout event and always cleared at the end of onResume.
     */
    private boolean resetData;

    /**
     * Jumps the list to its first row, then fires the refresh listener, which resets the cursor to
     * the current time and reloads. It needs the views that exist only after the view is created.
     */
    public void autoRefresh() {
        mListView.setSelection(0);
        mSmartRefreshLayout.autoRefresh();
    }
    public AnchorMomentsFragment() {
    }

    public AnchorMomentsFragment(ShowNewMessage showNewMessage) {
        mShowNewMessage = showNewMessage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first request uses the current time as its cursor. The handler is created here, so
        // setUserVisibleHint calls that arrive before this point find it null and schedule
        // nothing.
        mTimetamp = String.valueOf(System.currentTimeMillis());
        mHandler = new MyHandler(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is treated as a refresh, so it replaces the rows and saves the cursor.
        initData(mTimetamp, true);
        visibleReleasleTopic();
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            List<TopicEntity> commonData = mTopicAdapter.getCommonData();
            // Load-more sends the last row's check time as its cursor; for 20 rows that is row
            // 19's fCheckTime. When there are no rows, it finishes at once without a request.
            if (commonData != null && commonData.size() > 0) {
                initData(String.valueOf(mTopicAdapter.getCommonData().get(mTopicAdapter.getCount() - 1).getFCheckTime()), false);
            } else {
                refreshLayout.finishLoadMore();
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A pull always restarts from the current time, not from the cursor stored after the
            // last load.
            mTimetamp = String.valueOf(System.currentTimeMillis());
            initData(mTimetamp, true);
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mHandler == null) {
            return;
        }
        if (isVisibleToUser) {
            // Becoming visible starts a poll 60 s later. Becoming hidden cancels all three message
            // kinds, so no polling or notice changes happen while the fragment is off screen.
            mHandler.sendEmptyMessageDelayed(GET_NEW_TOPIC_NUMBER, GET_TOPIC_NUM_DELAY_MILLIS);
        } else {
            mHandler.removeMessages(GET_NEW_TOPIC_NUMBER);
            mHandler.removeMessages(REMOVE_UPDATE_INFO);
            mHandler.removeMessages(VISIABLE_RED_POINT);
        }
    }

    private void initData(String timetamp, boolean isRefresh) {
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        // Asks for 20 topics for this user, relative to timetamp; the same method serves both
        // refresh and load-more.
        RetrofitManager.getInstance().create(RetrofitInterface.class).getAnchorTopic(user_id, timetamp, "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<TopicEntity>>>(mSmartRefreshLayout, mMultipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TopicEntity>> listCommonResonseBean) {
                        // A response that arrives after the view is gone is dropped.
                        if (getView() == null) {
                            return;
                        }

                        if (listCommonResonseBean.getData() != null) {
                            // A refresh stops the indicator and clears the rows before the new
                            // page is set, so old rows are not mixed with the new page.
                            if (isRefresh) {
                                if (mSmartRefreshLayout != null) {
                                    mSmartRefreshLayout.finishRefresh();
                                }
                                mTopicAdapter.getCommonData().clear();
                                // If a poll counted newer topics, the notice reports that count
                                // (for example 5 gives "成功为您更新5条内容"). The dot is cleared, the
                                // count is reset to 0, and the notice is hidden 2 s later through
                                // REMOVE_UPDATE_INFO.
                                if (mNewMessageNumber > 0) {
                                    mTvUpdateInfo.setText("成功为您更新" + mNewMessageNumber + "条内容");
                                    mTvUpdateInfo.setVisibility(View.VISIBLE);
                                    if (mShowNewMessage != null) {
                                        mShowNewMessage.showMessagePoint(false);
                                    }
                                    mNewMessageNumber = 0;
                                    mHandler.sendEmptyMessageDelayed(REMOVE_UPDATE_INFO, GONE_RED_POINT_DELAY_MILLIS);
                                } else {
                                    mTvUpdateInfo.setVisibility(View.GONE);
                                }
                                mShowNumPoint.showNumPoint(false, "");
                                // The cursor this refresh sent is saved under
                                // host_topic_num_timetemp in the common_sp preferences.
                                SharedPreferenceUtils.putData(getActivity().getSharedPreferences("common_sp", Context.MODE_PRIVATE),
                                        "host_topic_num_timetemp",timetamp);
                                mTopicAdapter.setCommData(listCommonResonseBean.getData());
                            } else {
                                // Load-more appends the page after the existing rows and keeps the
                                // current rows.
                                mSmartRefreshLayout.finishLoadMore();
                                mTopicAdapter.appendCommData(listCommonResonseBean.getData());
                            }
                            mTopicAdapter.notifyDataSetChanged();
                            // The cursor becomes row 0's check time; for example, 5000 becomes
                            // "5000". The next getNewTopicNumber therefore counts topics after the
                            // top row.
                            if (!mTopicAdapter.getCommonData().isEmpty()) {
                                mTimetamp = String.valueOf(mTopicAdapter.getCommonData().get(0).getFCheckTime());
                            }
                            // Every non-null load queues another poll. Duplicates collapse because
                            // the handler removes pending polls each time one fires.
                            mHandler.sendEmptyMessageDelayed(GET_NEW_TOPIC_NUMBER, GET_TOPIC_NUM_DELAY_MILLIS);
                        } else {
                            // With null data, a refresh simply stops, while a load-more is marked
                            // as having no more data.
                            if (mSmartRefreshLayout != null) {
                                if (isRefresh) {
                                    mSmartRefreshLayout.finishRefresh();
                                } else {
                                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The observer does not know which gesture was running, so both indicators
                        // are stopped.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    /**
     * Asks for the number of topics newer than mTimetamp and stores it in mNewMessageNumber. It
     * then posts VISIABLE_RED_POINT so the dot updates, and shows the count on the badge, for
     * example 3 as "3", with 0 hiding it. Null data leaves the count, the dot and the badge
     * unchanged.
     */
    public void getNewTopicNumber() {
        RetrofitManager
                .getInstance()
                .create(RetrofitInterface.class)
                .getNewTopicNumber(mTimetamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<Integer>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<Integer> listCommonResonseBean) {
                        Log.d(TAG, "onSuccess: " + listCommonResonseBean.toString());
                        if (listCommonResonseBean.getData() != null) {
                            mNewMessageNumber = listCommonResonseBean.getData();
                            Log.d(TAG, "onSuccess: "+mNewMessageNumber);
                            mHandler.sendEmptyMessage(VISIABLE_RED_POINT);
                            Log.d(TAG, "onSuccess: "+mNewMessageNumber);
                            if (mNewMessageNumber > 0) {
                                mShowNumPoint.showNumPoint(true, "" + mNewMessageNumber);
                            } else {
                                mShowNumPoint.showNumPoint(false, "");
                            }
                        }
                    }
                });
    }

    private void visibleReleasleTopic() {
        // visibleReleasleTopic runs at first creation and after a login change, so the button
        // follows the current user's type.
        if (LoginUserUtil.getLoginUser().getUser_type().equals(ANCHOR_TYPE)){
            mReleasleTopic.setVisibility(View.VISIBLE);
        }else {
            mReleasleTopic.setVisibility(View.GONE);
        }
    }


    /**
     * Message codes for polling, hiding the update notice and refreshing the dot; removeMessages
     * uses them to cancel each kind separately.
     */
    public static final int GET_NEW_TOPIC_NUMBER = 10001;
    public static final int REMOVE_UPDATE_INFO = 10002;
    public static final int VISIABLE_RED_POINT = 10003;
    private Handler mHandler;
    /**
     * Polls are 60 000 ms apart, and the update notice is hidden after 2 000 ms.
     */
    public static final int GET_TOPIC_NUM_DELAY_MILLIS = 60 * 1000;
    public static final int GONE_RED_POINT_DELAY_MILLIS = 2 * 1000;

    /**
     * Handles the three message codes on the Looper of the thread that created it in onCreateView.
     * A message does nothing once the weak reference to the fragment has been cleared.
     */
    private class MyHandler extends Handler {
        WeakReference<AnchorMomentsFragment> mFragmentRef;

        public MyHandler(AnchorMomentsFragment fragment) {
            mFragmentRef = new WeakReference<AnchorMomentsFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mFragmentRef.get() != null) {
                switch (msg.what) {
                    case GET_NEW_TOPIC_NUMBER:
                        // Other queued polls are removed before requeueing, so exactly one pending
                        // poll remains after this case.
                        mHandler.removeMessages(GET_NEW_TOPIC_NUMBER);
                        getNewTopicNumber();
                        mHandler.sendEmptyMessageDelayed(GET_NEW_TOPIC_NUMBER, GET_TOPIC_NUM_DELAY_MILLIS);
                        break;
                    case REMOVE_UPDATE_INFO:
                        mTvUpdateInfo.setVisibility(View.GONE);
                        mHandler.removeMessages(REMOVE_UPDATE_INFO);
                        break;
                    case VISIABLE_RED_POINT:
                            // Without a dot callback, the count only reaches the ShowNumPoint
                            // badge.
                            if (mShowNewMessage == null) {
                                break;
                            }
                            if (mNewMessageNumber>0){
                                mShowNewMessage.showMessagePoint(true);
                            }else {
                                mShowNewMessage.showMessagePoint(false);
                            }
                        break;
                }

            }
        }
    }

    /**
     * Supplies the badge callback that refresh and polling use without a null check.
     */
    public void setShowNumPoint(ShowNumPoint showNumPoint) {
        mShowNumPoint = showNumPoint;
    }

    public interface ShowNumPoint {
        void showNumPoint(boolean visible, String message);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending messages are cancelled so no queued work touches the list or the notice after
        // the view is gone.
        mHandler.removeMessages(GET_NEW_TOPIC_NUMBER);
        mHandler.removeMessages(REMOVE_UPDATE_INFO);
        mHandler.removeMessages(VISIABLE_RED_POINT);
    }
    public interface ShowNewMessage{
        void showMessagePoint(boolean visiable);
    }
    /**
     * Runs on the main thread for EventBus string events. Only "login_out" and "login_success" set
     * the flag, and the reload waits for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLogInState(String type) {
        if ("login_out".equals(type) || "login_success".equals(type)) {
            resetData = true;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // After a login change, the list scrolls to the top and reloads, and the release button is
        // re-evaluated for the new user's type.
        if (resetData) {
            if (mTopicAdapter != null) {
                mListView.smoothScrollToPosition(0);
            }
            autoRefresh();
            visibleReleasleTopic();
        }
        resetData = false;
    }
}
