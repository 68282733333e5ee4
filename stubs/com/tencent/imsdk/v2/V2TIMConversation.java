package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM (com.tencent.imsdk.v2), whose native SDK cannot run here; part of a small in-memory IM in the app's process.
 * A snapshot of one conversation of the logged-in user, taken when it was handed out.
 */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    static final int V2TIM_GROUP = 2;

    private final String mConversationID;
    private final int mType;
    private final String mUserID;
    private final V2TIMMessage mLastMessage;
    private final int mUnreadCount;

    V2TIMConversation(String conversationID, int type, String userID, V2TIMMessage lastMessage, int unreadCount) {
        mConversationID = conversationID;
        mType = type;
        mUserID = userID;
        mLastMessage = lastMessage;
        mUnreadCount = unreadCount;
    }

    public String getConversationID() {
        return mConversationID;
    }

    public int getType() {
        return mType;
    }

    /** The peer of a one-to-one conversation; null for a group. */
    public String getUserID() {
        return mUserID;
    }

    public V2TIMMessage getLastMessage() {
        return mLastMessage;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }
}
