package com.eltevik.spring.bean;

/**
 * Posted when a home tab indicator is tapped; index is the tapped tab.
 */
public class HomeIndicatorClickBean {

    private int index;

    public HomeIndicatorClickBean(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
