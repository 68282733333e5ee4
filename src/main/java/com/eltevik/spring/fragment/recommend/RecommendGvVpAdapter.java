/*
 * Pages a ViewPager over prebuilt views. Each position maps to one view from the list, which is
 * added to the container when the pager asks for it and removed when the page is destroyed. The
 * view itself serves as the page key, so isViewFromObject is a plain identity check.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐页
 * 菜单分页适配器
 */
public class RecommendGvVpAdapter extends PagerAdapter {

    private List<View> viewArrayList = new ArrayList<>();
    private Context context;

    public RecommendGvVpAdapter(List<View> viewArrayList, Context context) {
        this.viewArrayList = viewArrayList;
        this.context = context;
    }

    // 返回页卡的数量
    @Override
    public int getCount() {
        return viewArrayList.size();
    }

    // 判断View是否就是该页卡对象
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // 销毁页卡,参数object就是要移除的页卡
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    // 初始化指定位置的页卡
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewArrayList.get(position);
        // A view can have only one parent, so a page must be removed through destroyItem before
        // its position is instantiated again.
        container.addView(view);
        return view;
    }
}
