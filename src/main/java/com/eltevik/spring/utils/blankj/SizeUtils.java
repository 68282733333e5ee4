package com.eltevik.spring.utils.blankj;

/**
 * Unit conversion.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(float dpValue) {
        float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
