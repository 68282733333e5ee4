/*
 * Shows two column-search lists under a tab bar, built from the search text and community id that
 * come in through the fragment arguments. onCreate reads those values, and initView passes them to
 * two SelectSearchColumnFragment children, one with column type 19 and one with 18. The children
 * sit in a CommonPagerAdapter that uses the child fragment manager. The TabLayout is bound to the
 * ViewPager, so tabs and pages stay in step.
 */
package com.eltevik.spring.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.eltevik.spring.R;
import com.eltevik.spring.adapter.CommonPagerAdapter;
import com.eltevik.spring.fragment.core.LazyAndroidXFragment;
import com.eltevik.spring.views.NoScrollViewPager;
import com.eltevik.spring.views.TabLayoutWithSmallTitle;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectColumnFragment extends LazyAndroidXFragment {

    /**
     * Argument keys: newInstance writes them and onCreate reads them back, so both sides must use
     * these same constants.
     */
    public static final String TEXT = "TEXT";
    public static final String COMMUNITY_ID = "COMMUNITY_ID";
    private String text = "";
    private String communityId = "";
    private ArrayList<Fragment> fragmentList;
    private TabLayoutWithSmallTitle tabLayout;
    private boolean isHaveDataAV = true;
    private boolean isHaveDataTV = true;
    private NoScrollViewPager viewPager;
    private CommonPagerAdapter commonPagerAdapter;

    /**
     * Keeps both values in the arguments bundle rather than in fields, so they are still there
     * when the framework recreates the fragment.
     */
    public static SelectColumnFragment newInstance(String text, String communityId) {
        SelectColumnFragment fragment = new SelectColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TEXT, text);
        bundle.putString(COMMUNITY_ID, communityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, both fields keep their empty-string defaults, and the children are
        // built with those.
        if (bundle != null) {
            text = bundle.getString(TEXT);
            communityId = bundle.getString(COMMUNITY_ID);
        }
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayoutWithSmallTitle) mView.findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) mView.findViewById(R.id.viewPager);
        commonPagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
        fragmentList = new ArrayList<>();
        // Order matters here: the first list entry pairs with the first title given to setData, so
        // type 19 goes under the first tab and type 18 under the second.
        SelectSearchColumnFragment fragmentAudio = SelectSearchColumnFragment.newInstance(19, text, communityId);
        SelectSearchColumnFragment fragmentVideo = SelectSearchColumnFragment.newInstance(18, text, communityId);
        fragmentList.add(fragmentAudio);
        fragmentList.add(fragmentVideo);
        commonPagerAdapter.setData(Arrays.asList("电台", "电视"), fragmentList);

        //4.给ViewPager适配器
        viewPager.setAdapter(commonPagerAdapter);
        //5.TabLayout绑定ViewPager
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setScroll(true);
        // Opens on the first tab, which is the type 19 list.
        viewPager.setCurrentItem(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab sets its position again and asks the adapter to refresh its
                // pages; selecting or leaving a tab needs no code, since setupWithViewPager
                // already switches pages.
                viewPager.setCurrentItem(tab.getPosition());
                commonPagerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_select_search_column;
    }

}
