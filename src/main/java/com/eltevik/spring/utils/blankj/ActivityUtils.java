package com.eltevik.spring.utils.blankj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and finishes activities using the activity list that Utils keeps (newest first).
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The live activities, the top one first. The list is a copy.
     */
    public static List<Activity> getActivityList() {
        return new ArrayList<>(Utils.getActivityList());
    }

    /**
     * The newest activity that is not finishing, or null when there is none.
     */
    public static Activity getTopActivity() {
        Utils.getApp();
        for (Activity activity : Utils.getActivityList()) {
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static void startActivity(Class<? extends Activity> clz) {
        startActivity(null, clz);
    }

    /**
     * Starts clz with the extras from the top activity, or from the application in a new task
     * when no activity is open.
     */
    public static void startActivity(Bundle extras, Class<? extends Activity> clz) {
        Context context = getContext();
        Intent intent = new Intent(context, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(context, intent);
    }

    public static void startActivity(Intent intent) {
        startActivity(getContext(), intent);
    }

    public static void startActivityForResult(Bundle extras, Activity activity, Class<? extends Activity> clz, int requestCode) {
        Intent intent = new Intent(activity, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Finishes every live instance of clz.
     */
    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : getActivityList()) {
            if (activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the activities opened after the newest clz, and that clz too when isIncludeSelf.
     * Nothing is finished when no clz is open.
     */
    public static void finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf) {
        List<Activity> activities = getActivityList();
        List<Activity> above = new ArrayList<>();
        for (Activity activity : activities) {
            if (activity.getClass().equals(clz)) {
                if (isIncludeSelf) {
                    above.add(activity);
                }
                for (Activity a : above) {
                    a.finish();
                }
                return;
            }
            above.add(activity);
        }
    }

    /**
     * Finishes every activity that is not an instance of clz.
     */
    public static void finishOtherActivities(Class<? extends Activity> clz) {
        for (Activity activity : getActivityList()) {
            if (!activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }

    public static void finishAllActivities() {
        for (Activity activity : getActivityList()) {
            activity.finish();
        }
    }

    private static Context getContext() {
        Activity top = getTopActivity();
        return top != null ? top : Utils.getApp();
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
