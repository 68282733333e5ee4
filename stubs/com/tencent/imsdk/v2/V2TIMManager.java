package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Tencent IM's V2TIMManager (com.tencent.imsdk.v2), whose native SDK cannot run here.
 * A small in-memory IM in the app's process: this class keeps init, the logged-in user and the user
 * profiles, and hands out the message, conversation and group parts. All state lives only as long
 * as the process. Every callback and listener call is posted to the main thread. One user is logged
 * in at a time; what others sent to a user is waiting (unread) when that user logs in.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    // Error codes given to callbacks; the app maps them to texts in TIMUtils.getSendLetterErrorMsg.
    static final int ERR_INVALID_CONVERSATION = 6004;
    static final int ERR_NOT_LOGGED_IN = 6013;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_ALREADY_GROUP_MEMBER = 10013;
    static final int ERR_NO_SUCH_ACCOUNT = 40002;

    /** Guards all IM state, so callers may come from any thread. */
    static final Object LOCK = new Object();

    private static final V2TIMManager sInstance = new V2TIMManager();
    private static final V2TIMMessageManager sMessageManager = new V2TIMMessageManager();
    private static final V2TIMConversationManager sConversationManager = new V2TIMConversationManager();
    private static final V2TIMGroupManager sGroupManager = new V2TIMGroupManager();
    private static Handler sMainHandler;

    private Context mContext;
    private V2TIMSDKListener mSDKListener;
    private V2TIMGroupListener mGroupListener;
    private String mLoginUser;
    /** Every known user's profile by user id, kept across log-ins. */
    private final Map<String, V2TIMUserFullInfo> mProfiles = new HashMap<>();

    public static V2TIMManager getInstance() {
        return sInstance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return sMessageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return sConversationManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return sGroupManager;
    }

    /** The in-process IM is reachable at once, so the listener hears connecting and connected. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, final V2TIMSDKListener listener) {
        synchronized (LOCK) {
            Context app = context.getApplicationContext();
            mContext = app != null ? app : context;
            mSDKListener = listener;
        }
        if (listener != null) {
            post(listener::onConnecting);
            post(listener::onConnectSuccess);
        }
        return true;
    }

    /**
     * Logs in as userID, replacing any user logged in before. There is no server to check the
     * signature against, so any non-empty one is taken. Then the unread total of that user is told.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (mContext == null) {
                callError(callback, ERR_NOT_LOGGED_IN, "sdk not initialized");
                return;
            }
            if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
                callError(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
                return;
            }
            mLoginUser = userID;
            profile(userID);
        }
        callSuccess(callback);
        sConversationManager.notifyTotalUnread(userID);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (LOCK) {
            mLoginUser = null;
        }
        callSuccess(callback);
    }

    /** The logged-in user id, or null. */
    public String getLoginUser() {
        synchronized (LOCK) {
            return mLoginUser;
        }
    }

    public int getLoginStatus() {
        return getLoginUser() != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    /** Profiles of the given users, in the same order; a user nobody has set a profile for has only its id. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> infos = new ArrayList<>();
        synchronized (LOCK) {
            if (mLoginUser == null) {
                callError(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String userID : userIDList) {
                if (TextUtils.isEmpty(userID)) {
                    callError(callback, ERR_NO_SUCH_ACCOUNT, "user id is empty");
                    return;
                }
                infos.add(profile(userID).copy());
            }
        }
        callValue(callback, infos);
    }

    /** Sets the fields set on info (nickname, face url) in the logged-in user's profile. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        final V2TIMUserFullInfo updated;
        final V2TIMSDKListener listener;
        synchronized (LOCK) {
            if (mLoginUser == null) {
                callError(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMUserFullInfo self = profile(mLoginUser);
            self.merge(info);
            updated = self.copy();
            listener = mSDKListener;
        }
        callSuccess(callback);
        if (listener != null) {
            post(() -> listener.onSelfInfoUpdated(updated));
        }
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        sGroupManager.join(groupID, callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        sGroupManager.quit(groupID, callback);
    }

    /** Kept for group events; REST custom data needs an IM server's REST API, so none arrives here. */
    public void setGroupListener(V2TIMGroupListener listener) {
        synchronized (LOCK) {
            mGroupListener = listener;
        }
    }

    /** The stored profile of userID, made on first use. Call under LOCK. */
    V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = mProfiles.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo(userID);
            mProfiles.put(userID, info);
        }
        return info;
    }

    /** The app context given to initSDK, or null before it. */
    Context getContext() {
        synchronized (LOCK) {
            return mContext;
        }
    }

    static void post(Runnable runnable) {
        synchronized (LOCK) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(runnable);
    }

    static void callSuccess(final V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    static void callError(final V2TIMCallback callback, final int code, final String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static <T> void callValue(final V2TIMValueCallback<T> callback, final T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static void callError(final V2TIMValueCallback<?> callback, final int code, final String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }
}
