package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Tencent IM's group manager (com.tencent.imsdk.v2), whose native SDK cannot run here;
 * part of a small in-memory IM in the app's process. Keeps each group (a live room's chat) with its
 * members and their roles and its messages. A group comes into being when the first user joins it.
 */
public class V2TIMGroupManager {
    /** Role of a user who joined; admin (300) and owner (400) are given by the app's server only. */
    static final int ROLE_MEMBER = 200;

    static class Group {
        final Map<String, Integer> members = new LinkedHashMap<>();
        /** Oldest first. */
        final List<V2TIMMessage> messages = new ArrayList<>();
    }

    private final Map<String, Group> mGroups = new HashMap<>();

    V2TIMGroupManager() {
    }

    /** The members among memberList, with their roles; users who are not members are left out. */
    public void getGroupMembersInfo(String groupID, List<String> memberList,
                                    V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        List<V2TIMGroupMemberFullInfo> infos = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            if (V2TIMManager.getInstance().getLoginUser() == null) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Group group = mGroups.get(groupID);
            if (group == null) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            for (String userID : memberList) {
                Integer role = group.members.get(userID);
                if (role != null) {
                    infos.add(new V2TIMGroupMemberFullInfo(userID, role));
                }
            }
        }
        V2TIMManager.callValue(callback, infos);
    }

    void join(String groupID, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            String user = V2TIMManager.getInstance().getLoginUser();
            if (user == null) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (TextUtils.isEmpty(groupID)) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "group id is empty");
                return;
            }
            Group group = mGroups.get(groupID);
            if (group == null) {
                group = new Group();
                mGroups.put(groupID, group);
            }
            if (group.members.containsKey(user)) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_ALREADY_GROUP_MEMBER, user + " already in the group");
                return;
            }
            group.members.put(user, ROLE_MEMBER);
        }
        V2TIMManager.callSuccess(callback);
    }

    void quit(String groupID, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            String user = V2TIMManager.getInstance().getLoginUser();
            if (user == null) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Group group = mGroups.get(groupID);
            if (group == null || group.members.remove(user) == null) {
                V2TIMManager.callError(callback, V2TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of the group");
                return;
            }
        }
        V2TIMManager.callSuccess(callback);
    }

    /** The group, or null if nobody ever joined it. Call under LOCK. */
    Group group(String groupID) {
        return mGroups.get(groupID);
    }
}
