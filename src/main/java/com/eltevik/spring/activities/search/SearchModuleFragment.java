/*
 * Shows paged search results for one keyword and one search type, in a Tangram engine bound to a
 * RecyclerView with pull-to-refresh and load-more. The keyword and type come in as fragment
 * arguments from newInstance and are read in onCreate. initView builds the engine and registers
 * four cell views, and initData starts the first refresh. Each response is wrapped into one
 * Tangram module, whose cell type is chosen from the response's numeric type. The module is
 * converted to an org.json array and passed to engine.setData. mFromIndex is the paging offset
 * shared by refresh and load-more.
 */
package com.eltevik.spring.activities.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.classic.common.MultipleStatusView2;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.search.bean.KeyWordSearchBean;
import com.eltevik.spring.activities.search.views.SearchActivityView;
import com.eltevik.spring.activities.search.views.SearchAnchorView;
import com.eltevik.spring.activities.search.views.SearchInquiryView;
import com.eltevik.spring.activities.search.views.SearchLiveView;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.fragment.core.LazyAndroidXFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;

public class SearchModuleFragment extends LazyAndroidXFragment {

    private static final String TAG = "SearchModuleFragment";
    public static final String SEARCH_KEY = "SearchKey";
    /**
     * TYPE, SEARCH_ITEMS, SEARCH_SHOW_TITLE and SEARCH_IS_REFRESH name the fields of the module
     * object built in getModuleJsonArray.
     */
    public static final String SEARCH_ITEMS = "items";
    public static final String TYPE = "type";
    public static final String SEARCH_SHOW_TITLE = "showTitle";
    public static final String SEARCH_IS_REFRESH = "isRefresh";

