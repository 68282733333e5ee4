package com.eltevik.spring.utils.tool;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Helpers for moving the shared video view between list items.
 */
public class VideoUtils {

    /**
     * Detaches view from its parent, if it has one, so it can be added elsewhere.
     */
    public static void removeViewFormParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
