/*
 * Loads the current user's collected topics and sounds page by page and shows them through the
 * inherited topic adapter and refresh layout. initView hides the release button, sends refresh to
 * loadData(true) and load-more to loadData(false), and initData makes the first refreshing call.
 * loadData picks a timestamp cursor, requests list type "6" for the user, converts the reply with
 * TopicTransform, and on the main thread turns each EventEntity into a TopicEntity before
 * replacing or appending adapter data. mTopicEntityList holds only the latest page, and its last
 * entry supplies the next cursor.
 */
package com.eltevik.spring.activities.collection;

import android.os.Bundle;
import android.view.View;

import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.EventEntity;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.fragment.TopicBaseFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.transform.TopicTransform;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CollectionTopicFragment extends TopicBaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Cursor sent with each request: the current time in milliseconds on refresh, otherwise the
     * last entry's collect time.
     */
    private String timestamp;
    /**
     * Replaced, not extended, on each non-empty response, so after a load-more it holds only that
     * page; it stays null until the first non-empty page arrives.
     */
    private List<TopicEntity> mTopicEntityList;

    public static CollectionTopicFragment newInstance(String param1, String param2) {
        CollectionTopicFragment fragment = new CollectionTopicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initView() {
        super.initView();
        mReleasleTopic.setVisibility(View.GONE);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener((refreshLayout -> {
            // Load-more needs a last entry to read the cursor from; with none, paging is marked
            // finished so the listener stops firing.
            if (mTopicEntityList == null || mTopicEntityList.size() <= 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();//设置之后，将不会再触发加载事件
                return;
            }
            loadData(false);

        }));
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });
    }

    @Override
    protected void initData() {
        loadData(true);
    }

    protected void loadData(boolean isRefresh) {
        // The same user id fills both id arguments of the request.
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        if(isRefresh){
            timestamp = System.currentTimeMillis()+"";
        }else {
            // Precondition: mTopicEntityList holds at least one entry, which the load-more
            // listener checks before calling with false.
            timestamp = mTopicEntityList.get(mTopicEntityList.size()-1).getfCollectTime();
        }
        RetrofitManager.getInstance()
                .create(RetrofitInterface.class).getUserTopicInfo(userId, userId, timestamp, getMoreType())
                .subscribeOn(Schedulers.io())
                .map(new TopicTransform())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<EventEntity>>>(mMultipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<EventEntity>> bean) {
                        // Any result code other than "0" counts as failure: a refresh clears the
                        // shown list and switches to the error state, and either kind of load
                        // closes the load-more indicator.
                        if (!"0".equals(bean.getResultcode())) {
                            if(isRefresh){
                                if (mSmartRefreshLayout != null) {
                                    mSmartRefreshLayout.finishRefresh();
                                }
                                mTopicAdapter.getCommonData().clear();
                                mTopicAdapter.notifyDataSetChanged();
                                mMultipleStatusView.showError();
                            }

                            mSmartRefreshLayout.finishLoadMore();
                            return;
                        }
                        if(null!=bean.getData()&&bean.getData().size()!=0) {
                            mTopicEntityList = new ArrayList<>();
                            List<EventEntity> eventEntityList = bean.getData();
                            for (int i = 0; i < eventEntityList.size(); i++) {
                                // Entries carrying sound beans become sound-only TopicEntity
                                // wrappers; otherwise the entry's own topic bean is used, with the
                                // event's creation date copied onto it. For a page of [sounds,
                                // topic] this yields two entries, a wrapper then the topic.
                                List<SoundBean> mSoundBeanList = eventEntityList.get(i).getSoundBeans();
                                if (null != mSoundBeanList) {
                                    TopicEntity topiceSoundEntity = new TopicEntity();
                                    topiceSoundEntity.setSoundBeans(mSoundBeanList);
                                    mTopicEntityList.add(topiceSoundEntity);
                                } else {
                                    //话题部分
                                    TopicEntity topicEntity = eventEntityList.get(i).getTopicItemBean();
                                    topicEntity.setFCrdate(eventEntityList.get(i).getFCrdate());
                                    mTopicEntityList.add(topicEntity);
                                }
                            }
                            // Refresh replaces the adapter data with this page, while load-more
                            // appends it, so the adapter accumulates every page even though
                            // mTopicEntityList keeps only the last.
                            if(isRefresh){
                                if (mSmartRefreshLayout != null) {
                                    mSmartRefreshLayout.finishRefresh();
                                }
                                mTopicAdapter.getCommonData().clear();
                                mTopicAdapter.setCommData(mTopicEntityList);
                                mTopicAdapter.notifyDataSetChanged();
                            }else {
                                mSmartRefreshLayout.finishLoadMore();
                                mTopicAdapter.appendCommData(mTopicEntityList);
                                mTopicAdapter.notifyDataSetChanged();
                            }
                        }else {
                            // Missing or empty data: a refresh clears the list and shows the empty
                            // message, while a load-more only stops its indicator and keeps the
                            // items already shown.
                            if(isRefresh){
                                if (mSmartRefreshLayout != null) {
                                    mSmartRefreshLayout.finishRefresh();
                                }
                                mTopicAdapter.getCommonData().clear();
                                mTopicAdapter.notifyDataSetChanged();
                                mMultipleStatusView.showEmpty("没有收藏的话题", "暂无收藏的话题");
                            }else {
                                mSmartRefreshLayout.finishLoadMore();
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failing call may have been a refresh or a load-more, so both
                        // indicators are finished before the toast is shown.
                        super.onError(e);
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        mSmartRefreshLayout.finishLoadMore();
                        ToastUtils.showShort("链接网络失败，请检查网络后再试");
                    }
                });

    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }
    /**
     * List type code sent as the last request argument; a subclass can override it to request a
     * different collection.
     */
    public String getMoreType() {
        return "6";
    }
}
