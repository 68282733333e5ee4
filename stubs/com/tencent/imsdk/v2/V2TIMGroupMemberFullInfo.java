package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM (com.tencent.imsdk.v2), whose native SDK cannot run here; part of a small in-memory IM in the app's process.
 * A group member's user id and role in the group.
 */
public class V2TIMGroupMemberFullInfo {
    private final String mUserID;
    private final int mRole;

    V2TIMGroupMemberFullInfo(String userID, int role) {
        mUserID = userID;
        mRole = role;
    }

    public String getUserID() {
        return mUserID;
    }

    public int getRole() {
        return mRole;
    }
}
