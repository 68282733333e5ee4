/*
 * Serves a fixed list of fragments as pages and remembers which one the pager last made primary,
 * so callers can reach the visible page through getCurrentFragment. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page is resumed and the others stay
 * started.
 */
package com.eltevik.spring.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> pageLists;
    private Fragment mCurrentFragment;

    public CommonFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pageLists = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pageLists.get(position);
    }

    @Override
    public int getCount() {
        return pageLists != null ? pageLists.size() : 0;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Recorded before the superclass call; getCurrentFragment returns null until the pager
        // first sets a primary item.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

}
