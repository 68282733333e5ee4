/*
 * Hosts the user's collection screen as three tabs for columns, topics and inquiries, each a
 * fragment built once in initTablayout and served by a state pager adapter that the tab layout
 * mirrors.
 */
package com.eltevik.spring.activities.collection;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.user_home_page.HomeUserColumnFragment;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.Arrays;
import java.util.List;

/**
 * Description：  收藏页面
 */


public class CollectionActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    List<String> titles = Arrays.asList("栏目", "话题", "问事");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // Binding must follow setContentView so the title bar, pager and tab views exist before
        // initTablayout uses them.
        ButterKnife.bind(this);
        setTitleBar(titlebar, "我的收藏");
        initTablayout();
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

    /**
     * 初始化Tablayout和ViewPage
     */
    private void initTablayout() {
        // With three pages, a limit of 4 keeps every tab's fragment alive instead of recreating it
        // on swipe.
        viewPager.setOffscreenPageLimit(4);//缓存4个
        // Fragments are keyed by tab index 0 to 2, and getItem returns these same instances. The
        // inquiry tab gets page type 1 and the logged-in user's id as host.
        SparseArray<Fragment> array = new SparseArray<>();
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        array.put(0, HomeUserColumnFragment.newInstance(3, "", userId));
        array.put(1, CollectionTopicFragment.newInstance("", ""));
        array.put(2, CollectionInquiryFragment.newInstance(1, LoginUserUtil.getLoginUser().getUser_id()));

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return array.get(position);
            }

            @Override
            public int getCount() {
                // The count comes from titles, so titles and the array keys must stay in step; an
                // index without a fragment makes getItem return null.
                return titles.size();
            }


            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

        });

        tabLayout.setupWithViewPager(viewPager);
    }


    public static void open() {
        ActivityUtils.startActivity(new Bundle(), CollectionActivity.class);

    }

}
