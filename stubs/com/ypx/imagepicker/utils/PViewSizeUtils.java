// Stand-in for YImagePicker's com.ypx.imagepicker.utils.PViewSizeUtils (library not served).
package com.ypx.imagepicker.utils;

import android.content.Context;

public class PViewSizeUtils {

    /** dp to px, rounded. */
    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
