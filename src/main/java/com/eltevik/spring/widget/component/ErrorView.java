/*
 * A player control layer shown when the player reports an error and hidden again once the player
 * goes idle or starts preparing. attach must run first, since the retry and leave-full-screen
 * buttons both act through the stored ControlWrapper. Player-state callbacks keep the full-screen
 * button matching the screen mode while the view is shown. Progress and controller-visibility
 * callbacks are ignored.
 */
package com.eltevik.spring.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.eltevik.spring.R;

/**
 * 错误界面: shown when the source cannot be played, with a retry button that loads it again at the
 * position reached.
 */
public class ErrorView extends FrameLayout implements IControlComponent {
    private ControlWrapper mControlWrapper;
    /**
     * Protected, so a subclass can set the error text.
     */
    protected final TextView mMessage;
    private final View mStopFullScreen;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        // Taps on the error screen stay here instead of reaching the layers below.
        setClickable(true);
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_error_view, this, true);
        mMessage = findViewById(R.id.message);
        findViewById(R.id.status_btn).setOnClickListener(v -> {
            // Hidden straight away, before the retry's preparing state would hide it anyway.
            setVisibility(GONE);
            mControlWrapper.replay(false);
        });
        mStopFullScreen = findViewById(R.id.stop_fullscreen);
        mStopFullScreen.setOnClickListener(v -> {
            if (mControlWrapper.isFullScreen()) {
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
        if (playState == VideoView.STATE_ERROR) {
            setVisibility(VISIBLE);
            mStopFullScreen.setVisibility(mControlWrapper.isFullScreen() ? VISIBLE : GONE);
            bringToFront();
        } else if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PREPARING) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Follows mode changes while shown; leaving full screen hides the button.
        mStopFullScreen.setVisibility(playerState == VideoView.PLAYER_FULL_SCREEN ? VISIBLE : GONE);
    }

    @Override
    public void setProgress(int duration, int position) {
    }
}
