/*
 * Supplies a MagicIndicator common navigator with one title view per tab item and a short line
 * indicator under the selected title. Each title inflates a small layout that shows either an icon
 * or the tab name. It grows from 1.0 to 1.2 scale as the pager scroll enters it and shrinks back
 * as the scroll leaves it. Clicking a title jumps the shared ViewPager to that page without
 * animation. It then posts a HomeIndicatorClickBean with the tab index on the default EventBus, so
 * other subscribers learn which tab was tapped.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.HomeIndicatorClickBean;
import com.eltevik.spring.bean.HomeTabItem;
import com.eltevik.spring.utils.LoadImageUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class HomeNavigatorAdapter extends CommonNavigatorAdapter {

    private final List<HomeTabItem> homeTabList;
    private final ViewPager homeVp;

    public HomeNavigatorAdapter(List<HomeTabItem> homeTabList, ViewPager homeVp) {
        this.homeTabList = homeTabList;
        this.homeVp = homeVp;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs, so the navigator builds no titles. getTitleView itself
        // reads the list without a null check.
        return homeTabList == null ? 0 : homeTabList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        HomeTabItem homeTabItem = homeTabList.get(index);


        // The layout is inflated without a parent. It is attached to the title view only when it
        // is passed to setContentView below.
        View customLayout = LayoutInflater.from(context).inflate(R.layout.item_navigator_indicator, null);
        ImageView titleIv = customLayout.findViewById(R.id.iv_custom_navigator);
        TextView titleTv = customLayout.findViewById(R.id.tv_custom_navigator);

        // Display type 1 shows only the icon, loaded from getfIcon with personal_user_vip_3 as the
        // default drawable. Any other value shows only the name text.
        if (homeTabItem.getfDisplayType() == 1) {
            titleIv.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
            LoadImageUtils.loadImage(titleIv, homeTabItem.getfIcon(), R.drawable.personal_user_vip_3);

        } else {
            titleIv.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(homeTabItem.getfName());
        }

        commonPagerTitleView.setContentView(customLayout);
        // onSelected and onDeselected are empty, so the scale change in onLeave and onEnter is the
        // only selection feedback inside the title.
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
            }

            @Override
            public void onDeselected(int index, int totalCount) {
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                // This interpolates linearly from 1.2 down to 1.0. For example, leavePercent 0
                // gives 1.2, 0.5 gives 1.1 and 1 gives 1.0.
                customLayout.setScaleX(1.2f + (1 - 1.2f) * leavePercent);
                customLayout.setScaleY(1.2f + (1 - 1.2f) * leavePercent);

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                // This is the reverse interpolation, from 1.0 up to 1.2. For example, enterPercent
                // 0.25 gives 1.05, and a fully entered title sits at 1.2.
                customLayout.setScaleX(1.0f + (1.2f - 1.0f) * enterPercent);
                customLayout.setScaleY(1.0f + (1.2f - 1.0f) * enterPercent);
            }
        });

        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The false argument switches the page without a smooth scroll. index is the value
                // captured when this title was built.
                homeVp.setCurrentItem(index, false);
                EventBus.getDefault().post(new HomeIndicatorClickBean(index));
            }
        });
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 20 dp width rather than the title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setLineWidth(UIUtil.dip2px(context, 20));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
        // The two ends of the line use different easing, so they move at different rates during a
        // page scroll.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setYOffset(UIUtil.dip2px(context, 1));
        indicator.setColors(Color.parseColor("#007cfa"));
        return indicator;
    }
}
