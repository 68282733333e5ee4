/*
 * Stand-in for DKPlayer's com.dueeeke.videoplayer.render.IRenderView (DKPlayer is not served): the
 * view a VideoView's picture is drawn into.
 */
package com.dueeeke.videoplayer.render;

import android.graphics.Bitmap;
import android.view.View;

import com.dueeeke.videoplayer.player.AbstractPlayer;

public interface IRenderView {

    /** Hands the drawing surface to player, now or as soon as it exists. */
    void attachToPlayer(AbstractPlayer player);

    /** Sizes the view to the picture's aspect ratio. */
    void setVideoSize(int videoWidth, int videoHeight);

    View getView();

    /** The frame now shown, or null before the first one. */
    Bitmap doScreenShot();

    void release();
}
