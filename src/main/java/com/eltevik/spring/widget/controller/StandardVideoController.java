/*
 * Adds a loading spinner and full-screen-first back handling to the library's gesture controller,
 * using its own layout from getLayoutId. onPlayStateChanged lets the base class handle the state
 * first, then shows the spinner only while preparing or buffering.
 */
package com.eltevik.spring.widget.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dueeeke.videoplayer.controller.GestureVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.spring.R;

/**
 * The app's usual video controller: touch gestures, a loading spinner while preparing or
 * buffering, and back leaves full screen first.
 */
public class StandardVideoController extends GestureVideoController {
    private final View mLoading;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The spinner comes from the layout named by getLayoutId, looked up after the base
        // constructor has run.
        mLoading = findViewById(R.id.loading);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dkplayer_layout_standard_controller;
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        boolean loading = playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_BUFFERING;
        mLoading.setVisibility(loading ? VISIBLE : GONE);
        // Raised so views added after it do not cover the spinner.
        if (loading) mLoading.bringToFront();
    }

    @Override
    public boolean onBackPressed() {
        if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
            // Back is consumed to leave full screen; otherwise the base class decides.
            toggleFullScreen();
            return true;
        }
        return super.onBackPressed();
    }
}
