/*
 * Shows the topic list on one host user's home page, using the list views, adapter and refresh
 * layout inherited from TopicBaseFragment. The host id is passed in the fragment arguments:
 * newInstance sets it and onCreate reads it. A pull-to-refresh requests the newest page using the
 * current time as the timestamp cursor. A load-more passes the check time of the last loaded topic
 * instead. The shared request callback then either replaces the adapter's data or appends to it.
 */
package com.eltevik.spring.activities.user_home_page;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltevik.spring.bean.CommonResonseBean;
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

public class UserHomeTopicFragment extends TopicBaseFragment {
    private static final String HOST_ID = "host_id";
    private String mHostID;

    /**
     * Stores the host id in the arguments bundle so it is restored along with the fragment;
     * onCreate reads it back under the same HOST_ID key.
     */
    public static UserHomeTopicFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(HOST_ID, id);
        UserHomeTopicFragment fragment = new UserHomeTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mHostID stays null when the fragment has no arguments, and that value is then used
            // in every request.
            mHostID = getArguments().getString(HOST_ID);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Replaces any listener already on the layout, so both refresh and load-more go through
        // this fragment's request.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (mTopicAdapter.getCommonData() != null && mTopicAdapter.getCommonData().size() > 0) {
                    // The cursor for the next page is the check time of the last loaded topic,
                    // read at index getCount() - 1 of the adapter data; with 20 topics loaded, the
                    // 20th topic's FCheckTime becomes mTimetamp.
                    mTimetamp = String.valueOf(mTopicAdapter.getCommonData().get(mTopicAdapter.getCount() - 1).getFCheckTime());
                    initData(mTimetamp, false);
                } else {
                    // With nothing loaded there is no cursor, so load-more ends at once and is
                    // marked as having no more data.
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load runs as a refresh, so it clears the list and uses the current time as its
        // cursor.
        refreshData();
    }

    private void refreshData() {
        // The current epoch milliseconds, as a decimal string, act as the newest possible cursor.
        String timestamp = String.valueOf(System.currentTimeMillis());
        initData(timestamp, true);
    }

    /**
     * Fetches one page of the host's topics on the io scheduler and handles the reply on the main
     * thread. isRefresh decides whether that page replaces the list or is appended to it. The
     * logged-in user's id is read again on every call.
     */
    private void initData(String timestamp, final boolean isRefresh) {
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        RetrofitManager.getInstance()
                .create(RetrofitInterface.class)
                .getUserTopicInfo(userId, mHostID, timestamp, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<TopicEntity>>>(mMultipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TopicEntity>> topicEntity) {
                        // A null data payload ends a refresh as is, and marks a load-more as
                        // having no more data.
                        if (topicEntity.getData() != null) {
                            if (isRefresh) {
                                if (mSmartRefreshLayout != null) {
                                    mSmartRefreshLayout.finishRefresh();
                                }
                                // Old items are cleared before the new page is set, so a refresh
                                // keeps no stale topics.
                                mTopicAdapter.getCommonData().clear();
                                // mNewMessageNumber is an inherited counter shown once after a
                                // refresh. A value of 3 puts a banner for 3 updated items, hides
                                // the red dot and resets the counter to 0.
                                if (mNewMessageNumber > 0) {
                                    mTvUpdateInfo.setText("成功为您更新" + mNewMessageNumber + "条内容");
                                    mTvUpdateInfo.setVisibility(View.VISIBLE);
                                    mIvRedPoint.setVisibility(View.GONE);
                                    mNewMessageNumber = 0;
                                } else {
                                    mTvUpdateInfo.setVisibility(View.GONE);
                                }
                                mTopicAdapter.setCommData(topicEntity.getData());
                            } else {
                                mSmartRefreshLayout.finishLoadMore();
                                mTopicAdapter.appendCommData(topicEntity.getData());
                            }
                            // Both branches change the adapter's data, so one notify covers either
                            // case.
                            mTopicAdapter.notifyDataSetChanged();
                        } else {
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
