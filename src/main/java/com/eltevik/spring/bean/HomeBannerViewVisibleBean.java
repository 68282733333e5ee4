package com.eltevik.spring.bean;

/**
 * Posted when the home banner enters or leaves the window.
 */
public class HomeBannerViewVisibleBean {

    private boolean visible;

    public HomeBannerViewVisibleBean(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
