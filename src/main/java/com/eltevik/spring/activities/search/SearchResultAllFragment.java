/*
 * Shows the combined search results for one key as a Tangram list. The key arrives through the
 * fragment arguments and is read in onCreate. initView builds a TangramEngine bound to the
 * RecyclerView, with one cell view class per registered type. initData then asks the server for
 * all result groups and, on the main thread, turns each group with a known numeric type into a
 * card that the engine renders. The engine built in initView is what initData feeds, so the views
 * must be set up before the response arrives. When no group carries objects, the status view
 * switches to its empty state.
 */
package com.eltevik.spring.activities.search;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.classic.common.MultipleStatusView2;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.search.views.SearchActivityView;
import com.eltevik.spring.activities.search.views.SearchAnchorView;
import com.eltevik.spring.activities.search.views.SearchInquiryView;
import com.eltevik.spring.activities.search.views.SearchLiveView;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.fragment.core.LazyAndroidXFragment;
import com.eltevik.spring.fragment.recommend.SampleClickSupport;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;

public class SearchResultAllFragment extends LazyAndroidXFragment {
    /**
     * Argument key for the search text; SearchResultFragment uses the same string for its own
     * argument.
     */
    public final static String SEARCH_KEY = "SearchKey";

    /**
     * Cell type names. A card whose "type" equals one of the names registered in initView is drawn
     * by the view class registered for it.
     */
    public final static String TYPE_INQUIRY = "TypeInquiry";
    public final static String TYPE_ACTIVITY_LIVE = "TypeActivityLive";
    public final static String TYPE_ANCHOR = "TypeAnchor";
    public final static String TYPE_TV_COLUMN = "TypeTvColumn";
    public final static String TYPE_CHANNEL_COLUMN = "TypeChannelColumn";
    public final static String TYPE_ACTIVITY = "TypeActivity";


    private String mSearchKey;
    private TangramBuilder.InnerBuilder builder;
    private TangramEngine engine;
    private MultipleStatusView2 mMultipleStatusView;

    /**
     * Starts true and is cleared by getModuleJsonArray as soon as any group supplies objects;
     * onSuccess checks it once, after all groups are wrapped.
     */
    private boolean mIsNoData = true;

    /**
     * Stores the key in the arguments Bundle so onCreate can read it back, also after the system
     * recreates the fragment.
     */
    public static SearchResultAllFragment newInstance(String searchKey) {
        SearchResultAllFragment fragment = new SearchResultAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_KEY, searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_result_all;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, mSearchKey stays null and is sent to searchAll as it is.
            mSearchKey = arguments.getString(SEARCH_KEY);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        RecyclerView recyclerViewSearchAll = mView.findViewById(R.id.recyclerViewSearchAll);
        mMultipleStatusView = mView.findViewById(R.id.multiple_status_view_search);
        SmartRefreshLayout refreshLayout = mView.findViewById(R.id.refreshLayout);
        // Both pull gestures are turned off, so the refresh layout only wraps the list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        // Returning here leaves engine null, which is why onDestroy checks it before calling
        // destroy.
        if (getActivity() == null) {
            return;
        }

        // Tangram loads every image URL through LoadImageUtils, with no placeholder while loading.
        TangramBuilder.init(getActivity(), new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(@NonNull IMAGE view, @Nullable String url) {
                LoadImageUtils.loadImageNoPlaceHolder(view, url);
            }
        }, ImageView.class);
        // create engine
        builder = TangramBuilder.newInnerBuilder(SpringApplication.getAppContext());
        // Cells are registered on the builder, so all four types are added before build creates
        // the engine.
        builder.registerCell(TYPE_INQUIRY, SearchInquiryView.class);
        builder.registerCell(TYPE_ACTIVITY_LIVE, SearchLiveView.class);
        builder.registerCell(TYPE_ACTIVITY, SearchActivityView.class);
        builder.registerCell(TYPE_ANCHOR, SearchAnchorView.class);
        engine = builder.build();
        // 绑定view
        engine.bindView(recyclerViewSearchAll);
        // 设置支持滚动监听
        recyclerViewSearchAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes every scroll of the list on to the engine.
                engine.onScrolled();
            }
        });
        // 设置固定偏移量
        engine.getLayoutManager().setFixOffset(0, 40, 0, 0);
        // 添加一个点击事件支持
        engine.addSimpleClickSupport(new SampleClickSupport(getActivity()));
    }

    @Override
    public void onDestroy() {
        if (engine != null) {
            // Runs only when initView got far enough to build an engine.
            engine.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();

        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the engine and the status view are touched.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .searchAll(mSearchKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<JSONArray>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<JSONArray> tangramJsonArrayCommonResonseBean) {
                        // A missing data array shows the empty state and leaves the engine without
                        // data.
                        if (tangramJsonArrayCommonResonseBean.getData() == null) {
                            noData();
                            return;
                        }

                        JSONArray tangramJsonArray = new JSONArray();
                        JSONArray jsonArray = tangramJsonArrayCommonResonseBean.getData();
                        // Each server group is matched by its integer "type"; codes without a case
                        // fall through the switch and add nothing. For example,
                        // [{"type":9,"objects":[a,b]},{"type":3}] yields the single card
                        // {"type":"TypeAnchor","items":[a,b],"showTitle":true}.
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            int type = jsonObject.getIntValue("type");
                            switch (type) {
                                case 15://问事
                                    getModuleJsonArray(tangramJsonArray, jsonObject, TYPE_INQUIRY);
                                    break;
                                case 8://活动直播
                                    getModuleJsonArray(tangramJsonArray, jsonObject, TYPE_ACTIVITY_LIVE);
                                    break;
                                case 9://主播
                                    getModuleJsonArray(tangramJsonArray, jsonObject, TYPE_ANCHOR);
                                    break;
                                case 5://活动
                                    getModuleJsonArray(tangramJsonArray, jsonObject, TYPE_ACTIVITY);
                                    break;
                            }
                        }

                        // The empty state is shown when none of the matched groups had objects,
                        // yet the cards built so far are still handed to the engine below.
                        if (mIsNoData) {
                            noData();
                        }

                        // The response is built with fastjson, but engine.setData takes an
                        // org.json.JSONArray, so the array is written out as text and parsed
                        // again.
                        String jsonText = tangramJsonArray.toJSONString();
                        try {
                            org.json.JSONArray jsonArray1 = new org.json.JSONArray(jsonText);
                            engine.setData(jsonArray1);
                        } catch (JSONException e) {
                            // A parse failure is only printed; setData is not called in that case.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors go to CommonObserver's own handling; no empty state is shown
                        // here.
                        super.onError(throwable);
                    }
                });
    }

    private void noData() {
        // Both texts come from string resources. mMultipleStatusView is looked up in initView, so
        // this needs the view to have been built.
        mMultipleStatusView.showEmpty(getString(R.string.str_no_data), getString(R.string.str_no_search_data));
    }

    /**
     * Wraps one group as a card, e.g. {"type":"TypeAnchor","items":[...],"showTitle":true}. A
     * group without "objects" still appends an empty object, so every matched group adds one
     * entry.
     */
    private void getModuleJsonArray(JSONArray array, JSONObject jsonObject, String cellType) {
        JSONArray objects = jsonObject.getJSONArray("objects");
        JSONObject card = new JSONObject();
        if (objects != null) {
            card.put("type", cellType);
            card.put("items", objects);
            card.put("showTitle", true);
            mIsNoData = false;
        }
        array.add(card);
    }
}
