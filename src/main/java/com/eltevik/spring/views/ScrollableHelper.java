package com.eltevik.spring.views;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.smtt.sdk.WebView;

/**
 * Tells ScrollableLayout about the list of the page now shown under its header: whether that list
 * is at its top, and lets a fling go on inside it.
 */
public class ScrollableHelper {

    /**
     * A page whose list scrolls under the header of a ScrollableLayout.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        mCurrentScrollableContainer = scrollableContainer;
    }

    private View getScrollableView() {
        return mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
    }

    /**
     * True when the current list shows its first line (or there is no list).
     */
    public boolean isTop() {
        View view = getScrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof WebView) {
            return ((WebView) view).getWebScrollY() <= 0;
        }
        return !view.canScrollVertically(-1);
    }

    /**
     * Goes on with a fling of velocityY inside the current list.
     */
    public void smoothScrollBy(int velocityY, int distance, int duration) {
        View view = getScrollableView();
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).smoothScrollBy(distance, duration);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        } else if (view instanceof WebView) {
            ((WebView) view).flingScroll(0, velocityY);
        }
    }
}
