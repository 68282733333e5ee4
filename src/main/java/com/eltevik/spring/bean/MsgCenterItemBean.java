/*
 * Pairs a V2TIMConversation with an unread count and an isTopUser flag for one entry. The count is
 * stored as given and is not read from the conversation.
 */
package com.eltevik.spring.bean;

import com.tencent.imsdk.v2.V2TIMConversation;

public class MsgCenterItemBean {
    private V2TIMConversation conversation;
    private int unReadCount;

    private boolean isTopUser;


    /**
     * Leaves isTopUser false; use the three-argument constructor or setTopUser to set it.
     */
    public MsgCenterItemBean(V2TIMConversation conversation, int unReadCount) {
        this.conversation = conversation;
        this.unReadCount = unReadCount;
    }

    public MsgCenterItemBean(V2TIMConversation conversation, int unReadCount, boolean isTopUser) {
        this.conversation = conversation;
        this.unReadCount = unReadCount;
        this.isTopUser = isTopUser;
    }

    public V2TIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(V2TIMConversation conversation) {
        this.conversation = conversation;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    /**
     * Changes only this stored count; the conversation object itself is not touched.
     */
    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public boolean isTopUser() {
        return isTopUser;
    }

    public void setTopUser(boolean topUser) {
        isTopUser = topUser;
    }
}
