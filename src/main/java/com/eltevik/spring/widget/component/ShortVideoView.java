/*
 * Shows one short-video page's state over a player: the cover until playback starts, a play sign
 * while paused or failed, and a tap that drives the player. The player reports states through
 * onPlayStateChanged, which both sets the two views and records the state the tap listener reads.
 * The tap reaches the player through the ControlWrapper given by attach, and does nothing before
 * attach has run.
 */
package com.eltevik.spring.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.spring.R;

/**
 * One page of the short-video pager: the cover until the video plays, a play sign while paused, and
 * the author, text and action views the adapter fills. A tap on the page plays or pauses, or loads
 * a failed video again.
 */
public class ShortVideoView extends FrameLayout implements IControlComponent {
    private ControlWrapper mControlWrapper;
    private final View mThumb;
    private final View mPlayButton;
    /**
     * Last state from onPlayStateChanged; the tap reads it to choose between loading again and
     * toggling play.
     */
    private int mPlayState = VideoView.STATE_IDLE;

    public ShortVideoView(Context context) {
        this(context, null);
    }

    public ShortVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_short_video_view, this, true);
        mThumb = findViewById(R.id.iv_thumb);
        mPlayButton = findViewById(R.id.iv_play);
        setOnClickListener(v -> {
            // Taps before attach are ignored, since there is no player to drive yet.
            if (mControlWrapper == null) return;
            if (mPlayState == VideoView.STATE_ERROR) {
                mControlWrapper.replay(false);
            } else {
                mControlWrapper.togglePlay();
            }
        });
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Empty: the page's views do not follow the controller showing or hiding its controls.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        mPlayState = playState;
        switch (playState) {
            case VideoView.STATE_IDLE:
                mThumb.setVisibility(VISIBLE);
                mPlayButton.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                mThumb.setVisibility(GONE);
                mPlayButton.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_ERROR:
                mThumb.setVisibility(GONE);
                mPlayButton.setVisibility(VISIBLE);
                break;
            // Any other state, such as preparing or buffering, leaves both views as the last
            // handled state set them.
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }
}
