/*
 * Groups community lists by where they came from: collect and own hold the user's communities, and
 * objects holds search results. The three lists are independent, and a list that is never set
 * stays null, so callers should check each one before iterating.
 */
package com.eltevik.spring.bean;

import java.util.List;

/**
 * Communities of the user (collected and own) or found by a search (objects).
 */
public class CommunityBridgeBean {

    private List<CommunityInfoBean> collect;
    private List<CommunityInfoBean> own;
    private List<CommunityInfoBean> objects;

    public List<CommunityInfoBean> getCollect() {
        return collect;
    }

    public void setCollect(List<CommunityInfoBean> collect) {
        this.collect = collect;
    }

    public List<CommunityInfoBean> getOwn() {
        return own;
    }

    public void setOwn(List<CommunityInfoBean> own) {
        this.own = own;
    }

    public List<CommunityInfoBean> getObjects() {
        return objects;
    }

    public void setObjects(List<CommunityInfoBean> objects) {
        this.objects = objects;
    }
}
