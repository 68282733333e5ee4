package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng U-Share (com.umeng.socialize), which no registry serves. No WeChat, QQ or Weibo app is installed here, so shares and sign-ins answer as such.
 * No platform app is installed, and getting a user's platform profile fails.
 */
public class UMShareAPI {
    /** The auth action of getPlatformInfo: reading the user's profile. */
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI sInstance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** Reports the missing platform app to the listener, on the main thread. */
    public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " app is not installed"));
        });
    }
}
