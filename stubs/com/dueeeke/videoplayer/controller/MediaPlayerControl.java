/*
 * Stand-in for DKPlayer's com.dueeeke.videoplayer.controller.MediaPlayerControl (DKPlayer is not
 * served): what a controller may do with the VideoView it controls.
 */
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {

    void start();

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    int getBufferedPercentage();

    void startFullScreen();

    void stopFullScreen();

    boolean isFullScreen();

    /** Plays the source again, from the start when resetPosition is set. */
    void replay(boolean resetPosition);
}
