/*
 * Reports whether the device has a connected active network. It asks the system connectivity
 * service through the application that Utils holds.
 */
package com.eltevik.spring.utils.blankj;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, as does a missing connectivity
        // service above.
        return info != null && info.isConnected();
    }
}
