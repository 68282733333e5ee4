package com.eltevik.spring.utils.blankj;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version of the installed app and foreground/background notifications.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The versionName of this app, or "" when the package cannot be read.
     */
    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The versionCode of this app, or -1 when the package cannot be read.
     */
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? -1 : info.versionCode;
    }

    /**
     * The listener is kept under key until unregistered, and told each time the app moves to the
     * foreground or the background.
     */
    public static void registerAppStatusChangedListener(Object key, Utils.OnAppStatusChangedListener listener) {
        Utils.getApp();
        Utils.STATUS_LISTENERS.put(key, listener);
    }

    public static void unregisterAppStatusChangedListener(Object key) {
        Utils.STATUS_LISTENERS.remove(key);
    }

    private static PackageInfo getPackageInfo() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
