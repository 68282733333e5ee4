package com.eltevik.spring.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * The material TabLayout whose tabs remember the icon resource they show (getCurrentIcon), so a
 * tab can toggle between icons. setIcon(-1) clears the icon.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    protected Tab createTabFromPool() {
        return new Tab();
    }

    @Override
    public Tab getTabAt(int index) {
        return (Tab) super.getTabAt(index);
    }

    /**
     * Tab selection callbacks with this layout's tabs.
     */
    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {
    }

    public static class Tab extends com.google.android.material.tabs.TabLayout.Tab {

        private int currentIcon = -1;

        @NonNull
        @Override
        public Tab setIcon(int resId) {
            currentIcon = resId;
            if (resId == -1) {
                super.setIcon((Drawable) null);
            } else {
                super.setIcon(resId);
            }
            return this;
        }

        /**
         * The icon resource last set, or -1 for none.
         */
        public int getCurrentIcon() {
            return currentIcon;
        }
    }
}
