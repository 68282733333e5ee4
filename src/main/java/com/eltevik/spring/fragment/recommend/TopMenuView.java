/*
 * Tangram cell view for the entry menu. It parses the cell's items into menu beans and splits them
 * into pages of up to ten. It builds one RecommendGrideView per page and shows those pages in a
 * ViewPager with a circle indicator. grideList and pageViews fill on bind and are cleared on
 * unbind, so binds and unbinds must alternate to keep the page count right. The pager height comes
 * from the item count: a smaller dimension up to five items and a larger one above that.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.RecommendEntity;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 頂部-》入口模块
 */
public class TopMenuView extends LinearLayout implements ITangramViewLifeCycle {

    private static final String TAG = "TopMenuView";

    public TopMenuView(Context context) {
        super(context);

        init();
    }

    public TopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public TopMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private ViewPager mViewPager;
    private CirclePageIndicator mCirclePageIndicator;

    /**
     * One grid per page; its size decides whether the indicator shows after a bind.
     */
    private List<RecommendGrideView> grideList = new ArrayList<>();
    /**
     * Page views in page order, parallel to grideList, handed to the adapter.
     */
    private List<View> pageViews = new ArrayList<>();

    private List<RecommendEntity.MenuBean> mMenuBeanList;
    private RecommendGvVpAdapter mRecommendGvVpAdapter;

    private void init() {

        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.WHITE);

        inflate(getContext(), R.layout.recommend_top_menu, this);

        mViewPager = findViewById(R.id.vp_grid_container);//入口模块vp

        mCirclePageIndicator = findViewById(R.id.circlePageIndicator_grid);
    }

    private BaseCell cell;

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
        this.cell = cell;
    }

    @Override
    public void postBindView(BaseCell cell) {

        mMenuBeanList = JSONObject.parseArray(cell.optStringParam("items"),
                RecommendEntity.MenuBean.class);

        // Null or empty items skip page building and leave the pager's previous adapter in place;
        // the indicator check below still runs.
        if (mMenuBeanList != null && mMenuBeanList.size() > 0) {

            //初始化数据
            int pageCount = ((mMenuBeanList.size() - 1) / 10) + 1;

            // pageCount is ceiling division by ten: 1 to 10 items give one page, 11 give two, and
            // 25 give three.
            for (int i = 0; i < pageCount; i++) {
                initGridView(i);
            }

            //设置ViewPager的高度
            setVpGridContainerHeight(mMenuBeanList);

            if (mRecommendGvVpAdapter != null) {
                mRecommendGvVpAdapter = null;
            }

            // A fresh adapter is built from the current pageViews on every bind. It holds only
            // this bind's pages as long as an unbind cleared the lists beforehand.
            mRecommendGvVpAdapter = new RecommendGvVpAdapter(pageViews, getContext());

            mViewPager.setAdapter(mRecommendGvVpAdapter);

            // The indicator is attached only after the pager has its adapter.
            mCirclePageIndicator.setViewPager(mViewPager);

        }

        // Overrides the visibility set in setVpGridContainerHeight. Both agree when the lists
        // start empty, since more than ten items means more than one page.
        if (grideList.size() > 1) {
            mCirclePageIndicator.setVisibility(View.VISIBLE);
        } else {
            mCirclePageIndicator.setVisibility(View.GONE);
        }


    }

    @Override
    public void postUnBindView(BaseCell cell) {

        // Clearing here keeps the next bind from appending pages onto the old ones.
        grideList.clear();
        pageViews.clear();

    }

    private void initGridView(int position) {

        // Each grid receives the whole menu list along with its page index.
        RecommendGrideView recommendGrideView = new RecommendGrideView(getContext(), mMenuBeanList, position);

        grideList.add(recommendGrideView);

        Log.d(TAG, "initGridView: " + position);

        pageViews.add(recommendGrideView.getViews());

    }

    /**
     * 设置ViewPager的高度
     */
    private void setVpGridContainerHeight(List<RecommendEntity.MenuBean> menuBeanList) {

        // More than ten items means a second page exists, so the indicator is shown.
        if (menuBeanList.size() <= 10) {
            mCirclePageIndicator.setVisibility(View.GONE);
        } else {
            mCirclePageIndicator.setVisibility(View.VISIBLE);
        }

        // Example: 5 items use the qb_px_169 height, while 6 or more, including multi-page lists,
        // use qb_px_338.
        if (menuBeanList.size() <= 5) {
            ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.qb_px_169);
            mViewPager.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.qb_px_338);
            mViewPager.setLayoutParams(layoutParams);
        }

    }
}
