/*
 * Stand-in for DKPlayer's com.dueeeke.videoplayer.controller.ControlWrapper (DKPlayer is not
 * served): the player and the controller together, as handed to control components.
 */
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Unlike DKPlayer's ControlWrapper, which itself implements MediaPlayerControl and
 * IVideoController, this stub implements neither interface. It only passes on the calls shown here
 * to the player or the controller.
 */
public class ControlWrapper {
    private final MediaPlayerControl mPlayerControl;
    private final BaseVideoController mController;

    public ControlWrapper(MediaPlayerControl playerControl, BaseVideoController controller) {
        mPlayerControl = playerControl;
        mController = controller;
    }

    public void start() {
        mPlayerControl.start();
    }

    public void pause() {
        mPlayerControl.pause();
    }

    public long getDuration() {
        return mPlayerControl.getDuration();
    }

    public long getCurrentPosition() {
        return mPlayerControl.getCurrentPosition();
    }

    public void seekTo(long pos) {
        mPlayerControl.seekTo(pos);
    }

    public boolean isPlaying() {
        return mPlayerControl.isPlaying();
    }

    public int getBufferedPercentage() {
        return mPlayerControl.getBufferedPercentage();
    }

    public boolean isFullScreen() {
        return mPlayerControl.isFullScreen();
    }

    public void replay(boolean resetPosition) {
        mPlayerControl.replay(resetPosition);
    }

    public void togglePlay() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /**
     * Enters full screen in landscape, or leaves it back to portrait.
     */
    public void toggleFullScreen(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        if (isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mPlayerControl.stopFullScreen();
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mPlayerControl.startFullScreen();
        }
    }

    public boolean isShowing() {
        return mController.isShowing();
    }

    public void startFadeOut() {
        mController.startFadeOut();
    }

    public void stopFadeOut() {
        mController.stopFadeOut();
    }

    public void startProgress() {
        mController.startProgress();
    }

    public void stopProgress() {
        mController.stopProgress();
    }
}
