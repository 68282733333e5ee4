/*
 * Carries an int video id and a collected flag, both set in the constructor and still changeable
 * through setters; the id starts at whatever the caller passes.
 */
package com.eltevik.spring.bean;

/**
 * 视频收藏对象
 */
public class VideoCollectEventBean {

    private int fId;
    private boolean isCollect;

    public VideoCollectEventBean(int fId,boolean isCollect){
        this.fId = fId;
        this.isCollect = isCollect;
    }

    public int getfId() {
        return fId;
    }

    public void setfId(int fId) {
        this.fId = fId;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }
}
