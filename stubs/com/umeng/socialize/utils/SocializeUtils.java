package com.umeng.socialize.utils;

import android.app.Dialog;

/**
 * Stand-in for Umeng U-Share (com.umeng.socialize), which no registry serves. No WeChat, QQ or Weibo app is installed here, so shares and sign-ins answer as such.
 * Dialog helper.
 */
public class SocializeUtils {
    /** Dismisses the dialog if it is showing, ignoring a window that is already gone. */
    public static void safeCloseDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The dialog's window was already detached from its activity.
        }
    }
}
