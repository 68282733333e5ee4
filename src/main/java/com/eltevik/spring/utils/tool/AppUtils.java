/*
 * Static helpers: start an activity by its class, and set a view's visibility, doing nothing when
 * the view is null.
 */
package com.eltevik.spring.utils.tool;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class AppUtils {

    public static void startActivity(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

}
