package com.eltevik.spring.bean;

/**
 * The object a topic shares (its fShareObject JSON), as far as the message lists show it.
 */
public class CommenShareObjectBean {

    private String fName;

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }
}
