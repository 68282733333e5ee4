/*
 * Holds the logged-in user's session: token fields, user id, type, nickname, phone, avatar,
 * signature, level and login type. isNeedLogin decides from loginType and user_type whether the
 * user still counts as needing to log in, isGuest returns that same result, and hasLoginPhone
 * reports whether a phone number is present. getUser_id and getUser_level normalise their values
 * on read; the other members are plain accessors.
 */
package com.eltevik.spring.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class LoginUserEntity implements Serializable {

    /**
     * User type codes; of these, only GUEST is compared by the code here, in isNeedLogin.
     */
    public static final String GUEST = "0";//游客
    public static final String COMMONUSER = "10";//普通用户
    public static final String VHOST = "20";//v主
    public static final String HOST = "30";//主播

    private String loginType;
    private String access_token;
    private String token_type;
    private String refresh_token;
    private String expires_in;
    private String scope;
    /**
     * Starts as an empty string, so isNeedLogin can call equals on getUser_type() for a freshly
     * built object.
     */
    private String user_type="";
    private String user_id;
    private String user_nickname;
    private String user_phone;
    private String user_img;
    private String jti;
    private String tecentSig="";
    private String user_sign;


    public String getUser_sign() {
        return user_sign;
    }

    public void setUser_sign(String user_sign) {
        this.user_sign = user_sign;
    }

    public String getTecentSig() {
        return tecentSig;
    }

    public void setTecentSig(String tecentSig) {
        this.tecentSig = tecentSig;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    /**
     * Reads and writes the user_phone field under the authphone name; toString also labels it
     * user_authphone.
     */
    public String getUser_authphone() {
        return user_phone;
    }

    public void setUser_authphone(String user_authphone) {
        this.user_phone = user_authphone;
    }

    /**
     * 获取token值使用
     */
    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_id() {
        // Null is returned as an empty string, so callers can compare or concatenate the id
        // without a null check.
        return user_id == null ? "" : user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getJti() {
        return jti;
    }

    public void setJti(String jti) {
        this.jti = jti;
    }

    /**
     * 登录类型
     */

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
    private  String thirdpartyid;

    public String getThirdpartyid() {
        return thirdpartyid;
    }

    public void setThirdpartyid(String thirdpartyid) {
        this.thirdpartyid = thirdpartyid;
    }

    /**
     * Returns true when loginType is null or empty. Otherwise it returns true only when loginType
     * is none of "0", "1", "3", "4", "6" and user_type equals GUEST. For example, loginType "2"
     * with user_type "0" gives true, loginType "2" with user_type "10" gives false, and loginType
     * "1" gives false without reading user_type.
     */
    public boolean isNeedLogin(){
        if (loginType==null||loginType.length()<=0){
            return true;
        }
       return !("0".equals(loginType)||"1".equals(loginType)||"4".equals(loginType)||"3".equals(loginType)||"6".equals(loginType))&&getUser_type().equals(GUEST);
    }

    /**
     * 游客登录
     */

    public boolean isGuest(){
        // Same result as isNeedLogin, including true when loginType is missing.
        return isNeedLogin();
    }

    @Deprecated  //使用hasLoginPhone代替
    public boolean isNeedBindPhoneNum(){
        return !hasLoginPhone();
    }

    public boolean hasLoginPhone(){
        // TextUtils.isEmpty treats both null and a zero-length string as no phone.
        if (TextUtils.isEmpty(user_phone)){
            return false;
        }else{
            return true;
        }
    }



    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LoginUserEntity{");
        sb.append("loginType='").append(loginType).append('\'');
        sb.append(", access_token='").append(access_token).append('\'');
        sb.append(", token_type='").append(token_type).append('\'');
        sb.append(", refresh_token='").append(refresh_token).append('\'');
        sb.append(", expires_in='").append(expires_in).append('\'');
        sb.append(", scope='").append(scope).append('\'');
        sb.append(", user_type='").append(user_type).append('\'');
        sb.append(", user_id='").append(user_id).append('\'');
        sb.append(", user_nickname='").append(user_nickname).append('\'');
        sb.append(", user_authphone='").append(user_phone).append('\'');
        sb.append(", user_img='").append(user_img).append('\'');
        sb.append(", jti='").append(jti).append('\'');
        sb.append(", tecentSig='").append(tecentSig).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Clamps the stored level to at least 1 on read and writes the clamped value back into the
     * field: "0" or "-2" becomes "1", "5" stays "5", and null or "" is returned unchanged. A
     * non-numeric value makes Integer.parseInt throw NumberFormatException out of this getter.
     */
    public String getUser_level() {
        if (user_level!=null){
            if (user_level.length()>0){
                int level=Integer.parseInt(user_level);
                if (level<1){
                    user_level="1";
                }
            }
        }
      return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }
    private String user_level;//用户等级
}
