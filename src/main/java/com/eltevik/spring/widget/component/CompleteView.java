/*
 * A player control layer that stays hidden until the player reports that playback has completed,
 * then moves to the front over the other layers. The controller calls attach first, handing in the
 * ControlWrapper that both buttons use. After that, play-state callbacks decide whether the view
 * shows at all, and player-state callbacks keep the leave-full-screen button in step with the
 * screen mode. Progress and controller-visibility callbacks are ignored.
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
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.eltevik.spring.R;

/**
 * 自动完成播放界面: shown when playing has finished, with a replay button; in full screen also a
 * button that leaves it.
 */
public class CompleteView extends FrameLayout implements IControlComponent {
    private ControlWrapper mControlWrapper;
    private final View mStopFullScreen;

    public CompleteView(Context context) {
        this(context, null);
    }

    public CompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until a completed state arrives.
        setVisibility(GONE);
        // Taps on the finished picture go to the replay button only.
        setClickable(true);
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_complete_view, this, true);
        // The listeners read mControlWrapper only when tapped, so attach must have run before
        // either button is used.
        findViewById(R.id.iv_replay).setOnClickListener(v -> mControlWrapper.replay(true));
        mStopFullScreen = findViewById(R.id.stop_fullscreen);
        mStopFullScreen.setOnClickListener(v -> {
            if (mControlWrapper.isFullScreen()) {
                // The hosting activity is found from this view's context, as toggleFullScreen
                // needs it.
                mControlWrapper.toggleFullScreen(PlayerUtils.scanForActivity(getContext()));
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

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(VISIBLE);
            // Checked here as well as in onPlayerStateChanged, because full screen may have been
            // entered long before playback finished.
            mStopFullScreen.setVisibility(mControlWrapper.isFullScreen() ? VISIBLE : GONE);
            bringToFront();
        } else {
            // Any other play state hides it, so starting a replay removes this screen.
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        mStopFullScreen.setVisibility(playerState == VideoView.PLAYER_FULL_SCREEN ? VISIBLE : GONE);
    }

    @Override
    public void setProgress(int duration, int position) {
    }
}
