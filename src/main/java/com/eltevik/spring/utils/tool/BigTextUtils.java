/*
 * Stores one on/off text-size setting in a private SharedPreferences file and exposes it through a
 * lazily created singleton. getBigText always reads the stored preference rather than the
 * isBigText field, so it returns the last saved value, including after a restart.
 */
package com.eltevik.spring.utils.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltevik.spring.application.SpringApplication;

public class BigTextUtils {

    private boolean isBigText;
    private static final String BIG_TEXT = "BIG_TEXT";
    private static final String BIG_TEXT_SHARE = "BIG_TEXT_SHARE";
    /**
     * Volatile, so the double-checked creation in getmTextInstance hands other threads a fully
     * built instance.
     */
    static volatile BigTextUtils mTextInstance = null;   //单例

    public static BigTextUtils getmTextInstance() {
        if (mTextInstance == null) {
            synchronized (BigTextUtils.class) {
                if (mTextInstance == null) {
                    mTextInstance = new BigTextUtils();
                }
            }
        }

        return mTextInstance;
    }

    public boolean getBigText() {
        SharedPreferences settings = SpringApplication.getAppContext().getSharedPreferences(BIG_TEXT_SHARE, Context.MODE_PRIVATE);
        // Returns false until setBigText has saved a value.
        return settings.getBoolean(BIG_TEXT, false);
    }

    public void setBigText(boolean bigText) {
        isBigText = bigText;
        SharedPreferences settings = SpringApplication.getAppContext().getSharedPreferences(BIG_TEXT_SHARE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(BIG_TEXT, isBigText);
        // apply writes to disk in the background, but reads through this preferences file see the
        // new value at once.
        editor.apply();
    }
}
