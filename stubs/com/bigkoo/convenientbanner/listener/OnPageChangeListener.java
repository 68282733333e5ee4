// Stand-in for ConvenientBanner 2.x com.bigkoo.convenientbanner.listener.OnPageChangeListener (library not served).
package com.bigkoo.convenientbanner.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnPageChangeListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    /** Called with the data index of the page that became current. */
    void onPageSelected(int index);
}
