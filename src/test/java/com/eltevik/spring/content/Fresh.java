package com.eltevik.spring.content;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.utils.InitUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starting states of the app on a device: a new install without a signed-in user, with or without earlier consent. */
final class Fresh {

    private Fresh() {
    }

    /** The host of AppStart, which also clears the signed-in user and the tap guards an earlier test left. */
    static void host() throws Exception {
        AppStart.host();
    }

    /**
     * A user who accepted the policy at an earlier launch; SpringApplication then runs
     * InitUtils.initAppSDK, which binds the audio service among others.
     */
    static void agreed() throws Exception {
        host();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("AgreeUserPolicy", true).commit();
        InitUtils.initAppSDK(app);
        AppStart.idle(1);
    }

    /** A screen of the app's task, for the static open(context, ...) helpers that start from a caller. */
    static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
