/*
 * An overlay driven by the player's gesture handling through IGestureComponent. onStartSlide shows
 * it on top, each change callback rewrites its single text line, and onStopSlide hides it again. A
 * seek shows only text, while a brightness or volume change also shows the bar. It keeps no
 * ControlWrapper and ignores play-state, player-state and progress callbacks.
 */
package com.eltevik.spring.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IGestureComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.eltevik.spring.R;

/**
 * 滑动控制视图: while the player is slid on, shows the position it will seek to, or the brightness
 * or volume with a bar.
 */
public class GestureView extends FrameLayout implements IGestureComponent {
    private final TextView mText;
    private final ProgressBar mPercent;

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_gesture_control_view, this, true);
        mText = findViewById(R.id.tv_percent);
        mPercent = findViewById(R.id.pro_percent);
    }

    @Override
    public void onStartSlide() {
        setVisibility(VISIBLE);
        bringToFront();
    }

    @Override
    public void onStopSlide() {
        setVisibility(GONE);
    }

    @Override
    public void onPositionChange(int slidePosition, int currentPosition, int duration) {
        // A seek has no percent, so the bar from an earlier brightness or volume slide is hidden.
        mPercent.setVisibility(GONE);
        // The direction comes from comparing the target with the current position: a slide to
        // 90000 ms from 60000 ms gives 快进 followed by the target and the duration. An equal
        // position counts as forward.
        mText.setText((slidePosition >= currentPosition ? "快进 " : "快退 ")
                + PlayerUtils.stringForTime(slidePosition) + "/" + PlayerUtils.stringForTime(duration));
    }

    @Override
    public void onBrightnessChange(int percent) {
        showPercent("亮度", percent);
    }

    @Override
    public void onVolumeChange(int percent) {
        showPercent("音量", percent);
    }

    /**
     * Both the bar and the text take the same percent; 40 for volume gives the text 音量 40%.
     */
    private void showPercent(String name, int percent) {
        mPercent.setVisibility(VISIBLE);
        mPercent.setProgress(percent);
        mText.setText(name + " " + percent + "%");
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }
}
