/*
 * Public-field holder for an entry's texts, icon, target activity, divider flag and type.
 */
package com.eltevik.spring.bean;

public class Item {
    public String desc;
    public String icon;
    public String title;
    public Class<?> activity;
    public boolean hasDivider;
    public int itemType;
}
