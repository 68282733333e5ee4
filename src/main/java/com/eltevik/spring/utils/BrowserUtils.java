package com.eltevik.spring.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eltevik.spring.utils.blankj.ToastUtils;

/**
 * Opens links in the system browser.
 */
public final class BrowserUtils {

    private BrowserUtils() {
    }

    /**
     * Shows url in a browser; a toast tells the user when no browser is installed.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showCustomeShortToast("未找到可用的浏览器");
        }
    }
}
