package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Stand-in for the LiteAV live player (com.tencent.rtmp), whose native SDK cannot run here.
 * Play events (TXLiveConstants and 2006 for the end of playback), called on the main thread.
 */
public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
