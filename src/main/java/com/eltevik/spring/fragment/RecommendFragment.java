/*
 * Builds the recommend page as a Tangram list from one server response. initView registers a view
 * class for each cell type, binds the engine to the RecyclerView, adds an async loader for live
 * radio data and then calls initData. initData converts the recommend JSON (banner, menu, news and
 * a "module" list) into the card array the engine renders. The card type strings written in
 * initData must match those registered in initView. The helper methods build the horizontally
 * scrolling container cards, sized from dimension resources. Pull-to-refresh and autoRefresh both
 * end in initData, which rebuilds the whole page.
 */
package com.eltevik.spring.fragment;

import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.BannerBean;
import com.eltevik.spring.bean.ColumnRecommendBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.HostBean;
import com.eltevik.spring.bean.RadioEntity;
import com.eltevik.spring.fragment.core.LazyAndroidXFragment;
import com.eltevik.spring.fragment.recommend.AdView;
import com.eltevik.spring.fragment.recommend.ColumnRecommendView;
import com.eltevik.spring.fragment.recommend.HeaderView;
import com.eltevik.spring.fragment.recommend.HostsView;
import com.eltevik.spring.fragment.recommend.HotActivityView;
import com.eltevik.spring.fragment.recommend.HotSoundView;
import com.eltevik.spring.fragment.recommend.HotThematicView;
import com.eltevik.spring.fragment.recommend.LiveCardView;
import com.eltevik.spring.fragment.recommend.LivingActivityView;
import com.eltevik.spring.fragment.recommend.NewsView;
import com.eltevik.spring.fragment.recommend.SampleClickSupport;
import com.eltevik.spring.fragment.recommend.TopBannerView;
import com.eltevik.spring.fragment.recommend.TopMenuView;
import com.eltevik.spring.fragment.recommend.TopicCellView;
import com.eltevik.spring.fragment.recommend.TvColumnRecommendView;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.support.async.AsyncLoader;
import com.tmall.wireless.tangram.support.async.CardLoadSupport;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class RecommendFragment extends LazyAndroidXFragment {
    /**
     * Shared by registerCell and getJsonArray, so the cell type written into the JSON always
     * matches the registered view class.
     */
    public static final String TYPE_TV_COLUMN_RECOMMEND = "TvColumnRecommend";
    private RecyclerView mRecyclerViewNewRecommend;
    private MultipleStatusView mMultipleStatusViewSmall;
    private SmartRefreshLayout mRefreshLayout;
    private Unbinder unbinder;
    private TangramBuilder.InnerBuilder builder;
    private com.tmall.wireless.tangram.TangramEngine engine;
    /**
     * Replaced by each successful radio-station response. It is read only by that same response's
     * callback.
     */
    private List<RadioEntity.DataBean> mDataBeans = new ArrayList<>();
    /**
     * Reassigned for every module in initData's loop, so after the loop it holds only the last
     * module's content object.
     */
    private JSONObject mModuleObject;

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh reloads the page through initData, which also finishes the refresh
        // animation once the response arrives.
        super.initView();
        mRecyclerViewNewRecommend = mView.findViewById(R.id.recyclerViewNewRecommend);
        mRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener((refreshlayout) -> {
            initData();
        });
        mMultipleStatusViewSmall = mView.findViewById(R.id.multiple_status_view_small);
        // Without an activity, all Tangram setup below is skipped, including the first initData
        // call.
        if (getActivity() == null) {
            return;
        }
        // The global image setter must be installed before an inner builder is created. Every
        // Tangram image then loads through LoadImageUtils without a placeholder.
        TangramBuilder.init(getActivity(), new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(IMAGE view, String url) {
                LoadImageUtils.loadImageNoPlaceHolder(view, url);
            }
        }, ImageView.class);
        builder = TangramBuilder.newInnerBuilder(SpringApplication.getAppContext());
        // Each string is a cell "type" value that initData or the helpers below put into the card
        // JSON. A type string missing here has no view class in the engine.
        builder.registerCell("lunbo", TopBannerView.class);
        builder.registerCell("menu", TopMenuView.class);
        builder.registerCell("news", NewsView.class);
        builder.registerCell("ColumnRecommend", ColumnRecommendView.class);
        builder.registerCell(TYPE_TV_COLUMN_RECOMMEND, TvColumnRecommendView.class);
        builder.registerCell("Header", HeaderView.class);
        builder.registerCell("hosts", HostsView.class);
        builder.registerCell("hotTopic", TopicCellView.class);
        builder.registerCell("HotActivity", HotActivityView.class);
        builder.registerCell("LivingActivity", LivingActivityView.class);
        builder.registerCell("HotThematic", HotThematicView.class);
        builder.registerCell("HotSound", HotSoundView.class);
        builder.registerCell("AdView", AdView.class);
        builder.registerCell("Live", LiveCardView.class);
        // The engine must be built and bound before initData runs, because its success callback
        // calls engine.setData.
        engine = builder.build();
        engine.bindView(mRecyclerViewNewRecommend);
        // Cards that declare a load key, such as the "LiveCard2" card built in initData, are
        // filled by this loader. It fetches radio stations, cached so that late subscribers get
        // the same result, and parses them into live components. If getLiveJsonArray returns null,
        // finish is not called and the card stays empty.
        engine.addCardLoadSupport(new CardLoadSupport(new AsyncLoader() {
            @Override
            public void loadData(Card card, LoadedCallback finishCallback) {
                RetrofitManager.getInstance().create(RetrofitInterface.class)
                        .queryRadioStation()
                        .cache()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver<CommonResonseBean<List<RadioEntity.DataBean>>>() {
                            @Override
                            public void onSuccess(CommonResonseBean<List<RadioEntity.DataBean>> baseModel) {
                                mDataBeans = baseModel.getData();
                                JSONArray jsonArray = getLiveJsonArray(mDataBeans);
                                if (jsonArray != null) {
                                    finishCallback.finish(engine.parseComponent(jsonArray));
                                }

                            }
                        });

            }
        }));
        mRecyclerViewNewRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the engine's layout manager being a LinearLayoutManager
                // subclass.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstCompletelyVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition();
                // Once the first fully visible item is at position 2 or later, the list gets a
                // light gray background. At positions 0 and 1 it gets a color with alpha 0x01,
                // which is nearly transparent.
                if (firstCompletelyVisibleItemPosition > 1) {
                    mRecyclerViewNewRecommend.setBackgroundColor(Color.parseColor("#f4f4f4"));
                } else {
                    mRecyclerViewNewRecommend.setBackgroundColor(Color.parseColor("#01000000"));
                }
                // Forwards each scroll event to the engine.
                engine.onScrolled();
            }
        });
        // The four values are the fixed-view offsets (left, top, right, bottom) passed to the
        // engine's layout manager.
        engine.getLayoutManager().setFixOffset(0, 40, 0, 0);
        engine.addSimpleClickSupport(new SampleClickSupport(getActivity()));
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        // The recommend data is requested per logged-in user, and the response replaces all engine
        // data.
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getRecommendData(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<JSONObject>>(mRefreshLayout, mMultipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<JSONObject> response) {
                        // The refresh indicator is stopped on every success path, including the
                        // retry and null-data cases.
                        mRefreshLayout.finishRefresh();
                        // This result code triggers a fresh request instead of rendering anything.
                        if ("000018".equals(response.getResultcode())) {
                            initData();
                        } else if (response.getData() == null) {
                            return;
                        } else {
                            // Page order is banner, menu, news, the live card, then a header object
                            // followed by a content object for each module.
                            com.alibaba.fastjson.JSONArray mJsonArray = new com.alibaba.fastjson.JSONArray();
                            JSONObject jsonObject = response.getData();
                            com.alibaba.fastjson.JSONArray lunbojsonArray = jsonObject.getJSONArray("lunbo");
                            // The banner, menu and news objects are always added to the page. When
                            // their key is absent from the response, each stays an empty JSON
                            // object.
                            JSONObject lunbojsonObject = new JSONObject();
                            if (lunbojsonArray != null) {
                                lunbojsonObject.put("type", "lunbo");
                                lunbojsonObject.put("items", lunbojsonArray);
                                List<BannerBean> bannerBeans = com.alibaba.fastjson.JSON.parseArray(lunbojsonArray.toJSONString(), BannerBean.class);
                                // The banner list is also posted as a List<BannerBean> on the
                                // default EventBus, so subscribers elsewhere receive the same
                                // banners.
                                EventBus.getDefault().post(bannerBeans);
                            }
                            com.alibaba.fastjson.JSONArray menulist = jsonObject.getJSONArray("menu");
                            JSONObject menuObject = new JSONObject();
                            if (menulist != null) {
                                menuObject.put("type", "menu");
                                menuObject.put("items", menulist);
                            }
                            com.alibaba.fastjson.JSONArray newslist = jsonObject.getJSONArray("news");
                            JSONObject newsObject = new JSONObject();
                            if (newslist != null) {
                                newsObject.put("type", "news");
                                newsObject.put("items", newslist);
                            }

                            com.alibaba.fastjson.JSONArray listArray = jsonObject.getJSONArray("module");
                            // This card has no items of its own. It is filled asynchronously by
                            // the AsyncLoader registered in initView.
                            JSONObject dataObject = new JSONObject();
                            dataObject.put("id", "LiveCard2");
                            dataObject.put("loadType", "-1");
                            dataObject.put("type", "container-oneColumn");
                            dataObject.put("load", "com.tmall.request.load.more");
                            dataObject.put("items", new com.alibaba.fastjson.JSONArray());
                            mJsonArray.add(lunbojsonObject);
                            mJsonArray.add(menuObject);
                            mJsonArray.add(newsObject);
                            mJsonArray.add(dataObject);

                            // Without "module" only the banner, menu, news and live entries are shown.
                            if (listArray != null) {
                                for (int k = 0; k < listArray.size(); k++) {
                                    // The fields are read from the k-th module. The switch then
                                    // fills mModuleObject and, for most types, replaces the empty
                                    // header with one built by getHeaderJSON.
                                    int moduleType = listArray.getJSONObject(k).getInteger("moduleType");
                                    String moduleName = listArray.getJSONObject(k).getString("moduleName");
                                    JSONObject tempJSONObject = listArray.getJSONObject(k);
                                    com.alibaba.fastjson.JSONArray moduleContent = tempJSONObject.getJSONArray("moduleContent");
                                    mModuleObject = new JSONObject();
                                    JSONObject mJSONHeaderObject = new JSONObject();
                                    // An unlisted moduleType leaves both objects empty, and both
                                    // are still appended.
                                    switch (moduleType) {
                                        case 101:
                                            Log.d("电视栏目数据：", "onSuccess: " + moduleContent.toJSONString());
                                            List<ColumnRecommendBean> columnRecommendBeans = JSONObject.parseArray(moduleContent.toJSONString(), ColumnRecommendBean.class);
                                            // The one-column container's single item is the
                                            // container-scroll card built by getJsonArray, holding
                                            // one "ColumnRecommend" cell per bean.
                                            com.alibaba.fastjson.JSONArray columnRecommend = getJsonArray(columnRecommendBeans,"ColumnRecommend");
                                            mModuleObject.put("type", "container-oneColumn");
                                            mModuleObject.put("items", columnRecommend);

                                            mJSONHeaderObject = getHeaderJSON(moduleName,moduleType);
                                            break;
                                        case 102:
                                            // The whole module object, not just moduleContent, is
                                            // handed to the HotSound cell under "HotSoundData".
                                            // The title goes inside the cell, so no header object
                                            // is built here and an empty object precedes this
                                            // content.
                                            mModuleObject.put("type", "HotSound");
                                            mModuleObject.put("HotSoundData", tempJSONObject);
                                            mModuleObject.put("Title", moduleName);
                                            break;

                                        case 103:
                                            // The host beans are parsed first and stored as bean
                                            // objects under "items".
                                            List<HostBean> hostsBeans = JSONObject.parseArray(moduleContent.toJSONString(), HostBean.class);
                                            mModuleObject.put("type", "hosts");
                                            mModuleObject.put("items", hostsBeans);

                                            mJSONHeaderObject = getHeaderJSON(moduleName,moduleType);
                                            break;
                                        case 104:
                                            mModuleObject.put("type", "HotActivity");
                                            mModuleObject.put("items", moduleContent);

                                            mJSONHeaderObject = getHeaderJSON(moduleName,moduleType);
                                            break;

                                        case 105:
                                            // The two-column container gets 15 padding on left and
                                            // right, a white background and a horizontal gap of 8.
                                            JSONObject style = new JSONObject();
                                            style.put("padding", "[null, \"15\",null, \"15\"]");
                                            style.put("bgColor", "#FFFFFF");
                                            style.put("hGap", "8");
                                            mModuleObject.put("type", "container-twoColumn");
                                            mModuleObject.put("style", style);
                                            com.alibaba.fastjson.JSONArray HotThematic = new com.alibaba.fastjson.JSONArray();
                                            // Each raw thematic entry is wrapped in its own
                                            // "HotThematic" cell and carried under
                                            // "HotThematicData".
                                            for (int i1 = 0; i1 < moduleContent.size(); i1++) {
                                                JSONObject thematicData = moduleContent.getJSONObject(i1);
                                                JSONObject thematicCell = new JSONObject();
                                                thematicCell.put("type", "HotThematic");
                                                thematicCell.put("HotThematicData", thematicData);
                                                HotThematic.add(thematicCell);
                                            }
                                            mModuleObject.put("items", HotThematic);

                                            mJSONHeaderObject = getHeaderJSON(moduleName,moduleType);
                                            break;

                                        case 106:
                                            mModuleObject.put("type", "LivingActivity");
                                            mModuleObject.put("items", moduleContent);

                                            mJSONHeaderObject = getHeaderJSON(moduleName,moduleType);
                                            break;

                                        case 107:
                                            mModuleObject.put("type", "hotTopic");
                                            mModuleObject.put("items", moduleContent);

                                            mJSONHeaderObject = getHeaderJSON(moduleName,moduleType);
                                            break;
                                        case 108:
                                            // Ad modules get no header, so an empty object
                                            // precedes this content.
                                            mModuleObject.put("type", "AdView");
                                            mModuleObject.put("items", moduleContent);
                                            break;

                                        case 109:
                                            Log.d("电视栏目数据：", "onSuccess: " + moduleContent.toJSONString());
                                            List<ColumnRecommendBean> tvColumnRecommendBeans = JSONObject.parseArray(moduleContent.toJSONString(), ColumnRecommendBean.class);
                                            // Same shape as case 101, but the cells use
                                            // TYPE_TV_COLUMN_RECOMMEND, and getJsonArray sizes the
                                            // scroll pages from a different pair of dimensions.
                                            com.alibaba.fastjson.JSONArray tvColumnRecommend = getJsonArray(tvColumnRecommendBeans,TYPE_TV_COLUMN_RECOMMEND);
                                            mModuleObject.put("type", "container-oneColumn");
                                            mModuleObject.put("items", tvColumnRecommend);
                                            mJSONHeaderObject = getHeaderJSON(moduleName,moduleType);
                                            break;
                                    }

                                    mJsonArray.add(mJSONHeaderObject);
                                    mJsonArray.add(mModuleObject);
                                }
                            }
                            // The fastjson array is serialized and reparsed as an org.json array,
                            // because the engine's setData is given an org.json JSONArray.
                            String data = mJsonArray.toJSONString();
                            try {
                                JSONArray dataArray = new JSONArray(data);
                                engine.setData(dataArray);
                            } catch (org.json.JSONException e) {
                                // A parse failure is only printed, and the previous page data
                                // stays in the engine.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Produces the header cell that precedes a module's content. It carries the module name and
     * type for HeaderView.
     */
    private JSONObject getHeaderJSON(String moduleName, int moduleType) {
        JSONObject mJSONHeaderObject = new JSONObject();
        mJSONHeaderObject.put("type", "Header");
        mJSONHeaderObject.put("moduleName", moduleName);
        mJSONHeaderObject.put("moduleType", moduleType);
        return mJSONHeaderObject;
    }

    /**
     * Builds the content for the async live card: a one-element org.json array holding one
     * container-scroll card. That card has one "Live" cell for each station whose columns list is
     * non-null and non-empty; other stations are skipped. With a null or empty list, the scroll
     * card has no items. It returns null when the fragment is not added, because getResources
     * needs a host, and also when the org.json parse fails.
     */
    private JSONArray getLiveJsonArray(List<RadioEntity.DataBean> dataBeanList) {
        if (!isAdded()) {
            return null;
        }
        String columnJson = getColumnString((getResources().getDimension(R.dimen.qb_px_516)), (getResources().getDimension(R.dimen.qb_px_234)));
        try {
            com.alibaba.fastjson.JSONObject jsonobject = JSON.parseObject(columnJson);
            // This is the empty "items" array from the template, so cells added to it end up
            // inside jsonobject.
            com.alibaba.fastjson.JSONArray itemsjsonArray = jsonobject.getJSONArray("items");
            if (dataBeanList != null && dataBeanList.size() > 0) {
                for (int i = 0; i < dataBeanList.size(); i++) {
                    RadioEntity.DataBean dataBean = dataBeanList.get(i);
                    if (dataBean.getColumns() != null && dataBean.getColumns().size() > 0) {
                        com.alibaba.fastjson.JSONObject itemsjsonobject = new com.alibaba.fastjson.JSONObject();
                        itemsjsonobject.put("type", "Live");
                        itemsjsonobject.put("LiveData", dataBean);
                        itemsjsonArray.add(itemsjsonobject);
                    }
                }
            }
            String column = jsonobject.toJSONString();
            // The result is converted to org.json because engine.parseComponent takes an org.json
            // array.
            org.json.JSONObject myColumn = new org.json.JSONObject(column);
            JSONArray columnArray = new JSONArray();
            columnArray.put(myColumn);
            return columnArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts pixel sizes to density-independent units, rounded to the nearest integer, and fills
     * them into the container-scroll template. For example, with density 3.0, a widthPx of 775
     * gives 775 / 3 + 0.5 = 258.83, so pageWidth is 258. The "items" array is left empty for
     * callers to fill.
     */
    private String getColumnString(double widthPx, double heightPx) {
        float scale = getResources().getDisplayMetrics().density;
        int width = (int) (widthPx / scale + 0.5);
        int height = (int) (heightPx / scale + 0.5);
        String column = "{\n" +
                "      \"type\": \"container-scroll\",\n" +
                "      \"style\": {\n" +
                "        \"pageWidth\": " + width + ",\n" +
                "        \"pageHeight\":" + height + ",\n" +
                "        \"scrollMarginLeft\": \"14\",\n" +
                "        \"scrollMarginBottom\": \"14\",\n" +
                "        \"hasIndicator\": \"false\",\n" +
                "        \"itemRatio\": \"2.3\",\n" +
                "        \"hGap\": \"5\",\n" +
                "        \"vGap\": \"10\",\n" +
                "        \"bgColor\":\"#FFFFFF\"\n" +
                "      },\n" +
                "      \"items\":[]" +
                "}";
        return column;
    }

    /**
     * Wraps one container-scroll card in a fastjson array. Its cells all use the given type and
     * carry their bean under "LiveData", and every bean is included. The TV type uses one pair of
     * dimension resources for the page size; any other type uses the same pair as the live card.
     * It returns an empty array when the fragment is not added.
     */
    private com.alibaba.fastjson.JSONArray getJsonArray(List<ColumnRecommendBean> dataBeanList,String type) {
        if (!isAdded()) {
            return new com.alibaba.fastjson.JSONArray();
        }
        com.alibaba.fastjson.JSONObject columnjsonobject;
        if (type.equals(TYPE_TV_COLUMN_RECOMMEND)){
            String column = getColumnString((getResources().getDimension(R.dimen.qb_px_340)), (getResources().getDimension(R.dimen.qb_px_297)));
            columnjsonobject = JSON.parseObject(column);
        }else {
            String column = getColumnString((getResources().getDimension(R.dimen.qb_px_516)), (getResources().getDimension(R.dimen.qb_px_234)));
            columnjsonobject = JSON.parseObject(column);
        }
        com.alibaba.fastjson.JSONArray itemsjsonArray = columnjsonobject.getJSONArray("items");
        if (dataBeanList != null && dataBeanList.size() > 0) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                ColumnRecommendBean dataBean = dataBeanList.get(i);
                com.alibaba.fastjson.JSONObject itemsjsonobject = new com.alibaba.fastjson.JSONObject();
                itemsjsonobject.put("type", type);
                itemsjsonobject.put("LiveData", dataBean);
                itemsjsonArray.add(itemsjsonobject);
            }
        }
        com.alibaba.fastjson.JSONArray columnArray = new com.alibaba.fastjson.JSONArray();
        columnArray.add(columnjsonobject);
        return columnArray;
    }

    public void autoRefresh() {
        // The cast assumes the engine's LinearLayoutManager is still attached to this
        // RecyclerView. mRecyclerViewNewRecommend must already be set by initView.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerViewNewRecommend.getLayoutManager();
        //滚动到顶部后再刷新
        layoutManager.scrollToPositionWithOffset(0, 0);
        // This triggers the refresh listener set in initView, which calls initData.
        mRefreshLayout.autoRefresh();
    }
}
