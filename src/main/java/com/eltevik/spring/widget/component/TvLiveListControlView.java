/*
 * Shows a bottom bar with play/pause, reload and full-screen buttons for a live stream, kept in
 * step with the player through callbacks. The view stays GONE until a playback state arrives, and
 * the bar inside it follows the controller's show and hide events. Every button and
 * onPlayStateChanged reach the player through the ControlWrapper given by attach, so attach must
 * come before any tap or state change.
 */
package com.eltevik.spring.widget.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.eltevik.spring.R;

/**
 * 直播控制条 of the TV list: play/pause, reload the stream and full screen, shown with the other
 * controls.
 */
public class TvLiveListControlView extends FrameLayout implements IControlComponent {
    protected ControlWrapper mControlWrapper;
    private final View mBottomContainer;
    private final ImageView mPlayButton;
    private final ImageView mFullScreen;

    public TvLiveListControlView(Context context) {
        this(context, R.layout.dkplayer_layout_tv_live_list_control_view);
    }

    /**
     * Subclasses pass their own layout, which must contain the bottom_container, iv_play,
     * fullscreen and iv_refresh ids used below.
     */
    protected TvLiveListControlView(Context context, int layoutId) {
        super(context);
        // Hidden from the start so no bar shows before playback begins.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        mBottomContainer = findViewById(R.id.bottom_container);
        mPlayButton = findViewById(R.id.iv_play);
        mFullScreen = findViewById(R.id.fullscreen);
        mPlayButton.setOnClickListener(v -> mControlWrapper.togglePlay());
        findViewById(R.id.iv_refresh).setOnClickListener(v -> mControlWrapper.replay(true));
        mFullScreen.setOnClickListener(v -> mControlWrapper.toggleFullScreen(PlayerUtils.scanForActivity(getContext())));
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        mBottomContainer.setVisibility(isVisible ? VISIBLE : GONE);
        if (anim != null) mBottomContainer.startAnimation(anim);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
                setVisibility(VISIBLE);
                // Matches the bar to whether controls are showing right now, since a state change
                // can arrive while they are hidden.
                mBottomContainer.setVisibility(mControlWrapper.isShowing() ? VISIBLE : GONE);
                // The icon follows the actual playing flag, so PAUSED shows play and PLAYING shows
                // pause.
                mPlayButton.setImageResource(mControlWrapper.isPlaying() ? R.drawable.ic_pause_white_80 : R.drawable.ic_play_white_80);
                break;
            default:
                // Any other state, such as idle or error, hides the whole view.
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        mFullScreen.setImageResource(playerState == VideoView.PLAYER_FULL_SCREEN ? R.drawable.ic_up_hide_white : R.drawable.ic_fullscreen_white);
    }

    @Override
    public void setProgress(int duration, int position) {
    }
}
