package com.eltevik.spring.bean;

/**
 * An entry of the sort popup under a tab: its title and whether it is selected.
 */
public class PinnerItemBean {

    private String title;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
