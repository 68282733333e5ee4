/*
 * Shows the logged-in user's followed feed: a header with a horizontal strip of followed hosts
 * sits above a topic list that pages backwards through time using a creation-time cursor. Every
 * feed request also refetches the host strip. A refresh passes the current time (or ten seconds
 * past it) and replaces the list. Load-more passes the FCrdate of the last item and appends the
 * results. Login and logout events clear the list and set a flag, so the next onResume starts an
 * automatic refresh.
 */
package com.eltevik.spring.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.RadioHostActivity;
import com.eltevik.spring.adapter.HostCommonAdapter;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.EventEntity;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionFragment extends TopicBaseFragment {

    private ArrayList<UserHostBean> hostDataList;
    private HostCommonAdapter hostAdapter;
    private View vPlaceholder;
    private RecyclerView mRecyclerView;
    /**
     * Holds only the page converted from the latest non-null response, not the whole list. It is
     * rebuilt on each such response, and the load-more guard reads it to tell whether the last
     * page was empty.
     */
    private List<TopicEntity> mTopicEntityList;
    /**
     * Set by a login or logout event and cleared in onResume.
     */
    private boolean resetData;

    @Override
    protected void initView() {
        super.initView();
        setAttentionFragment(true);
        addHostListFragment();
        mReleasleTopic.setVisibility(View.VISIBLE);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {

            // Nothing has been loaded yet, or the last page came back empty, so paging stops here.
            if (mTopicEntityList == null || mTopicEntityList.size() <= 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }

            // Paging also stops if the adapter reports no items or holds fewer data entries than
            // its count. Otherwise the FCrdate of item getCount()-1 becomes the cursor: with 30
            // items loaded, item 29's FCrdate requests the next, older page.
            if (mTopicAdapter.getCount() <= 0 || mTopicAdapter.getCommonData() == null
                    || mTopicAdapter.getCommonData().size() < mTopicAdapter.getCount()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                initData(String.valueOf(mTopicAdapter.getCommonData().get(mTopicAdapter.getCount() - 1).getFCrdate()), false);
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load uses the current time as the cursor and replaces any existing data.
        initData(String.valueOf(System.currentTimeMillis()), true);
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }


    private void addHostListFragment() {
        // Inflated without a parent because addHeaderView attaches it to the list below.
        View view = getLayoutInflater().inflate(R.layout.focus_header, null);
        TextView more = view.findViewById(R.id.topMoreTv);
        vPlaceholder = view.findViewById(R.id.v_placeholder);
        more.setOnClickListener(view1 -> {
            RadioHostActivity.open();
        });
        mRecyclerView = view.findViewById(R.id.recyclerViewHost);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The list and adapter are created only if absent, so the adapter keeps referring to the
        // same hostDataList that executeHostRecyclerViewData fills in place.
        if (hostDataList == null) {
            hostDataList = new ArrayList<>();
        }
        if (hostAdapter == null) {
            hostAdapter = new HostCommonAdapter(getContext(), hostDataList);
            // On the first run mTopicEntityList is still null, so the placeholder starts out
            // visible until a non-empty page arrives.
            if (vPlaceholder != null) {
                if (mTopicEntityList != null && mTopicEntityList.size() > 0) {
                    vPlaceholder.setVisibility(View.GONE);
                } else {
                    vPlaceholder.setVisibility(View.VISIBLE);
                }
            }
        }
        mRecyclerView.setAdapter(hostAdapter);
        mRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_left));
        mListView.addHeaderView(view);
        // Following a host from the strip triggers a full refresh from the current time, which
        // also reloads the host strip.
        hostAdapter.setOnFocusCallBack(new HostCommonAdapter.FocusCallBack() {
            @Override
            public void onFocus(UserHostBean userHostBean) {
                String fcrdate = String.valueOf(System.currentTimeMillis());
                initData(fcrdate, true);
            }
        });
    }

    /**
     * Requests the followed hosts on the io scheduler and delivers them on the main thread.
     * onFailure only returns false and does nothing else.
     */
    private void loadHostsData() {
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getAttentionHostList(LoginUserUtil.getLoginUser().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<UserHostBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<UserHostBean>> response) {
                        executeHostRecyclerViewData(response);
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        return false;
                    }
                });
    }

    /**
     * Null data leaves the previous hosts on screen. Otherwise the contents are replaced in place,
     * the adapter is notified, and the fall-in layout animation is replayed.
     */
    private void executeHostRecyclerViewData(CommonResonseBean<List<UserHostBean>> resonseBean) {
        if (resonseBean.getData() != null) {
            hostDataList.clear();
            hostDataList.addAll(resonseBean.getData());
            hostAdapter.notifyDataSetChanged();
            mRecyclerView.scheduleLayoutAnimation();
        }
    }

    /**
     * Calls loadHostsData first, so every refresh and every load-more refetches the host strip as
     * well as the feed page. The refresh layout and status view are handed to the observer's
     * constructor.
     */
    private void initData(String fcrdate, final boolean isRefresh) {
        loadHostsData();
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        RetrofitManager.getInstance().create(RetrofitInterface.class).getFocusList(userId, fcrdate, "30")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<EventEntity>>>(mSmartRefreshLayout, mMultipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<EventEntity>> response) {
                        // Null data on a refresh finishes the refresh and empties the list. Null
                        // data on a load-more marks that there is no more data. Either way the
                        // placeholder and mTopicEntityList are left unchanged.
                        if (response.getData() == null) {
                            if (mSmartRefreshLayout != null) {
                                if (isRefresh) {
                                    mSmartRefreshLayout.finishRefresh();
                                    mTopicAdapter.getCommonData().clear();
                                    mTopicAdapter.notifyDataSetChanged();
                                } else {
                                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                            return;
                        }
                        List<EventEntity> eventEntList = response.getData();
                        // A fresh list for each response, so the load-more guard sees only this
                        // page's size.
                        mTopicEntityList = new ArrayList<>();
                        for (int i = 0; i < eventEntList.size(); i++) {
                            List<SoundBean> sounds = eventEntList.get(i).getSoundBeans();
                            // An entry with sounds becomes a TopicEntity holding only those
                            // sounds; otherwise its topic is used. Either gets the entry's
                            // FCrdate, which is what the load-more cursor reads.
                            if (sounds != null) {
                                TopicEntity top = new TopicEntity();
                                top.setSoundBeans(sounds);
                                top.setFCrdate(eventEntList.get(i).getFCrdate());
                                mTopicEntityList.add(top);
                            } else {
                                TopicEntity topicItemBean = eventEntList.get(i).getTopicItemBean();
                                topicItemBean.setFCrdate(eventEntList.get(i).getFCrdate());
                                mTopicEntityList.add(topicItemBean);
                            }
                        }
                        // Placeholder visibility follows the size of this page alone, whether the
                        // request was a refresh or a load-more.
                        if (vPlaceholder != null) {
                            if (mTopicEntityList != null && mTopicEntityList.size() > 0) {
                                vPlaceholder.setVisibility(View.GONE);
                            } else {
                                vPlaceholder.setVisibility(View.VISIBLE);
                            }
                        }
                        if (mSmartRefreshLayout != null) {
                            // A refresh clears the adapter data and sets the new page. A load-more
                            // appends the page after the items already shown.
                            if (isRefresh) {
                                mSmartRefreshLayout.finishRefresh();
                                mTopicAdapter.getCommonData().clear();
                                mTopicAdapter.setCommData(mTopicEntityList);
                            } else {
                                mSmartRefreshLayout.finishLoadMore();
                                mTopicAdapter.appendCommData(mTopicEntityList);
                            }
                        }
                        mTopicAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both refresh and load-more are finished because this handler does not
                        // know which action failed.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                            mSmartRefreshLayout.finishLoadMore();
                        }
                        // Shows a fixed network-failure message as a short toast.
                        ToastUtils.showCustomeShortToast("链接网络失败，请检查网络后再试");
                    }
                });
    }

    public void autoRefresh() {
        // Scrolls to the top so the refresh header is visible. autoRefresh then fires the refresh
        // listener, which calls refreshData.
        mListView.setSelection(0);
        mSmartRefreshLayout.autoRefresh();
    }

    private void refreshData() {
        // The cursor is ten seconds past now: at 1,000,000 ms it becomes "1010000".
        String fcrdate = String.valueOf(System.currentTimeMillis() + 10000L);
        initData(fcrdate, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLogInState(String message) {
        // Only these two messages act here; any other string posted on the bus is ignored.
        if ("login_out".equals(message) || "login_success".equals(message)) {
            // Data is reloaded in onResume
            resetData = true;
            // The adapter may not exist yet if the event arrives before the view has been set up.
            if (mTopicAdapter!=null){
                mTopicAdapter.getCommonData().clear();
                mTopicAdapter.notifyDataSetChanged();
                if (vPlaceholder != null){
                    vPlaceholder.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after every resume, so one login or logout leads to a single
        // automatic refresh.
        if (resetData) {
            autoRefresh();
        }
        resetData = false;
    }
}
