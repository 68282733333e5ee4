package com.eltevik.spring.bean;

/**
 * Posted when a chat avatar is tapped or long-pressed: the user's id and nickname.
 */
public class HeadViewClick {

    private String id;
    private String name;
    private boolean longClick;

    public HeadViewClick(String id, String name, boolean longClick) {
        this.id = id;
        this.name = name;
        this.longClick = longClick;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isLongClick() {
        return longClick;
    }
}
