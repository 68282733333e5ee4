/*
 * Base screen that inflates one shared layout holding a title bar, a tab layout and a
 * non-scrolling pager, then hands these views to subclasses through protected fields. loadData
 * does nothing here.
 */
package com.eltevik.spring.message;

import android.os.Bundle;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.views.NoScrollViewPager;
import com.eltevik.spring.views.TabLayoutWithSmallTitle;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * 各种ViewPager嵌套在一起的公共activity
 */
public class ViewPagerActivity extends BaseActivity{

    protected CommonTitleBar titlebar;
    protected TabLayoutWithSmallTitle tabLayout;
    protected NoScrollViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_record_list);

        // These ids must exist in activity_praise_record_list, or findViewById leaves the matching
        // field null for subclasses.
        titlebar = findViewById(R.id.titlebar);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

}
