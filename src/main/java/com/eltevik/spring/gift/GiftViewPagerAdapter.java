/*
 * Pages through a fixed list of prebuilt views. Each page adds the view at its position to the
 * pager and removes it when the pager discards that page. Each view also serves as its own page
 * key, so a view and a key match only when they are the same object.
 */
package com.eltevik.spring.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, whose size sets the page
     * count.
     */
    private List<View> viewArrayList = new ArrayList<>();

    public GiftViewPagerAdapter(List<View> viewArrayList, Context context){
        this.viewArrayList = viewArrayList;
        this.context = context;
    }


    @Override
    public int getCount() {
        return viewArrayList.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewArrayList.get(position);
        // A view can have only one parent, so a page has to be destroyed before the same view is
        // added again.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
