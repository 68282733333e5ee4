package com.tencent.rtmp;

/**
 * Stand-in for the LiteAV live player (com.tencent.rtmp), whose native SDK cannot run here.
 * Play event codes the app checks.
 */
public class TXLiveConstants {
    /** Playback has started. */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /** The stream could not be reached or broke off. */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
}
