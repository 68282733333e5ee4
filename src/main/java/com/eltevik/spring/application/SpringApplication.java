package com.eltevik.spring.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Bundle;

import com.eltevik.spring.utils.InitUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The application class. It keeps the application context for code without one, tracks whether
 * an activity is in the foreground, and starts the SDKs at launch once the user has agreed to the
 * privacy policy (on the first launch WelcomeActivity starts them after the consent dialog).
 */
public class SpringApplication extends Application {

    private static Context sAppContext;

    /**
     * True while at least one activity of the app is started (visible).
     */
    public static boolean mIsActivityInForegroud;

    private int mStartedActivityCount;

    static {
        // Every SmartRefreshLayout gets the classic header and footer: autoRefresh() and pull-up
        // load-more only run when the layout has them.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        // The flag WelcomeActivity stores when the policy is accepted.
        boolean agreed = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("AgreeUserPolicy", false);
        if (agreed) {
            InitUtils.initAppSDK(this);
        } else {
            // Until consent only the utilities get the context; InitUtils does the rest later.
            Utils.init(this);
        }
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static Resources getAppResources() {
        return sAppContext.getResources();
    }

    /**
     * Whether this is a debuggable build.
     */
    public static boolean isDebug() {
        return sAppContext != null
                && (sAppContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private final ActivityLifecycleCallbacks mLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mStartedActivityCount++;
            mIsActivityInForegroud = true;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartedActivityCount--;
            mIsActivityInForegroud = mStartedActivityCount > 0;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
