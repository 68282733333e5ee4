package com.eltevik.spring.utils.blankj;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * Soft keyboard control. The keyboard counts as visible when it hides more than 200 px of the
 * activity's window.
 */
public final class KeyboardUtils {

    private static final int VISIBLE_THRESHOLD = 200;
    private static final int TAG_LISTENER = -8;

    private KeyboardUtils() {
    }

    /**
     * Focuses view and shows the keyboard for it.
     */
    public static void showSoftInput(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = getImm();
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = getImm();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the keyboard when hidden and hides it when shown.
     */
    public static void toggleSoftInput() {
        InputMethodManager imm = getImm();
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static boolean isSoftInputVisible(Activity activity) {
        return getInvisibleHeight(activity) > VISIBLE_THRESHOLD;
    }

    /**
     * Calls listener with the keyboard height each time it changes, 0 when the keyboard closes.
     * One listener per activity; a new one replaces the old.
     */
    public static void registerSoftInputChangedListener(Activity activity, OnSoftInputChangedListener listener) {
        unregisterSoftInputChangedListener(activity);
        FrameLayout content = activity.findViewById(android.R.id.content);
        final int[] lastHeight = {getInvisibleHeight(activity)};
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            int height = getInvisibleHeight(activity);
            if (height != lastHeight[0]) {
                lastHeight[0] = height;
                listener.onSoftInputChanged(height > VISIBLE_THRESHOLD ? height : 0);
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        content.setTag(TAG_LISTENER, layoutListener);
    }

    public static void unregisterSoftInputChangedListener(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        Object tag = content.getTag(TAG_LISTENER);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
            content.setTag(TAG_LISTENER, null);
        }
    }

    /**
     * Height of the window part covered by the keyboard (and the navigation bar).
     */
    private static int getInvisibleHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        return Math.abs(decorView.getBottom() - outRect.bottom);
    }

    private static InputMethodManager getImm() {
        return (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }
}
