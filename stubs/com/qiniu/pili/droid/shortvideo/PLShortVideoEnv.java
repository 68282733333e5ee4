package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which no registry serves.
 * SDK set-up. The licence can only be checked by Qiniu's server, which is not reachable here, so
 * the check reports the SDK as not authorised.
 */
public class PLShortVideoEnv {
    /** Result given when the licence could not be confirmed. */
    private static final int NOT_AUTHORIZED = 0;

    public static void init(Context context) {
    }

    /** The stand-in writes no log of its own. */
    public static void setLogLevel(int level) {
    }

    public static void checkAuthentication(Context context, final PLAuthenticationResultCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAuthorizationResult(NOT_AUTHORIZED));
        }
    }
}
