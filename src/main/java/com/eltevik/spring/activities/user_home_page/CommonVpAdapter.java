/*
 * Pairs a list of fragments with a list of titles, matched by index, for a ViewPager. Both lists
 * are kept exactly as they are passed in.
 */
package com.eltevik.spring.activities.user_home_page;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The tabs of a user's home page: fragments[i] is shown under titles[i].
 */
public class CommonVpAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public CommonVpAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // With BEHAVIOR_SET_USER_VISIBLE_HINT, the pages receive setUserVisibleHint as they are
        // shown and hidden.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mFragments = fragments;
        mTitles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as no pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
