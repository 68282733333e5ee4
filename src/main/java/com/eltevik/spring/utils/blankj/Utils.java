package com.eltevik.spring.utils.blankj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Holds the application and the list of live activities (newest first) that ActivityUtils and
 * AppUtils read, plus a few app-specific text checks.
 */
public final class Utils {

    private static Application sApp;

    /** Live activities, the one created or resumed last at index 0. */
    static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();

    static final Map<Object, OnAppStatusChangedListener> STATUS_LISTENERS = new ConcurrentHashMap<>();

    private static int sStartedCount;

    private static boolean sChangingConfig;

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern LETTER_DIGIT = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,16}$");

    private Utils() {
    }

    /**
     * Keeps the application and starts tracking activities. Calling it again with the same
     * application does nothing.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Application app = (Application) context.getApplicationContext();
        if (sApp == app) {
            return;
        }
        if (sApp != null) {
            sApp.unregisterActivityLifecycleCallbacks(CALLBACKS);
        }
        sApp = app;
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    /**
     * Returns the application. Before init it is looked up from the running ActivityThread, so
     * code that runs before the SDK start-up still gets a context.
     */
    public static Application getApp() {
        if (sApp == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) {
                    init((Application) app);
                }
            } catch (Exception e) {
                throw new IllegalStateException("Utils is not initialised", e);
            }
        }
        return sApp;
    }

    /**
     * 手机号格式校验: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 密码格式校验: 6-16 characters of letters and digits, containing both. An invalid password
     * shows the rule as a toast and returns false.
     */
    public static boolean isLetterDigit(String password) {
        if (password != null && LETTER_DIGIT.matcher(password).matches()) {
            return true;
        }
        ToastUtils.showCustomeShortToast("密码需为6-16位字母和数字组合");
        return false;
    }

    /**
     * Unifies line breaks: "\r\n" and "\r" become "\n", and runs of blank lines shrink to one
     * break. Null stays null.
     */
    public static String textWrap(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\r\n", "\n").replace('\r', '\n').replaceAll("\n{2,}", "\n");
    }

    static List<Activity> getActivityList() {
        return ACTIVITY_LIST;
    }

    private static void moveToFront(Activity activity) {
        ACTIVITY_LIST.remove(activity);
        ACTIVITY_LIST.addFirst(activity);
    }

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            moveToFront(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The first started activity brings the app to the foreground, except when it is the
            // restart after a configuration change.
            if (sStartedCount++ == 0 && !sChangingConfig) {
                for (OnAppStatusChangedListener listener : STATUS_LISTENERS.values()) {
                    listener.onForeground();
                }
            }
            sChangingConfig = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            moveToFront(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The last stopped activity sends the app to the background. A configuration change
            // restarts the activity at once, so it is not reported.
            if (--sStartedCount <= 0) {
                sStartedCount = 0;
                sChangingConfig = activity.isChangingConfigurations();
                if (!sChangingConfig) {
                    for (OnAppStatusChangedListener listener : STATUS_LISTENERS.values()) {
                        listener.onBackground();
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ACTIVITY_LIST.remove(activity);
        }
    };

    /**
     * Told when the app as a whole goes to the foreground or the background.
     */
    public interface OnAppStatusChangedListener {
        void onForeground();

        void onBackground();
    }
}
