package com.tencent.imsdk.v2;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Tencent IM's message manager (com.tencent.imsdk.v2), whose native SDK cannot run
 * here; part of a small in-memory IM in the app's process. Creates text, image and custom messages, sends
 * them to a user (stored in both users' conversation, unread for the receiver) or to a group the
 * sender has joined (stored with the group), and serves history, read marks and revokes.
 * As with the real server, a sender's own message is not echoed to the sender's listeners: the
 * send callback carries it. Advanced listeners hear only what another user sends to the logged-in
 * user, which needs a second client.
 */
public class V2TIMMessageManager {
    /** A message may be revoked this long after it was sent. */
    private static final long REVOKE_LIMIT_SECONDS = 2 * 60;
    private static final int ERR_GROUP_REVOKE_TIME_LIMIT = 10031;
    private static final int ERR_C2C_REVOKE_TIME_LIMIT = 20016;

    private final List<V2TIMAdvancedMsgListener> mListeners = new CopyOnWriteArrayList<>();
    /** Last sequence number handed out; also makes message ids unique. */
    private long mLastSeq;

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        mListeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(new V2TIMTextElem(text));
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(new V2TIMImageElem(imagePath));
    }

    /** The description is what an offline push would show; there is no push in the process. */
    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        return new V2TIMMessage(new V2TIMCustomElem(data, extension));
    }

    /**
     * Sends message to the user receiver, or to the group groupID when that is set. Priority,
     * online-only and offline push do not apply in the process. Returns the message id, or null
     * when the send fails.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, Object offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        V2TIMConversationManager conversations = V2TIMManager.getConversationManager();
        V2TIMConversation senderConversation = null;
        boolean isNewConversation = false;
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager manager = V2TIMManager.getInstance();
            String sender = manager.getLoginUser();
            if (sender == null) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return null;
            }
            boolean toGroup = !TextUtils.isEmpty(groupID);
            if (message == null || (!toGroup && TextUtils.isEmpty(receiver))) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no message or receiver");
                return null;
            }
            V2TIMGroupManager.Group group = toGroup ? V2TIMManager.getGroupManager().group(groupID) : null;
            if (toGroup && group == null) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                return null;
            }
            if (toGroup && !group.members.containsKey(sender)) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of the group");
                return null;
            }
            long seq = ++mLastSeq;
            String msgID = sender + "-" + seq;
            V2TIMImageElem image = message.getImageElem();
            if (image != null) {
                String stored = storeImage(manager.getContext(), image.getPath(), msgID);
                if (stored == null) {
                    V2TIMManager.callError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "image file cannot be read");
                    return null;
                }
                image.setPath(stored);
            }
            message.markSent(msgID, seq, manager.profile(sender).copy(), toGroup ? null : receiver, toGroup ? groupID : null);
            if (toGroup) {
                group.messages.add(message);
            } else {
                V2TIMConversationManager.C2CConversation own = conversations.conversation(sender, receiver, false);
                isNewConversation = own == null;
                own = conversations.conversation(sender, receiver, true);
                own.messages.add(message);
                if (!receiver.equals(sender)) {
                    V2TIMConversationManager.C2CConversation theirs = conversations.conversation(receiver, sender, true);
                    theirs.messages.add(message);
                    theirs.unread++;
                }
                senderConversation = conversations.snapshot(receiver, own);
            }
        }
        V2TIMManager.callValue(callback, message);
        if (senderConversation != null) {
            conversations.notifyConversation(senderConversation, isNewConversation);
        }
        return message.getMsgID();
    }

    /** Revokes a message the logged-in user sent, within two minutes of sending it. */
    public void revokeMessage(V2TIMMessage msg, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            String user = V2TIMManager.getInstance().getLoginUser();
            if (user == null) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (msg == null || !user.equals(msg.getSender())) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "only an own sent message can be revoked");
                return;
            }
            if (System.currentTimeMillis() / 1000 - msg.getTimestamp() > REVOKE_LIMIT_SECONDS) {
                int code = msg.getGroupID() != null ? ERR_GROUP_REVOKE_TIME_LIMIT : ERR_C2C_REVOKE_TIME_LIMIT;
                V2TIMManager.callError(callback, code, "message sent too long ago to revoke");
                return;
            }
            msg.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED);
        }
        V2TIMManager.callSuccess(callback);
    }

    /** Clears the logged-in user's unread count with userID and tells the conversation listeners. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMConversationManager conversations = V2TIMManager.getConversationManager();
        String owner;
        V2TIMConversation changed = null;
        synchronized (V2TIMManager.LOCK) {
            owner = V2TIMManager.getInstance().getLoginUser();
            if (owner == null) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMConversationManager.C2CConversation conversation = conversations.conversation(owner, userID, false);
            if (conversation != null && conversation.unread > 0) {
                conversation.unread = 0;
                changed = conversations.snapshot(userID, conversation);
            }
        }
        V2TIMManager.callSuccess(callback);
        if (changed != null) {
            conversations.notifyConversation(changed, false);
            conversations.notifyTotalUnread(owner);
        }
    }

    /** Up to count messages with userID older than lastMsg (newest when null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> page;
        synchronized (V2TIMManager.LOCK) {
            String owner = V2TIMManager.getInstance().getLoginUser();
            if (owner == null) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMConversationManager.C2CConversation conversation =
                    V2TIMManager.getConversationManager().conversation(owner, userID, false);
            page = page(conversation == null ? null : conversation.messages, count, lastMsg);
        }
        V2TIMManager.callValue(callback, page);
    }

    /** Up to count messages of the group older than lastMsg (newest when null), newest first. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> page;
        synchronized (V2TIMManager.LOCK) {
            if (V2TIMManager.getInstance().getLoginUser() == null) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMGroupManager.Group group = V2TIMManager.getGroupManager().group(groupID);
            page = page(group == null ? null : group.messages, count, lastMsg);
        }
        V2TIMManager.callValue(callback, page);
    }

    private static List<V2TIMMessage> page(List<V2TIMMessage> messages, int count, V2TIMMessage lastMsg) {
        List<V2TIMMessage> page = new ArrayList<>();
        if (messages == null) {
            return page;
        }
        for (int i = messages.size() - 1; i >= 0 && page.size() < count; i--) {
            V2TIMMessage message = messages.get(i);
            if (lastMsg == null || message.getSeq() < lastMsg.getSeq()) {
                page.add(message);
            }
        }
        return page;
    }

    /** Copies the picked image into the IM's folder, as the upload would; returns the copy's path or null. */
    private static String storeImage(Context context, String path, String msgID) {
        if (context == null || TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "imsdk");
        File copy = new File(dir, msgID + "_" + new File(path).getName());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return copy.getAbsolutePath();
    }
}
