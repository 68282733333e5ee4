/*
 * Marks whether one conversation, named by its peer id, is pinned to the top, as a peer id and a
 * boolean.
 */
package com.eltevik.spring.bean;

/**
 * 标记某个会话是否置顶
 */
public class TopMessageBean {
    private String peerId;
    private boolean isSelect;

    /**
     * Leaves peerId null and isSelect false until the setters run.
     */
    public TopMessageBean() {
    }

    public TopMessageBean(String peerId, boolean isSelect) {
        this.peerId = peerId;
        this.isSelect = isSelect;
    }

    public String getPeerId() {
        return peerId;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    /**
     * Returns whether this conversation is marked as pinned.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
