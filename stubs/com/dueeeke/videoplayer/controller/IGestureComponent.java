/*
 * Stand-in for DKPlayer's com.dueeeke.videoplayer.controller.IGestureComponent (DKPlayer is not
 * served): a control component told about the slide gestures of a GestureVideoController.
 */
package com.dueeeke.videoplayer.controller;

public interface IGestureComponent extends IControlComponent {

    void onStartSlide();

    void onStopSlide();

    /** A horizontal slide seeks: the position it would seek to, the current one and the duration (ms). */
    void onPositionChange(int slidePosition, int currentPosition, int duration);

    /** Window brightness in percent. */
    void onBrightnessChange(int percent);

    /** Music volume in percent. */
    void onVolumeChange(int percent);
}
