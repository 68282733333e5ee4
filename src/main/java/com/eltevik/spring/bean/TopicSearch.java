package com.eltevik.spring.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * One page of search results whose item shape depends on the search type; callers re-read the items
 * as the type they asked for, so the items are kept as JSON as the server sent them.
 */
public class TopicSearch {

    private List<JsonObject> objects;

    public List<JsonObject> getObjects() {
        return objects;
    }

    public void setObjects(List<JsonObject> objects) {
        this.objects = objects;
    }
}
