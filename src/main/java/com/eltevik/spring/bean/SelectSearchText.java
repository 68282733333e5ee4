package com.eltevik.spring.bean;

/**
 * Search text typed in the column picker, posted to the result fragment.
 */
public class SelectSearchText {

    private String text;

    public SelectSearchText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
