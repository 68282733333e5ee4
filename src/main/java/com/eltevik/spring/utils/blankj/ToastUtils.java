package com.eltevik.spring.utils.blankj;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts that may be requested from any thread; they are shown on the main thread, and a new
 * toast replaces the one still showing.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, false, Gravity.NO_GRAVITY);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG, false, Gravity.NO_GRAVITY);
    }

    /**
     * The app's own toast: white text on a dark rounded box in the middle of the screen.
     */
    public static void showCustomeShortToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, true, Gravity.CENTER);
    }

    /**
     * The same dark rounded box, near the bottom of the screen.
     */
    public static void showDownloadCustomToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, true, Gravity.BOTTOM);
    }

    public static void showLoginToast() {
        showCustomeShortToast("请先登录");
    }

    /**
     * Reports a failed short-video operation by its error code.
     */
    public static void toastErrorCode(int errorCode) {
        showCustomeShortToast("操作失败，错误码：" + errorCode);
    }

    private static void show(CharSequence text, int duration, boolean custom, int gravity) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(text, duration, custom, gravity));
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        if (custom) {
            sToast = new Toast(Utils.getApp());
            sToast.setView(createView(text));
            sToast.setDuration(duration);
            int offset = gravity == Gravity.BOTTOM ? SizeUtils.dp2px(64) : 0;
            sToast.setGravity(gravity, 0, offset);
        } else {
            sToast = Toast.makeText(Utils.getApp(), text, duration);
        }
        sToast.show();
    }

    private static TextView createView(CharSequence text) {
        TextView textView = new TextView(Utils.getApp());
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(SizeUtils.dp2px(6));
        textView.setBackground(background);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        int h = SizeUtils.dp2px(16);
        int v = SizeUtils.dp2px(10);
        textView.setPadding(h, v, h, v);
        textView.setText(text);
        return textView;
    }
}
