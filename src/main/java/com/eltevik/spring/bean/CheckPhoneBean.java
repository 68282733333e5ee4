package com.eltevik.spring.bean;

/**
 * Result of checking a phone number: whether it is well formed and whether an account already uses
 * it.
 */
public class CheckPhoneBean {

    private boolean isValid;
    private boolean isUser;

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    public boolean isUser() {
        return isUser;
    }

    public void setUser(boolean isUser) {
        this.isUser = isUser;
    }
}
