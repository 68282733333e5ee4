package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the LiteAV live player (com.tencent.rtmp), whose native SDK cannot run here.
 * The frame the player draws into: TXLivePlayer puts its TextureView inside it.
 */
public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the player's drawing surface. */
    public void onDestroy() {
        removeAllViews();
    }
}
