package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Stand-in for Tencent IM (com.tencent.imsdk.v2), whose native SDK cannot run here; part of a small in-memory IM in the app's process.
 * One page of the logged-in user's conversation list.
 */
public class V2TIMConversationResult {
    private final List<V2TIMConversation> mConversationList;

    V2TIMConversationResult(List<V2TIMConversation> conversationList) {
        mConversationList = conversationList;
    }

    public List<V2TIMConversation> getConversationList() {
        return mConversationList;
    }
}
