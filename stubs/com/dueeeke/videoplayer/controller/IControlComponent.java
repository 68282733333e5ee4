/*
 * Stand-in for DKPlayer's com.dueeeke.videoplayer.controller.IControlComponent (DKPlayer is not
 * served): a part of a video controller (title bar, control bar, cover, ...) that follows the
 * player's states.
 */
package com.dueeeke.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

public interface IControlComponent {

    /** Gives the component the player and controller it acts on. */
    void attach(ControlWrapper controlWrapper);

    View getView();

    /** The controller's controls are shown or hidden, with the animation to run (may be null). */
    void onVisibilityChanged(boolean isVisible, Animation anim);

    /** One of VideoView's STATE_* values. */
    void onPlayStateChanged(int playState);

    /** One of VideoView's PLAYER_* values. */
    void onPlayerStateChanged(int playerState);

    /** Called about once a second while playing, in milliseconds. */
    void setProgress(int duration, int position);
}
