/*
 * Lists the items of one topic, found by specialId, in the inherited refreshable RecyclerView, one
 * page per request. open() passes the id and a title as extras; onCreate styles the list, binds
 * SpecialGraphicAdapter to mInfosBeanList and starts with a refresh. loadData fetches a page on
 * the IO thread and, on the main thread, appends its items to the shared list, first overriding
 * their layout when the topic type calls for it, and ends the refresh or load-more when a page
 * carries no infos.
 */
package com.eltevik.spring.activities.subject;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.RecyclerViewActivity;
import com.eltevik.spring.activities.subject.adapters.SpecialContextAdapter;
import com.eltevik.spring.activities.subject.adapters.SpecialGraphicAdapter;
import com.eltevik.spring.activities.subject.beans.BasicInfoBean;
import com.eltevik.spring.activities.subject.beans.InfosBean;
import com.eltevik.spring.activities.subject.beans.ZhuanTiModuleBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 谈热门专题列表详情（更多 xx）
 */

public class SpecialMoreActivity extends RecyclerViewActivity {

    /**
     * Kept from the latest response that had one, so a later page without basicInfo still gets the
     * layout override decided by an earlier page.
     */
    private BasicInfoBean basicInfo;
    /**
     * Backing list shared with the adapter; it is only cleared and appended in place, never
     * replaced, so notifyDataSetChanged sees each change.
     */
    private List<InfosBean> mInfosBeanList;

    public static final String SPECIAL_ID = "SpecialId";
    public static final String MODULE_TITLE = "ModuleTitle";
    public static final String RECOMMEND_LAYOUT = "RecommendLayout";

    private String specialId;
    private String moduleTitle;

    /**
     * Page numbers start at 1. A refresh resets to 1, and each load-more increments the number
     * before the request; a failed load-more steps it back, so the next one asks for that page again.
     */
    private int pageNum = 1;
    private SpecialGraphicAdapter mSpecialGraphicAdapter;

    /**
     * The title may be null; onCreate then falls back to the default title.
     */
    public static void open(String specialId, String moduleTitle) {
        Bundle bundle = new Bundle();
        bundle.putString(SPECIAL_ID, specialId);
        bundle.putString(MODULE_TITLE, moduleTitle);
        ActivityUtils.startActivity(bundle, SpecialMoreActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            specialId = bundle.getString(SPECIAL_ID);
            moduleTitle = bundle.getString(MODULE_TITLE);
        }

        if (moduleTitle != null) {
            setTitleBar(titlebar, moduleTitle);
        } else {
            setTitleBar(titlebar,  "热门专题");
        }

        llBg.setBackgroundColor(getResources().getColor(R.color.bc_main_color));

        // Assumes refreshLayout sits in a LinearLayout, or this cast throws; setMargins takes
        // pixels, not dp.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshLayout.getLayoutParams();
        lp.setMargins(30, 15, 30, 0);
        refreshLayout.setLayoutParams(lp);
        refreshLayout.setBackgroundResource(R.drawable.bg_special_main);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.gray_divider);
        // requireNonNull throws at once if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(Objects.requireNonNull(dividerDrawable));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Both the list and the adapter must exist before loadData runs, since a refresh clears
        // the list and notifies the adapter.
        mInfosBeanList = new ArrayList<>();

        if (mSpecialGraphicAdapter == null) {
            mSpecialGraphicAdapter = new SpecialGraphicAdapter(mInfosBeanList, null, null, 0);
            recyclerView.setAdapter(mSpecialGraphicAdapter);
        } else {
            mSpecialGraphicAdapter.notifyDataSetChanged();
        }

        loadData(true);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            // Old items are cleared before the request is sent, and the adapter is notified of the
            // cleared list right away.
            mInfosBeanList.clear();
            mSpecialGraphicAdapter.notifyDataSetChanged();
        } else {
            pageNum++;
        }

        // Subscribed on the IO scheduler and observed on the main thread, so onSuccess can change
        // the list and the views directly.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getZhuanTiModule(specialId, "1", pageNum, "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<ZhuanTiModuleBean>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<ZhuanTiModuleBean> modulesBeanCommonResponse) {

                        // An unsuccessful response, or one with null data, changes nothing here.
                        if (modulesBeanCommonResponse.isSuccess()) {

                            if (modulesBeanCommonResponse.getData() == null) {
                                return;
                            }

                            if (modulesBeanCommonResponse.getData().getBasicInfo() != null) {
                                basicInfo = modulesBeanCommonResponse.getData().getBasicInfo();
                            }

                            if (modulesBeanCommonResponse.getData().getInfos() != null) {
                                List<InfosBean> infosBeans = modulesBeanCommonResponse.getData().getInfos();

                                // TYPE_RECOMMEND forces every item to layout 0, and TYPE_AD forces
                                // layout 4. Other types keep the fLayout sent by the server.
                                if (basicInfo != null && (basicInfo.getfType() == SpecialContextAdapter.TYPE_RECOMMEND || basicInfo.getfType() == SpecialContextAdapter.TYPE_AD)) {

                                    // Example: with TYPE_RECOMMEND, three items with fLayout 2, 5
                                    // and 1 all become 0; with TYPE_AD they all become 4.
                                    for (int i = 0; i < infosBeans.size(); i++) {
                                        if (basicInfo.getfType() == SpecialContextAdapter.TYPE_RECOMMEND) {
                                            infosBeans.get(i).setfLayout(0);
                                        } else {
                                            infosBeans.get(i).setfLayout(4);
                                        }
                                    }
                                }

                                // Appending keeps earlier pages, so page 2 follows page 1 in the
                                // list.
                                mInfosBeanList.addAll(infosBeans);
                                mSpecialGraphicAdapter.notifyDataSetChanged();

                            } else {
                                // A page with no infos ends the refresh, or marks load-more as
                                // having no more data; pageNum keeps the value it was incremented
                                // to.
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        if (!isRefresh) {
                            pageNum--;
                        }
                        // The base handler's result is returned unchanged.
                        return super.onFailure(e);
                    }
                });
    }
}
