package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's common SDK start-up (com.umeng.commonsdk.UMConfigure). The served artifact's
 * bytecode fails verification on a desktop JVM, so this records the configuration and starts nothing:
 * there is no analytics service here.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String sAppKey;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
    }
}
