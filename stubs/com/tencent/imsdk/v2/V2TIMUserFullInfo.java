package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Tencent IM (com.tencent.imsdk.v2), whose native SDK cannot run here; part of a small in-memory IM in the app's process.
 * A user's profile. A new instance holds only the fields set on it, which setSelfInfo merges into
 * the logged-in user's stored profile.
 */
public class V2TIMUserFullInfo {
    private String mUserID;
    private String mNickName;
    private String mFaceUrl;
    private int mLevel;
    private int mRole;
    private final HashMap<String, byte[]> mCustomInfo = new HashMap<>();

    public V2TIMUserFullInfo() {
    }

    V2TIMUserFullInfo(String userID) {
        mUserID = userID;
    }

    public String getUserID() {
        return mUserID;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickname(String nickName) {
        mNickName = nickName;
    }

    public String getFaceUrl() {
        return mFaceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        mFaceUrl = faceUrl;
    }

    public int getLevel() {
        return mLevel;
    }

    public int getRole() {
        return mRole;
    }

    public Map<String, byte[]> getCustomInfo() {
        return mCustomInfo;
    }

    /** Copies into this profile the fields that are set on the given one. */
    void merge(V2TIMUserFullInfo info) {
        if (info.mNickName != null) {
            mNickName = info.mNickName;
        }
        if (info.mFaceUrl != null) {
            mFaceUrl = info.mFaceUrl;
        }
        mCustomInfo.putAll(info.mCustomInfo);
    }

    V2TIMUserFullInfo copy() {
        V2TIMUserFullInfo copy = new V2TIMUserFullInfo(mUserID);
        copy.merge(this);
        copy.mLevel = mLevel;
        copy.mRole = mRole;
        return copy;
    }
}
