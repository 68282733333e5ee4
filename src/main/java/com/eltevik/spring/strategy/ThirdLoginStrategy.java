/*
 * Holds one authorization result: setParams stores the platform, action code and raw profile map,
 * and subclasses derive the bind fields from hashMap. loginType is set separately by the bind
 * helper and read by buildParams and BindFunction.
 */
package com.eltevik.spring.strategy;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ThirdLoginStrategy {
    protected int    action;
    protected SHARE_MEDIA platform;
    /**
     * Null until setParams runs. The QQ and Weibo getters dereference it, so calling them earlier
     * throws NullPointerException.
     */
    protected Map<String, String> hashMap;

    private String loginType;

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * Final, so every subclass reports exactly the code its bind helper set. It stays null until
     * setLoginType is called.
     */
    public final String getLoginType() {
        return this.loginType;
    }

    public void setParams(SHARE_MEDIA platform, int action, Map<String, String> data) {
        this.platform = platform;
        this.action = action;
        this.hashMap = data;
    }

    /**
     * 构建第三方登录请求参数
     */
    public abstract JSONObject buildParams() throws JSONException ;

    /**
     *
     * @return userPlace
     */
    public abstract String getUserPlace();

    public abstract String getThirdPartyId();

    public abstract String getUserName();

    public abstract String getSex();

    public abstract String getBirthday();

    //    头像url
    public abstract String getProfile();

    /*
     * 安全处理json字符串域的 null 值
     */
    protected final String safeString(String val) {
        if (val != null) return val;
        else return "";
    }

}
