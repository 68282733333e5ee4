package com.eltevik.spring.screens;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.InitUtils;

import org.robolectric.RuntimeEnvironment;

/** Small test helpers of this package: waiting on background answers, finding views by text, signing in. */
final class Ui {

    private Ui() {
    }

    /** Lets the main looper run until the check holds (the backend answers on OkHttp threads in real time). */
    static void waitFor(AppStart.Check check) throws Exception {
        AppStart.waitFor(check);
    }

    /** The first view under root showing exactly this text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** The first view of a type under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view or the nearest parent that listens for taps (a list row around its text). */
    static void tap(View view) {
        View v = view;
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        assertTrue("nothing to tap", v != null && v.hasOnClickListeners());
        v.performClick();
        AppStart.idle(1);
    }

    static void tap(Activity activity, String text) {
        TextView view = text(activity, text);
        assertTrue("no view shows " + text, view != null);
        tap(view);
    }

    /** Lays a list out on a phone-sized screen so its rows exist as views. */
    static <T extends View> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The app's API client as its screens use it (with the signed-in user's token). */
    static RetrofitInterface api() {
        return RetrofitManager.getInstance().create(RetrofitInterface.class);
    }

    /** Signs a new listener in (the backend registers an unknown phone on its first SMS sign-in). */
    static LoginUserEntity signInNew() throws Exception {
        return AppStart.signIn(String.format("139%08d", (System.nanoTime() / 1000) % 100000000L));
    }

    /** Signs the seeded listener 听友小王 (user 3) in through the backend's SMS login. */
    static LoginUserEntity signIn() throws Exception {
        return AppStart.signIn("13800000003");
    }

    /**
     * The state of a user who accepted the policy at an earlier launch: SpringApplication then runs
     * InitUtils.initAppSDK (SDKs and the audio service binding) before any screen opens.
     */
    static void agreedStart() throws Exception {
        AppStart.host();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("AgreeUserPolicy", true).commit();
        InitUtils.initAppSDK(app);
        AppStart.idle(1);
    }

}
