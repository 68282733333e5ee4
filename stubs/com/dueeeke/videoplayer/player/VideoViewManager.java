/*
 * Stand-in for DKPlayer's com.dueeeke.videoplayer.player.VideoViewManager (DKPlayer is not served):
 * holds the global config, whether playing over mobile data is allowed, and the VideoView playing
 * under each tag, so that a tag (such as a list) has one player at a time.
 */
package com.dueeeke.videoplayer.player;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class VideoViewManager {
    private static VideoViewConfig sConfig;
    private static VideoViewManager sInstance;

    private final Map<String, WeakReference<VideoView>> mVideoViews = new HashMap<>();
    /** Allowed until the user turns it off in the settings, as the app's own preference defaults to on. */
    private boolean mPlayOnMobileNetwork = true;

    private VideoViewManager() {
    }

    public static synchronized VideoViewManager instance() {
        if (sInstance == null) {
            sInstance = new VideoViewManager();
        }
        return sInstance;
    }

    public static void setConfig(VideoViewConfig config) {
        sConfig = config;
    }

    public static VideoViewConfig getConfig() {
        if (sConfig == null) {
            sConfig = VideoViewConfig.newBuilder().build();
        }
        return sConfig;
    }

    public void setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
        mPlayOnMobileNetwork = playOnMobileNetwork;
    }

    public boolean playOnMobileNetwork() {
        return mPlayOnMobileNetwork;
    }

    /**
     * Registers videoView under tag; another VideoView registered under the same tag is released.
     */
    public void add(VideoView videoView, String tag) {
        WeakReference<VideoView> old = mVideoViews.put(tag, new WeakReference<>(videoView));
        VideoView oldView = old != null ? old.get() : null;
        if (oldView != null && oldView != videoView) {
            oldView.release();
        }
    }
}
