package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM (com.tencent.imsdk.v2), whose native SDK cannot run here; part of a small in-memory IM in the app's process.
 * One message: its element (text, image, custom or face) and, once sent, its id, sequence number,
 * sender, receiver or group, time and status. One instance is shared by the sender's and the
 * receiver's history, so isSelf and getUserID are answered for whoever is logged in.
 */
public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_FACE = 8;

    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;
    static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;

    private final Object mElem;
    private String mMsgID;
    private long mSeq;
    private String mSender;
    private String mFaceUrl;
    private String mReceiver;
    private String mGroupID;
    private long mTimestamp;
    private int mStatus;

    V2TIMMessage(Object elem) {
        mElem = elem;
        mTimestamp = System.currentTimeMillis() / 1000;
    }

    /** Stamps the message as sent by sender to a user (receiver) or a group (groupID). */
    void markSent(String msgID, long seq, V2TIMUserFullInfo sender, String receiver, String groupID) {
        mMsgID = msgID;
        mSeq = seq;
        mSender = sender.getUserID();
        mFaceUrl = sender.getFaceUrl();
        mReceiver = receiver;
        mGroupID = groupID;
        mTimestamp = System.currentTimeMillis() / 1000;
        mStatus = V2TIM_MSG_STATUS_SEND_SUCC;
    }

    void setStatus(int status) {
        mStatus = status;
    }

    public int getElemType() {
        if (mElem instanceof V2TIMTextElem) {
            return V2TIM_ELEM_TYPE_TEXT;
        } else if (mElem instanceof V2TIMImageElem) {
            return V2TIM_ELEM_TYPE_IMAGE;
        } else if (mElem instanceof V2TIMCustomElem) {
            return V2TIM_ELEM_TYPE_CUSTOM;
        }
        return V2TIM_ELEM_TYPE_FACE;
    }

    public V2TIMTextElem getTextElem() {
        return mElem instanceof V2TIMTextElem ? (V2TIMTextElem) mElem : null;
    }

    public V2TIMImageElem getImageElem() {
        return mElem instanceof V2TIMImageElem ? (V2TIMImageElem) mElem : null;
    }

    public V2TIMCustomElem getCustomElem() {
        return mElem instanceof V2TIMCustomElem ? (V2TIMCustomElem) mElem : null;
    }

    public V2TIMFaceElem getFaceElem() {
        return mElem instanceof V2TIMFaceElem ? (V2TIMFaceElem) mElem : null;
    }

    public String getMsgID() {
        return mMsgID;
    }

    public long getSeq() {
        return mSeq;
    }

    public String getSender() {
        return mSender;
    }

    /** The sender's face url at the time of sending. */
    public String getFaceUrl() {
        return mFaceUrl;
    }

    public String getGroupID() {
        return mGroupID;
    }

    /** For a one-to-one message, the other user as seen by the logged-in user; null for a group. */
    public String getUserID() {
        if (mGroupID != null) {
            return null;
        }
        return isSelf() ? mReceiver : mSender;
    }

    public boolean isSelf() {
        return mSender != null && mSender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return mTimestamp;
    }

    public int getStatus() {
        return mStatus;
    }
}
