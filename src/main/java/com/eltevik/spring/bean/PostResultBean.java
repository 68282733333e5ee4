package com.eltevik.spring.bean;

/**
 * Result of posting a topic; needCheck is true when it waits for review before it is shown.
 */
public class PostResultBean {

    private boolean needCheck;

    public boolean isNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }
}
