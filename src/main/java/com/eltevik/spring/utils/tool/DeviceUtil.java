/*
 * Reads device identifiers and screen size. getUniqueId joins ANDROID_ID with Build.SERIAL and
 * hashes the result through toMD5, returning the unhashed string if MD5 is unavailable.
 * getCommentHeight derives a height from the real display size.
 */
package com.eltevik.spring.utils.tool;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtil {

    public static String getUniqueId(Context context) {
        String aid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = Build.SERIAL;
        String uid = aid + id;
        try {
            return toMD5(uid);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return uid;
    }

    private static String toMD5(String text) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset, so the same text on a device with a
        // different charset can hash differently.
        byte[] digest_bt = digest.digest(text.getBytes());
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < digest_bt.length; i++) {
            // & 255 turns the signed byte into 0..255, and values below 16 get a leading 0. Each
            // byte therefore becomes exactly two hex digits, giving 32 characters in total.
            int int_bt = digest_bt[i] & 255;
            String hex_str = Integer.toHexString(int_bt);
            if (hex_str.length() < 2)
                hexString.append(0);
            hexString.append(hex_str);
        }

        return hexString.toString();
    }


    /**
     * 获取设备id
     */
    public static String getDeviceId(Context context) {
        // From API 23 an empty string is returned without calling TelephonyManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return "";
        } else {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
    }

    /**
     * 获取手机系统版本号
     */
    public static String getOS() {
        return "Android" + Build.VERSION.RELEASE;
    }

    public static int getCommentHeight(Context context) {
        int mHieght = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(dm);
            // Uses 7/11 of the full display height, system bars included, so 2200 px gives 1400.
            mHieght = (int) (dm.heightPixels / 11.0 * 7);//屏幕高度的7/11
        }
        return mHieght;
    }
}
