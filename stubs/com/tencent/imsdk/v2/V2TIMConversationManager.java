package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Tencent IM's conversation manager (com.tencent.imsdk.v2), whose native SDK cannot run
 * here; part of a small in-memory IM in the app's process. Keeps every user's one-to-one
 * conversations (messages and unread count) and tells listeners when the logged-in user's list or
 * unread total changes. Conversation ids are "c2c_" + peer id and "group_" + group id.
 */
public class V2TIMConversationManager {
    private static final String C2C_PREFIX = "c2c_";
    private static final String GROUP_PREFIX = "group_";

    static class C2CConversation {
        /** Oldest first. */
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unread;
    }

    /** Owner id -> peer id -> conversation. */
    private final Map<String, Map<String, C2CConversation>> mConversations = new HashMap<>();
    private final List<V2TIMConversationListener> mListeners = new CopyOnWriteArrayList<>();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** Up to count conversations from index nextSeq, newest last message first. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMConversation> all = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            String owner = V2TIMManager.getInstance().getLoginUser();
            if (owner == null) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (Map.Entry<String, C2CConversation> entry : conversations(owner).entrySet()) {
                all.add(snapshot(entry.getKey(), entry.getValue()));
            }
        }
        Collections.sort(all, (o1, o2) -> Long.compare(order(o2), order(o1)));
        int from = (int) Math.max(0, Math.min(nextSeq, all.size()));
        int to = Math.min(all.size(), from + Math.max(0, count));
        V2TIMManager.callValue(callback, new V2TIMConversationResult(new ArrayList<>(all.subList(from, to))));
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMConversation conversation;
        synchronized (V2TIMManager.LOCK) {
            String owner = V2TIMManager.getInstance().getLoginUser();
            if (owner == null) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            String peer = idAfter(conversationID, C2C_PREFIX);
            String groupID = idAfter(conversationID, GROUP_PREFIX);
            if (peer != null) {
                conversation = snapshot(peer, conversations(owner).get(peer));
            } else if (groupID != null) {
                V2TIMGroupManager.Group group = V2TIMManager.getGroupManager().group(groupID);
                V2TIMMessage last = group == null || group.messages.isEmpty() ? null
                        : group.messages.get(group.messages.size() - 1);
                conversation = new V2TIMConversation(conversationID, V2TIMConversation.V2TIM_GROUP, null, last, 0);
            } else {
                V2TIMManager.callError(callback, V2TIMManager.ERR_INVALID_CONVERSATION, "invalid conversation id");
                return;
            }
        }
        V2TIMManager.callValue(callback, conversation);
    }

    /** Drops a one-to-one conversation of the logged-in user with its history; a group's chat stays with the group. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String owner;
        boolean hadUnread = false;
        synchronized (V2TIMManager.LOCK) {
            owner = V2TIMManager.getInstance().getLoginUser();
            if (owner == null) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            String peer = idAfter(conversationID, C2C_PREFIX);
            if (peer != null) {
                C2CConversation removed = conversations(owner).remove(peer);
                hadUnread = removed != null && removed.unread > 0;
            } else if (idAfter(conversationID, GROUP_PREFIX) == null) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_INVALID_CONVERSATION, "invalid conversation id");
                return;
            }
        }
        V2TIMManager.callSuccess(callback);
        if (hadUnread) {
            notifyTotalUnread(owner);
        }
    }

    /** The conversation of owner with peer, made when create is set. Call under LOCK. */
    C2CConversation conversation(String owner, String peer, boolean create) {
        Map<String, C2CConversation> map = conversations(owner);
        C2CConversation conversation = map.get(peer);
        if (conversation == null && create) {
            conversation = new C2CConversation();
            map.put(peer, conversation);
        }
        return conversation;
    }

    /** Call under LOCK. */
    V2TIMConversation snapshot(String peer, C2CConversation conversation) {
        V2TIMMessage last = conversation == null || conversation.messages.isEmpty() ? null
                : conversation.messages.get(conversation.messages.size() - 1);
        int unread = conversation == null ? 0 : conversation.unread;
        return new V2TIMConversation(C2C_PREFIX + peer, V2TIMConversation.V2TIM_C2C, peer, last, unread);
    }

    /** Tells the listeners that a conversation of the logged-in user is new or changed. */
    void notifyConversation(V2TIMConversation conversation, final boolean isNew) {
        final List<V2TIMConversation> list = new ArrayList<>();
        list.add(conversation);
        V2TIMManager.post(() -> {
            for (V2TIMConversationListener listener : mListeners) {
                if (isNew) {
                    listener.onNewConversation(list);
                } else {
                    listener.onConversationChanged(list);
                }
            }
        });
    }

    /**
     * Tells the listeners the unread total of owner. The listeners are read on delivery, so one added
     * in a login callback hears the total given at that login.
     */
    void notifyTotalUnread(String owner) {
        long total = 0;
        synchronized (V2TIMManager.LOCK) {
            for (C2CConversation conversation : conversations(owner).values()) {
                total += conversation.unread;
            }
        }
        final long count = total;
        V2TIMManager.post(() -> {
            for (V2TIMConversationListener listener : mListeners) {
                listener.onTotalUnreadMessageCountChanged(count);
            }
        });
    }

    private Map<String, C2CConversation> conversations(String owner) {
        Map<String, C2CConversation> map = mConversations.get(owner);
        if (map == null) {
            map = new HashMap<>();
            mConversations.put(owner, map);
        }
        return map;
    }

    /** The id after prefix, or null if conversationID does not start with it or has nothing after it. */
    private static String idAfter(String conversationID, String prefix) {
        if (conversationID == null || !conversationID.startsWith(prefix) || conversationID.length() == prefix.length()) {
            return null;
        }
        return conversationID.substring(prefix.length());
    }

    /** Sequence numbers grow with every message sent, so they order conversations by last message. */
    private static long order(V2TIMConversation conversation) {
        return conversation.getLastMessage() == null ? 0 : conversation.getLastMessage().getSeq();
    }
}
