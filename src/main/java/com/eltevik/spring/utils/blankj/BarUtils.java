package com.eltevik.spring.utils.blankj;

import android.content.res.Resources;

/**
 * System bar sizes.
 */
public final class BarUtils {

    private BarUtils() {
    }

    /**
     * Height in px of the system navigation bar, or 0 when the system defines none.
     */
    public static int getNavBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
