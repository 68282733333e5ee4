/*
 * Holds one comment entry in memory: the host user, the text, a long timestamp, a reply or comment
 * text, an optional picture and a topic flag. It is filled through one of two constructors and
 * read back through getters. Only the picture and the topic flag can be changed after
 * construction.
 */
package com.eltevik.spring.bean;

public class SimpleCommentBean {
    /**
     * Fields are package-private, so classes in the same package can read and write them directly,
     * not only through the accessors.
     */
    CommentListBean.UserBean hostBean;
    CharSequence content;
    long time;
    CharSequence comment;
    String picture;

    boolean isTopic;

    /**
     * Leaves picture null; use the other constructor or setPicture when an image belongs to the
     * entry.
     */
    public SimpleCommentBean(CommentListBean.UserBean hostBean, CharSequence content, long time, CharSequence comment, boolean isTopic) {
        this.hostBean = hostBean;
        this.content = content;
        this.time = time;
        this.comment = comment;
        this.isTopic = isTopic;
    }

    /**
     * Same as the shorter constructor, but also stores picture, so getPicture returns it instead
     * of null.
     */
    public SimpleCommentBean(CommentListBean.UserBean hostBean, CharSequence content, long time, CharSequence comment, String picture, boolean isTopic) {
        this.hostBean = hostBean;
        this.content = content;
        this.time = time;
        this.comment = comment;
        this.picture = picture;
        this.isTopic = isTopic;
    }

    public boolean isTopic() {
        return isTopic;
    }

    public void setTopic(boolean topic) {
        isTopic = topic;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPicture() {
        return picture;
    }

    public CommentListBean.UserBean getHostBean() {
        return hostBean;
    }

    public CharSequence getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public CharSequence getComment() {
        return comment;
    }

    /**
     * isTopic is not printed; content and comment appear through their own CharSequence toString,
     * and only picture is wrapped in quotes.
     */
    @Override
    public String toString() {
        return "SimpleCommentBean{" +
                "hostBean=" + hostBean +
                ", content=" + content +
                ", time=" + time +
                ", comment=" + comment +
                ", picture='" + picture + '\'' +
                '}';
    }
}
