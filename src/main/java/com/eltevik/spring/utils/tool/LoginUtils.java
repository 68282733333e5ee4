/*
 * Offers the same login gate as LoginUserUtil's own methods. Each check reads the cached user from
 * LoginUserUtil.getLoginUser and treats isNeedLogin false as logged in. loginToDo returns true in
 * that case; otherwise it opens LoginActivity and returns false.
 */
package com.eltevik.spring.utils.tool;

import android.content.Context;

import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.bean.LoginUserEntity;

/**
 * @Desc LoginUtils
 */
public class LoginUtils {


    /**
     * 是否 有用户登录了
     */
    public static boolean isSomeoneLogin(Context context) {
        // Reads the same cached user as the no-argument overload, so both overloads always agree.
        LoginUserEntity entity = LoginUserUtil.getLoginUser();
        return !entity.isNeedLogin();
    }


    /**
     * 是否 有用户登录了
     */
    public static boolean isSomeoneLogin() {
        LoginUserEntity entity = LoginUserUtil.getLoginUser();
        return !entity.isNeedLogin();
    }

    /**
     * 有用户登录了，才可以，否者会去登陆
     */
    public static boolean loginToDo(Context context) {

        if (isSomeoneLogin(context)) return true;
        LoginActivity.open();
        return false;
    }

    /**
     * 有用户登录了，才可以，否者会去登陆
     */
    public static boolean loginToDo(Context context, boolean isLogin) {

        boolean needLogin = LoginUserUtil.getLoginUser().isNeedLogin();
        if (!needLogin) return true;
        LoginActivity.open();
        return false;
    }

}
