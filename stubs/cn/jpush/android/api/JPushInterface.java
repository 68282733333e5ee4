package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api), which no registry serves. There is no
 * push service here: nothing registers, so the registration id is empty, and the init, alias, tag
 * and notification-builder calls change nothing.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** Empty, as on a device that never registered with the push service. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
    }
}
