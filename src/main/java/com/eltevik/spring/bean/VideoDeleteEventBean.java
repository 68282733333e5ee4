/*
 * Carries one int id, set at construction and changeable through the setter.
 */
package com.eltevik.spring.bean;

/**
 * 视频删除对象
 */
public class VideoDeleteEventBean {

    private int fId;//视频ID

    public VideoDeleteEventBean(int fId){
        this.fId = fId;
    }

    public int getfId() {
        return fId;
    }

    public void setfId(int fId) {
        this.fId = fId;
    }
}
