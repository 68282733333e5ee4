package com.eltevik.spring.content;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.utils.InitUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.Util;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starting states of the app on a device: a new install without a signed-in user, with or without earlier consent. */
final class Fresh {

    private Fresh() {
    }

    /**
     * The host of AppStart and no signed-in user: the app keeps the user in a process-wide cache,
     * which outlives a test here as it never does across installs.
     */
    static void host() throws Exception {
        AppStart.host();
        LoginUserUtil.clearLocal();
        // Tap guards keep static state too: ButterKnife's debounce flag, re-enabled by a task an
        // earlier test may have left unrun, and Util.isFastClick's last tap time.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field last = Util.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000L);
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
        // Robolectric's MediaPlayer plays only sources it was told about; the app plays backend URLs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        AppStart.idle(1);
    }

    /** A screen of the app's task, for the static open(context, ...) helpers that start from a caller. */
    static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
