package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Stand-in for Tencent IM (com.tencent.imsdk.v2), whose native SDK cannot run here; part of a small in-memory IM in the app's process.
 * Changes to the logged-in user's conversation list and to the total unread count.
 */
public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }

    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }
}
