/*
 * Maps a response with an effectiveTime number and a nested mobileInfo object that holds two flags
 * and a user id. Every field is private and has a plain getter and setter. The nested type is a
 * static class, so it can be created without an outer instance.
 */
package com.eltevik.spring.bean;

public class SmsResponseBean {

    /**
     * mobileInfo : {"isValid":false,"isUser":false,"userid":0}
     * effectiveTime : 0
     */

    private int effectiveTime;
    /**
     * Stays null until setMobileInfo is called; getMobileInfo then returns that same reference.
     */
    private MobileInfoBean mobileInfo;

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public MobileInfoBean getMobileInfo() {
        return mobileInfo;
    }

    public void setMobileInfo(MobileInfoBean mobileInfo) {
        this.mobileInfo = mobileInfo;
    }

    /**
     * Its getters are named isIsValid and isIsUser, so under JavaBeans naming the properties are
     * isValid and isUser, which match the field names.
     */
    public static class MobileInfoBean {
        /**
         * isValid : false
         * isUser : false
         * userid : 0
         */

        private boolean isValid;
        private boolean isUser;
        private int userid;

        public boolean isIsValid() {
            return isValid;
        }

        public void setIsValid(boolean isValid) {
            this.isValid = isValid;
        }

        public boolean isIsUser() {
            return isUser;
        }

        public void setIsUser(boolean isUser) {
            this.isUser = isUser;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
