package com.eltevik.spring.utils.blankj;

import android.content.Intent;

/**
 * Starts services from the application context.
 */
public final class ServiceUtils {

    private ServiceUtils() {
    }

    public static void startService(Class<?> cls) {
        Utils.getApp().startService(new Intent(Utils.getApp(), cls));
    }
}
