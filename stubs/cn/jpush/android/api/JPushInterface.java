package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api), which no registry serves. There is no
 * push service here: init registers this device once, keeping its registration id in the device's
 * storage as the SDK does; the alias, tag and notification-builder calls change nothing.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        if (getRegistrationID(context).isEmpty()) {
            context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
                    .putString("registration_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /** This device's registration id; empty until init has run on it. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("registration_id", "");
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
