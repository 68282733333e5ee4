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
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.eltevik.spring.R;

/**
 * 准备播放界面: the cover (thumb), the last frame (current_iv, filled by the screens), a start
 * button, a loading spinner while preparing and the mobile-data warning. It covers the player
 * until playing begins and comes back when the player is released.
 */
public class PrepareView extends FrameLayout implements IControlComponent {
    private ControlWrapper mControlWrapper;
    private final View mStartPlay;
    private final View mLoading;
    private final View mNetWarning;

    public PrepareView(Context context) {
        this(context, null);
    }

    public PrepareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrepareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_prepare_view, this, true);
        mStartPlay = findViewById(R.id.start_play);
        mLoading = findViewById(R.id.loading);
        mNetWarning = findViewById(R.id.net_warning_layout);
        // Continuing on mobile data allows it for the rest of the session.
        findViewById(R.id.status_btn).setOnClickListener(v -> {
            mNetWarning.setVisibility(GONE);
            VideoViewManager.instance().setPlayOnMobileNetwork(true);
            if (mControlWrapper != null) mControlWrapper.start();
        });
    }

    /** Shows the cover with the start button again, e.g. after playing has finished. */
    public void showPreview() {
        setVisibility(VISIBLE);
        mStartPlay.setVisibility(VISIBLE);
        mLoading.setVisibility(GONE);
        mNetWarning.setVisibility(GONE);
    }

    /** Shows the mobile-data warning; its button starts playing. */
    public void showNetWarning() {
        setVisibility(VISIBLE);
        bringToFront();
        mNetWarning.setVisibility(VISIBLE);
        mStartPlay.setVisibility(GONE);
        mLoading.setVisibility(GONE);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
        // A screen that wired the start button itself keeps its own action.
        if (!mStartPlay.hasOnClickListeners()) mStartPlay.setOnClickListener(v -> mControlWrapper.start());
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
        switch (playState) {
            case VideoView.STATE_IDLE:
                showPreview();
                break;
            case VideoView.STATE_PREPARING:
                setVisibility(VISIBLE);
                mStartPlay.setVisibility(GONE);
                mNetWarning.setVisibility(GONE);
                mLoading.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_START_ABORT:
                showNetWarning();
                break;
            case VideoView.STATE_PREPARED:
                break;
            default:
                setVisibility(GONE);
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
