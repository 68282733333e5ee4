package com.eltevik.spring.account;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.ServiceGenerator;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.shadows.ShadowDialog;

/** Fresh users for the account and inquiry tests, and waiting for the backend's answers. */
public final class TestUsers {

    private static int sNext;

    private TestUsers() {
    }

    /** A phone number no other test of these packages uses (the backend lives as long as the JVM). */
    public static String newPhone() {
        return String.format("1371%07d", ++sNext);
    }

    /** A new user signed in by SMS code, stored as the app stores it. */
    public static LoginUserEntity newUser() throws Exception {
        return AppStart.signIn(newPhone());
    }

    /** A new WeChat user without a phone, signed in through the third-party route as LoginActivity does. */
    public static LoginUserEntity newWeChatUser() throws Exception {
        AppStart.backend();
        String openId = "wx-tc1-" + (++sNext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"accountType\":\"3\",\"userName\":\"微信用户\"}");
        LoginUserEntity user = ServiceGenerator.createService(RetrofitInterface.class)
                .thirdPartyLogin(body, "1", openId).blockingFirst().getData();
        user.setThirdpartyid(openId);
        user.setLoginType("3");
        LoginUserUtil.saveToLocal(user);
        return user;
    }

    /** Lets the main looper run until the check holds (background requests finish in real time). */
    public static void waitFor(AppStart.Check check) throws Exception {
        AppStart.waitFor(check);
    }

    /** Runs the action, waits until the backend has answered a request to the route, then lets the answer arrive. */
    public static void expectRequest(String route, Runnable action) throws Exception {
        int before = count(route);
        action.run();
        waitFor(() -> count(route) > before);
        // the answer is read on an Rx io thread and posted to the main looper
        AppStart.settle();
    }

    static int count(String route) throws Exception {
        int n = 0;
        for (String line : AppStart.backend().log()) {
            if (line.contains(" " + route + " -> ")) n++;
        }
        return n;
    }

    /** The text of every TextView in a view's tree, joined by "|" (e.g. the left and right strings of a row). */
    public static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(text(group.getChildAt(i))).append('|');
            }
        }
        return sb.toString();
    }

    /** Clicks a view of the dialog shown last. */
    public static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.findViewById(id);
        view.performClick();
        AppStart.idle(1);
    }
}
