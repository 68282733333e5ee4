package com.eltevik.spring.bean;

/**
 * Posted when the home banner shows another page; the position picks the background color.
 */
public class HomeBackgroundBean {

    private int position;

    public HomeBackgroundBean(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
