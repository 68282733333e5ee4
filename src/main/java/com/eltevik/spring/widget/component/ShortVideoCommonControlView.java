/*
 * A tap layer over a short-video preview. A tap anywhere on the view toggles play through the
 * ControlWrapper handed in by attach. Play-state callbacks then show the play sign only while
 * paused. Player-state, progress and controller-visibility callbacks are ignored.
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
 * Play/pause over a short-video preview: a tap plays or pauses, a play sign shows while paused.
 */
public class ShortVideoCommonControlView extends FrameLayout implements IControlComponent {
    private ControlWrapper mControlWrapper;
    private final View mPlayButton;

    public ShortVideoCommonControlView(Context context) {
        this(context, null);
    }

    public ShortVideoCommonControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortVideoCommonControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_short_video_common_control_view, this, true);
        mPlayButton = findViewById(R.id.iv_play);
        // The whole layer is the tap target; a tap before attach does nothing.
        setOnClickListener(v -> {
            if (mControlWrapper != null) mControlWrapper.togglePlay();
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

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Only the paused state shows the sign; playing, buffering, completed and every other
        // state hide it.
        mPlayButton.setVisibility(playState == VideoView.STATE_PAUSED ? VISIBLE : GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }
}
