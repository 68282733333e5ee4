/*
 * Shared Intent extra keys, so the sending and receiving screens read and write the same strings.
 */
package com.eltevik.spring.utils;

public class IntentKeys {

    public static final String SEAMLESS_PLAY = "seamless_play";//无缝播放
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String IS_LIVE = "isLive";

}
