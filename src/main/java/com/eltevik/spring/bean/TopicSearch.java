package com.eltevik.spring.bean;

import java.util.List;

/**
 * One page of search results whose item shape depends on the search type; callers re-read the items as
 * the type they asked for.
 */
public class TopicSearch {

    private List<Object> objects;

    public List<Object> getObjects() {
        return objects;
    }

    public void setObjects(List<Object> objects) {
        this.objects = objects;
    }
}
