package com.eltevik.spring.utils.blankj;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * A SharedPreferences file: "spUtils" by default, or one named by the caller. Writes are applied
 * asynchronously.
 */
public final class SPUtils {

    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();

    private final SharedPreferences mSp;

    private SPUtils(SharedPreferences sp) {
        mSp = sp;
    }

    public static SPUtils getInstance() {
        return getInstance("spUtils");
    }

    public static synchronized SPUtils getInstance(String spName) {
        SPUtils instance = INSTANCES.get(spName);
        if (instance == null) {
            instance = new SPUtils(Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE));
            INSTANCES.put(spName, instance);
        }
        return instance;
    }

    public void put(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    /**
     * The stored string, or "" when the key is missing.
     */
    public String getString(String key) {
        return mSp.getString(key, "");
    }

    /**
     * The stored flag, or false when the key is missing.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }
}
