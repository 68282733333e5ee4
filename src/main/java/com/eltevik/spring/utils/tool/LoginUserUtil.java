/*
 * Caches the logged-in user in a static field and stores it in a private SharedPreferences file,
 * one string per declared field of LoginUserEntity, keyed by the field name. getLoginUser loads
 * the file only on first use, saveToLocal replaces the cache and then writes the file, and
 * clearLocal saves a blank entity. The login checks treat a user whose isNeedLogin is false as
 * logged in; otherwise they open LoginActivity and return false so the caller can skip its action.
 */
package com.eltevik.spring.utils.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * @Desc LoginUserUtil 用户数据存取，
 */
public class LoginUserUtil {

    public static final String LOGIN_DATA = "Spring_Login_Data";

    /**
     * Shared by every static method here; it stays null until the first getLoginUser or
     * saveToLocal call.
     */
    private static LoginUserEntity loginUserEntity;

    /**
     * 获取应用版本号
     *
     * @param context 上下文
     * @return 版本名, 获取失败返回空字符串
     */
    public static String getAppVersion(Context context) {
        // Stays empty when the package lookup throws or the version name is null.
        String version = "";
        try {
            PackageInfo packageInfo = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_ACTIVITIES);
            if (packageInfo != null && packageInfo.versionName != null) {
                version = packageInfo.versionName;
            }

        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return version;
    }


    /**
     * 获取已经登录用户 - 对象
     *
     * @param context 上下文
     * @return 本地保存的登录用户对象
     */

    @Deprecated
    public static LoginUserEntity getLoginUser(Context context) {
        return getLoginUser();
    }

    public static LoginUserEntity getLoginUser() {
        // The file is read only once; after that, reads see only what saveToLocal put into the
        // cache.
        if (loginUserEntity == null) {
            loginUserEntity = fromLocal(Utils.getApp());
        }
        return loginUserEntity;
    }

    public static void saveToLocal(LoginUserEntity entity) {
        saveToLocal(Utils.getApp(), entity);
    }


    /**
     * 把LoginUserEntity对象中的成员变量 -> 保存到SharedPreferences文件中
     *
     * @param context 上下文
     * @param entity  数据对象
     */


    public static void saveToLocal(Context context, LoginUserEntity entity) {
        // The cache is set before the null check, so saving null clears the cache and leaves the
        // file as it was; the next getLoginUser then reloads the old data from the file.
        loginUserEntity = entity;
        SharedPreferences sp = context.getSharedPreferences(LOGIN_DATA, Context.MODE_PRIVATE);
        if (sp == null || entity == null) return;

        Class<LoginUserEntity> class1 = LoginUserEntity.class;
        Field[] field = class1.getDeclaredFields();
        if (field == null || field.length <= 0) return;

        SharedPreferences.Editor edit = sp.edit();
        for (Field f : field) {
            f.setAccessible(true);
            try {
                if (f.get(entity) != null) {
                    // Each value is stored as its string form, and null is stored as "", so
                    // fromLocal cannot tell a null field from an empty one.
                    edit.putString(f.getName(), "" + f.get(entity));
                } else {
                    edit.putString(f.getName(), "");
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // apply writes in the background, but the cache already holds the entity, so reads in this
        // process see it at once.
        edit.apply();
    }

    /**
     * 从本地SharedPreferences文件中读取数据, 并创建LoginUserEntity对象返回
     *
     * @param context 上下文
     * @return 还原的LoginUserEntity; context为null时返回null
     */
    private static LoginUserEntity fromLocal(Context context) {
        if (context == null) return null;

        SharedPreferences sp = context.getSharedPreferences(LOGIN_DATA, Context.MODE_PRIVATE);
        // Keys missing from the file are read back as "".
        LoginUserEntity entity = new LoginUserEntity();

        Class<LoginUserEntity> class1 = LoginUserEntity.class;
        Field[] field = class1.getDeclaredFields();
        if (field == null || field.length <= 0) return entity;

        for (Field f : field) {
            f.setAccessible(true);
            try {
                // Final fields are skipped. Only String-typed fields can take the stored string;
                // any other type throws IllegalArgumentException, which is logged, and that field
                // keeps its default.
                if (!Modifier.isFinal(f.getModifiers())) {
                    f.set(entity, sp.getString(f.getName(), ""));
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                LogUtils.e(e.toString());
            }
        }

        return entity;
    }

    /**
     * 清除本地保存的登录用户数据
     **/
    public static void clearLocal() {
        // Writes "" under every field name and makes the cache a fresh entity.
        saveToLocal(new LoginUserEntity());
    }


    // 是否 有用户登录了
    public static boolean isSomeoneLogin() {
        LoginUserEntity entity = getLoginUser();
        return !entity.isNeedLogin();
    }

    // 有用户登录了，才可以，否者会去登陆
    public static boolean loginToDo() {

        if (isSomeoneLogin()) return true;
        // A user who is not logged in is sent to the login screen, and false tells the caller to
        // stop.
        LoginActivity.open();
        return false;
    }

    // 有用户登录了，才可以，否者会去登陆
    public static boolean loginToDo(Context context, boolean isLogin) {

        boolean needLogin = getLoginUser(context).isNeedLogin();
        if (!needLogin) return true;
        LoginActivity.open();
        return false;
    }

}
