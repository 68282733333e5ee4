package com.eltevik.spring.activities.search.bean;

/**
 * One page of keyword search results of one type (5 activity, 8 live, 9 host, 15 inquiry).
 */
public class KeyWordSearchBean<T> {

    private int type;
    private T objects;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getObjects() {
        return objects;
    }

    public void setObjects(T objects) {
        this.objects = objects;
    }
}
