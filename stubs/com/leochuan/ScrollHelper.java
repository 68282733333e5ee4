// Stand-in for ViewPagerLayoutManager's com.leochuan.ScrollHelper (library not served).
package com.leochuan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollHelper {

    /** Smoothly scrolls the list until the given child sits in its centre. */
    public static void smoothScrollToTargetView(RecyclerView recyclerView, View targetView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) return;
        if (lm.canScrollHorizontally()) {
            int distance = (targetView.getLeft() + targetView.getRight() - recyclerView.getWidth()) / 2;
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            int distance = (targetView.getTop() + targetView.getBottom() - recyclerView.getHeight()) / 2;
            recyclerView.smoothScrollBy(0, distance);
        }
    }
}
