/*
 * Tags each content module with a display position and a Chinese label, both fixed at construction
 * and read back only through getters.
 */
package com.eltevik.spring.enums;

public enum ModuleEnum {
    FOCUS(0,"关注"),
    RECOMMEND(1,"推荐"),
    RADIO(2,"电台"),
    TV(3,"电台"),
    SOUND(3,"点播"),
    NEWS(4,"新闻");


    private int position;

    private String des;

    public String getDes() {
        return des;
    }

    ModuleEnum(int position,String des) {
        this.position = position;
        this.des = des;
    }

    public int getPosition() {
        return position;
    }
}