    public static final String SEARCH_TYPE = "SearchType";
    /**
     * Cell type names registered with the Tangram builder in initView; loadData writes one of them
     * into each module's TYPE field.
     */
    public static final String TYPE_INQUIRY = "TypeInquiry";
    public static final String TYPE_ACTIVITY_LIVE = "TypeActivityLive";
    public static final String TYPE_ACTIVITY = "TypeActivity";
    public static final String TYPE_ANCHOR = "TypeAnchor";

    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    private MultipleStatusView2 mMultipleStatusView;
    private TangramBuilder.InnerBuilder builder;
    private TangramEngine engine;
    private String mSearchKey;
    private int mSearchType;
    /**
     * Offset of the next page. It is reset to 0 on refresh and advanced by the size of each
     * returned page.
     */
    private int mFromIndex =0;
    public final static int PAGE_LIMIT_NUM = 10; // 每次请求数据量

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_result_all;
    }

    public static    SearchModuleFragment newInstance(String searchKey,int searchType) {
        SearchModuleFragment fragment = new SearchModuleFragment();
        Bundle args = new Bundle();
        args.putString(SEARCH_KEY, searchKey);
        args.putInt(SEARCH_TYPE,searchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSearchKey = getArguments().getString(SEARCH_KEY);
            // getInt returns 0 when the type argument is absent.
            mSearchType = getArguments().getInt(SEARCH_TYPE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = mView.findViewById(R.id.recyclerViewSearchAll);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        mMultipleStatusView = mView.findViewById(R.id.multiple_status_view_search);
        // The empty state shows until the first response with results arrives, when showContent
        // replaces it.
        mMultipleStatusView.showEmpty(getString(R.string.str_no_data), getString(R.string.str_no_search_data));
        refreshLayout=mView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        // Without an activity the engine is never built; onDestroy checks engine for null to cover
        // that case.
        if (getActivity() == null) return;
        // Tangram loads every image through LoadImageUtils, with no placeholder.
        TangramBuilder.init(getActivity(), new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(@NonNull IMAGE imageView, @Nullable String s) {
                LoadImageUtils.loadImageNoPlaceHolder(imageView,s);
            }
        },ImageView.class);
        builder=TangramBuilder.newInnerBuilder(SpringApplication.getAppContext());
        builder.registerCell(TYPE_INQUIRY, SearchInquiryView.class);
        builder.registerCell(TYPE_ACTIVITY_LIVE, SearchLiveView.class);
        builder.registerCell(TYPE_ACTIVITY, SearchActivityView.class);
        builder.registerCell(TYPE_ANCHOR, SearchAnchorView.class);
        engine=builder.build();
        engine.bindView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                engine.onScrolled();
            }
        });
        engine.getLayoutManager().setFixOffset(0,40,0,0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The view is cached and reused by LazyAndroidXFragment, so the engine lives as long as
        // the fragment.
        if (engine != null) {
            engine.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load is a refresh, so it starts at offset 0 and may switch to the empty state.
        loadData(true);
    }

    private void loadData(boolean isRefresh){
        if (isRefresh) {
            // Only a refresh rewinds the offset; load-more continues from where the last page
            // ended.
            mFromIndex =0;
        }
        // Requests PAGE_LIMIT_NUM results starting at mFromIndex on an IO thread and handles them
        // on the main thread.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .search(mSearchKey,mSearchType,mFromIndex, PAGE_LIMIT_NUM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<KeyWordSearchBean<JSONArray>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<KeyWordSearchBean<JSONArray>> objectCommonResonseBean) {
                        // On refresh, a missing data object or a missing objects array means there
                        // are no results, so noData shows the empty state. The checks are ordered
                        // so that getObjects is called only on non-null data.
                        if(isRefresh&&null==objectCommonResonseBean.getData()){
                            noData();
                            return;
                        }
                        if(isRefresh&&null==objectCommonResonseBean.getData().getObjects()){
                            noData();
                            return;
                        }
                        // On load-more the same missing data only ends paging:
                        // finishLoadMoreWithNoMoreData marks the footer as having no more data and
                        // keeps what is already shown.
                        if(!isRefresh&&(null==objectCommonResonseBean.getData()||null==objectCommonResonseBean.getData().getObjects())){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }else{
                            if (!isRefresh) {
                                refreshLayout.finishLoadMore();
                            }else{
                                // Load-more is re-enabled here because noData disables it after an
                                // empty refresh.
                                refreshLayout.setEnableLoadMore(true);
                                recyclerView.setVisibility(View.VISIBLE);
                                refreshLayout.finishRefresh();
                            }
                            mMultipleStatusView.showContent();
                            JSONArray moduleArray = new JSONArray();
                            JSONArray searchItems = objectCommonResonseBean.getData().getObjects();
                            // The offset advances by the number of items actually returned: 0 to
                            // 10 after a full first page, then 10 to 17 if the next page holds 7.
                            mFromIndex += searchItems.size();
                            // Maps the server's numeric result type to a registered cell type. Any
                            // other code leaves moduleArray empty, so the engine receives an empty
                            // array.
                            switch (objectCommonResonseBean.getData().getType()) {
                                case 5:// 活动
                                    getModuleJsonArray(moduleArray, searchItems, TYPE_ACTIVITY,isRefresh);
                                    break;
                                case 15:// 问诊
                                    getModuleJsonArray(moduleArray, searchItems, TYPE_INQUIRY,isRefresh);
                                    break;
                                case 9:// 主播
                                    getModuleJsonArray(moduleArray, searchItems, TYPE_ANCHOR,isRefresh);
                                    break;
                                case 8:// 直播
                                    getModuleJsonArray(moduleArray, searchItems, TYPE_ACTIVITY_LIVE,isRefresh);
                                    break;
                                default:
                                    break;
                            }
                            // The fastjson array is serialised and parsed again because
                            // engine.setData takes an org.json JSONArray. A parse failure only
                            // prints the stack trace and skips setData.
                            String jsonString = moduleArray.toJSONString();
                            try {
                                org.json.JSONArray array = new org.json.JSONArray(jsonString);
                                engine.setData(array);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void noData() {
        // Hides the list, ends the refresh spinner and disables load-more, so paging cannot run on
        // an empty result.
        recyclerView.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        mMultipleStatusView.showEmpty(getString(R.string.str_no_data), getString(R.string.str_no_search_data));
    }

    /**
     * Appends one module object to list, carrying the cell type, the raw result items, a false
     * title flag and whether this response came from a refresh. With null searchItems an empty
     * object is still appended.
     */
    private void getModuleJsonArray(JSONArray list,JSONArray searchItems, String type,boolean isRefresh) {
        JSONObject moduleObj = new JSONObject();
        if (searchItems != null) {
            moduleObj.put(TYPE, type);
            moduleObj.put(SEARCH_ITEMS, searchItems);
            moduleObj.put(SEARCH_SHOW_TITLE, false);
            moduleObj.put(SEARCH_IS_REFRESH, isRefresh);
        }
        list.add(moduleObj);
    }

}
