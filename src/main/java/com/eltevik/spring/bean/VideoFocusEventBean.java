package com.eltevik.spring.bean;

/**
 * Posted when the user follows or unfollows a creator, so other screens update their follow state.
 */
public class VideoFocusEventBean {

    private int fCreateUserid;
    private boolean focus;

    public VideoFocusEventBean(int fCreateUserid, boolean focus) {
        this.fCreateUserid = fCreateUserid;
        this.focus = focus;
    }

    public int getfCreateUserid() {
        return fCreateUserid;
    }

    public boolean isFocus() {
        return focus;
    }
}
