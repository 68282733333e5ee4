/*
 * A Serializable holder with no logic. Each bound account is kept as an id and a display name, the
 * phone as a single string, and fPass as a flag. Strings stay null until they are set.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;

/**
 * Accounts bound to the user: phone, QQ, Sina Weibo and WeChat, and whether a password is set.
 */
public class BindInfoBean implements Serializable {

    private String fPhone;
    private String fQqId;
    private String fQqName;
    private String fSinaWeiboId;
    private String fSinaWeiboName;
    private String fWechatUnionId;
    private String fWechatName;
    /**
     * This is a primitive, so if it is never set it reads as false, the same as an explicit false.
     */
    private boolean fPass;

    public String getFPhone() {
        return fPhone;
    }

    public void setFPhone(String fPhone) {
        this.fPhone = fPhone;
    }

    public String getFQqId() {
        return fQqId;
    }

    public void setFQqId(String fQqId) {
        this.fQqId = fQqId;
    }

    public String getFQqName() {
        return fQqName;
    }

    public void setFQqName(String fQqName) {
        this.fQqName = fQqName;
    }

    /**
     * From here on the accessors use a lowercase f prefix, unlike the phone and QQ ones above;
     * callers must use each name as written.
     */
    public String getfSinaWeiboId() {
        return fSinaWeiboId;
    }

    public void setfSinaWeiboId(String fSinaWeiboId) {
        this.fSinaWeiboId = fSinaWeiboId;
    }

    public String getfSinaWeiboName() {
        return fSinaWeiboName;
    }

    public void setfSinaWeiboName(String fSinaWeiboName) {
        this.fSinaWeiboName = fSinaWeiboName;
    }

    public String getfWechatUnionId() {
        return fWechatUnionId;
    }

    public void setfWechatUnionId(String fWechatUnionId) {
        this.fWechatUnionId = fWechatUnionId;
    }

    public String getfWechatName() {
        return fWechatName;
    }

    public void setfWechatName(String fWechatName) {
        this.fWechatName = fWechatName;
    }

    public boolean isfPass() {
        return fPass;
    }

    public void setfPass(boolean fPass) {
        this.fPass = fPass;
    }
}
