package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM (com.tencent.imsdk.v2), whose native SDK cannot run here; part of a small in-memory IM in the app's process.
 * Messages that reach the logged-in user from another user, and revokes of such messages. As with
 * the real server, the sender's own messages are not echoed back to the sender.
 */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }
}
