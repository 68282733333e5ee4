/*
 * Shows a title bar over the player, worked out from the play state, the full-screen state and
 * whether the controls are showing. onPlayStateChanged and onPlayerStateChanged store their state
 * and rerun update, which decides the whole bar, the back button and the title row.
 * onVisibilityChanged then shows or hides only the title row as controls fade, and only during
 * playback. The protected constructor takes a subclass's layout, which must hold the
 * title_container, title and back ids.
 */
package com.eltevik.spring.widget.component;

import android.app.Activity;
import android.content.Context;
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
 * 标题栏: the title over the playing picture, shown and hidden with the other controls. It shows in
 * full screen only, or in the normal player too when built with showInNormal; its back button
 * leaves full screen.
 */
public class TitleView extends FrameLayout implements IControlComponent {
    protected ControlWrapper mControlWrapper;
    private final View mTitleContainer;
    private final TextView mTitle;
    private final View mBack;
    private final boolean mShowInNormal;
    /** The only title bar of its page: it stays while nothing plays, and back leaves the page. */
    private final boolean mPageTitle;
    private boolean mFullScreen;
    private int mPlayState = VideoView.STATE_IDLE;

    public TitleView(Context context) {
        this(context, false);
    }

    public TitleView(Context context, boolean showInNormal) {
        this(context, showInNormal, false, R.layout.dkplayer_layout_title_view);
    }

    protected TitleView(Context context, boolean showInNormal, boolean pageTitle, int layoutId) {
        super(context);
        // A page title is always allowed outside full screen, even when showInNormal was false.
        mShowInNormal = showInNormal || pageTitle;
        mPageTitle = pageTitle;
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        mTitleContainer = findViewById(R.id.title_container);
        mTitle = findViewById(R.id.title);
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(v -> {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            // Back is visible only in full screen or on a page title, so the finish branch serves
            // the page title outside full screen.
            if (mFullScreen) {
                mControlWrapper.toggleFullScreen(activity);
            } else if (activity != null) {
                activity.finish();
            }
        });
        // Runs before attach, so update copes with a null wrapper; in the starting IDLE state only
        // a page title is visible.
        update();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    private boolean isInPlayback() {
        return mPlayState == VideoView.STATE_PLAYING || mPlayState == VideoView.STATE_PAUSED
                || mPlayState == VideoView.STATE_BUFFERING || mPlayState == VideoView.STATE_BUFFERED;
    }

    private void update() {
        boolean playing = isInPlayback();
        // Example: normal size, showInNormal false, playing gives GONE; in full screen while
        // paused it gives VISIBLE.
        setVisibility((mFullScreen || mShowInNormal) && (playing || mPageTitle) ? VISIBLE : GONE);
        mBack.setVisibility(mFullScreen || mPageTitle ? VISIBLE : GONE);
        boolean controlsShown = mControlWrapper != null && mControlWrapper.isShowing();
        // While nothing plays the title row stays up whatever the controls do.
        mTitleContainer.setVisibility(!playing || controlsShown ? VISIBLE : GONE);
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
        // Outside playback update owns the title row, so fade events are ignored.
        if (!isInPlayback()) return;
        mTitleContainer.setVisibility(isVisible ? VISIBLE : GONE);
        if (anim != null) mTitleContainer.startAnimation(anim);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        mPlayState = playState;
        update();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        mFullScreen = playerState == VideoView.PLAYER_FULL_SCREEN;
        update();
    }

    @Override
    public void setProgress(int duration, int position) {
    }
}
