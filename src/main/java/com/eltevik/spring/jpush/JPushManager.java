package com.eltevik.spring.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * Wraps JPush: starting it, and the alias (the user id) and tags (the message kinds a user gets)
 * that the push server targets.
 */
public class JPushManager {

    private static final JPushManager INSTANCE = new JPushManager();

    /**
     * JPush answers alias and tag calls asynchronously, matched by this sequence number.
     */
    private int mSequence;

    private JPushManager() {
    }

    public static JPushManager getInstance() {
        return INSTANCE;
    }

    public void initJPush(Context context, boolean debugMode) {
        JPushInterface.setDebugMode(debugMode);
        JPushInterface.init(context);
    }

    /**
     * Pushes to this device then reach the user with this id.
     */
    public synchronized void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context, ++mSequence, alias);
    }

    /**
     * Called on logout, so the user's pushes stop reaching this device.
     */
    public synchronized void deleteAlias(Context context) {
        JPushInterface.deleteAlias(context, ++mSequence);
    }

    public synchronized void addTags(Context context, Set<String> tags) {
        JPushInterface.addTags(context, ++mSequence, tags);
    }
}
