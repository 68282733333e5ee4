/*
 * Lists moderation actions on a topic, each pairing a path-like url string with a Chinese label;
 * toString returns the label, so a constant prints as that text.
 */
package com.eltevik.spring.enums;

public enum TopicEnum {
    CLOSE_COMMENT("v1/comment-off-topic","禁止评论"),
    OPEN_COMMENT("v1/comment-on-topic","放开评论"),
    TOP_TOPIC("v1/top-topic","置顶话题"),
    DELETE_TOPIC("v1/topic/del","删除话题"),
    UN_TOP_TOPIC("v1/un-top-topic","取消置顶"),
    REPORT_TOPIC("","举报话题");

    private String url;

    private String des;

    public String getDes(){
        return this.des;
    }

    TopicEnum(String url,String des){
        this.url = url ;
        this.des = des;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return getDes();
    }
}
