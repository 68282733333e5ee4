package com.eltevik.spring.tencent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eltevik.spring.utils.blankj.Utils;

public class MarketUtils {

    /**
     * 跳转到商店
     * @param context 上下文
     * @param marketIdentity 市场标示
     */
    public static void goToMarket(Context context, String marketIdentity) {
        Uri uri = Uri.parse("market://details?id=" + marketIdentity);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context, such as the application context used by goToMarket().
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到商店
     */
    public static void goToMarket() {
        Context context=Utils.getApp();
        goToMarket(context,context.getPackageName());
    }

}
