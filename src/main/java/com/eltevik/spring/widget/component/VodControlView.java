/*
 * Shows seek controls for an on-demand video: play/pause, current and total time, a seek bar, and
 * a thin bottom line while the controls are hidden. The player pushes its position through
 * setProgress and its states through onPlayStateChanged; the SeekBar listener methods report drags
 * back, holding off progress updates through mDragging and then seeking. Both bars use a 0 to MAX
 * scale, so millisecond positions map to thousandths of the duration. attach must run before taps,
 * states or progress arrive.
 */
package com.eltevik.spring.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.eltevik.spring.R;

/**
 * 点播控制条: play/pause, the times, a seek bar and the full-screen button, shown with the other
 * controls; while they are hidden a thin progress line stays at the bottom.
 */
public class VodControlView extends FrameLayout implements IControlComponent, SeekBar.OnSeekBarChangeListener {
    /**
     * Scale of both bars: 1000 steps, so one step is a thousandth of the duration.
     */
    private static final int MAX = 1000;

    protected ControlWrapper mControlWrapper;
    private final View mBottomContainer;
    private final ProgressBar mBottomProgress;
    private final ImageView mPlayButton;
    private final ImageView mFullScreen;
    private final TextView mCurrTime;
    private final TextView mTotalTime;
    private final SeekBar mSeekBar;
    /**
     * Set while the user drags the thumb; setProgress skips updates meanwhile so the thumb is not
     * pulled back to the playing position.
     */
    private boolean mDragging;

    public VodControlView(Context context) {
        this(context, null);
    }

    public VodControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_vod_control_view, this, true);
        mBottomContainer = findViewById(R.id.bottom_container);
        mBottomProgress = findViewById(R.id.bottom_progress);
        mPlayButton = findViewById(R.id.iv_play);
        mFullScreen = findViewById(R.id.fullscreen);
        mCurrTime = findViewById(R.id.curr_time);
        mTotalTime = findViewById(R.id.total_time);
        mSeekBar = findViewById(R.id.seekBar);
        mSeekBar.setMax(MAX);
        mBottomProgress.setMax(MAX);
        mSeekBar.setOnSeekBarChangeListener(this);
        mPlayButton.setOnClickListener(v -> mControlWrapper.togglePlay());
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
        // The thin line is the opposite of the bar, so exactly one progress display is up.
        mBottomProgress.setVisibility(isVisible ? GONE : VISIBLE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
                setVisibility(VISIBLE);
                // A null animation applies the current show state without animating.
                onVisibilityChanged(mControlWrapper.isShowing(), null);
                mPlayButton.setImageResource(mControlWrapper.isPlaying() ? R.drawable.ic_pause_white_80 : R.drawable.ic_play_white_80);
                break;
            default:
                setVisibility(GONE);
                // Leaving playback resets both bars, so the next video starts at zero.
                mSeekBar.setProgress(0);
                mSeekBar.setSecondaryProgress(0);
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        mFullScreen.setImageResource(playerState == VideoView.PLAYER_FULL_SCREEN ? R.drawable.ic_up_hide_white : R.drawable.ic_fullscreen_white);
    }

    @Override
    public void setProgress(int duration, int position) {
        if (mDragging) return;
        // A live source has no duration and cannot seek.
        mSeekBar.setEnabled(duration > 0);
        if (duration > 0) {
            // The long cast keeps the product from overflowing: position 3,000,000 of 6,000,000 ms
            // gives 3,000,000,000 / 6,000,000 = 500, where an int product would wrap.
            int progress = (int) ((long) position * MAX / duration);
            mSeekBar.setProgress(progress);
            mBottomProgress.setProgress(progress);
        }
        // Buffered percent on the same scale: 45% gives 450.
        int buffered = mControlWrapper.getBufferedPercentage() * MAX / 100;
        mSeekBar.setSecondaryProgress(buffered);
        mBottomProgress.setSecondaryProgress(buffered);
        mCurrTime.setText(PlayerUtils.stringForTime(position));
        mTotalTime.setText(PlayerUtils.stringForTime(duration));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags preview the time, e.g. progress 250 of a 120,000 ms video shows 30,000
        // ms; seeking waits for release.
        if (fromUser) mCurrTime.setText(PlayerUtils.stringForTime((int) (mControlWrapper.getDuration() * progress / MAX)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mDragging = true;
        // Stopping progress and fade-out keeps the controls up and unchanged while dragging.
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Example: progress 400 of a 200,000 ms video seeks to 80,000 ms; progress updates resume
        // only after the seek is requested.
        mControlWrapper.seekTo(mControlWrapper.getDuration() * seekBar.getProgress() / MAX);
        mDragging = false;
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }
}
