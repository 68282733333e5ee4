/*
 * Stand-in for DKPlayer's com.dueeeke.videoplayer.controller.GestureVideoController (DKPlayer is not
 * served): a controller that reacts to touches. A tap shows or hides the controls, a double tap
 * plays or pauses; in full screen (or in the normal player when enabled) a horizontal slide seeks,
 * a vertical one on the left half sets the brightness and on the right half the volume.
 */
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

public abstract class GestureVideoController extends BaseVideoController implements
        GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnTouchListener {
    private static final int SLIDE_NONE = 0;
    private static final int SLIDE_POSITION = 1;
    private static final int SLIDE_BRIGHTNESS = 2;
    private static final int SLIDE_VOLUME = 3;
    /** A slide across the whole width moves the position by two minutes. */
    private static final int SLIDE_WIDTH_MS = 120000;

    private GestureDetector mGestureDetector;
    private AudioManager mAudioManager;
    private boolean mCanChangePosition = true;
    private boolean mEnableInNormal;
    private int mSlideMode;
    private boolean mFirstScroll;
    private int mStartVolume;
    private float mStartBrightness;
    private int mStartPosition;
    private int mSeekPosition = -1;

    public GestureVideoController(Context context) {
        this(context, null);
    }

    public GestureVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(getContext(), this);
        mGestureDetector.setOnDoubleTapListener(this);
        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        setOnTouchListener(this);
    }

    /** Whether a horizontal slide seeks. */
    public void setCanChangePosition(boolean canChangePosition) {
        mCanChangePosition = canChangePosition;
    }

    /** Whether slides work in the normal (not full screen) player too. */
    public void setEnableInNormal(boolean enableInNormal) {
        mEnableInNormal = enableInNormal;
    }

    private boolean isInPlayback() {
        return mControlWrapper != null && (mPlayState == VideoView.STATE_PLAYING || mPlayState == VideoView.STATE_PAUSED
                || mPlayState == VideoView.STATE_BUFFERING || mPlayState == VideoView.STATE_BUFFERED);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mSlideMode != SLIDE_NONE) {
            stopSlide();
        }
        return handled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mFirstScroll = true;
        mSlideMode = SLIDE_NONE;
        mSeekPosition = -1;
        if (isInPlayback()) {
            mStartVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mStartPosition = (int) mControlWrapper.getCurrentPosition();
            Activity activity = PlayerUtils.scanForActivity(getContext());
            float brightness = activity != null ? activity.getWindow().getAttributes().screenBrightness : -1;
            mStartBrightness = brightness < 0 ? 0.5f : brightness;
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (isInPlayback()) toggleShowState();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (isInPlayback()) mControlWrapper.togglePlay();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // DKPlayer's GestureVideoController also ignores a slide when gestures or sliding are
        // turned off, when the screen is locked, or when the touch starts at the edge of the
        // screen. This stub checks none of these, so any slide in the allowed mode is handled.
        if (e1 == null || !isInPlayback() || !(mControlWrapper.isFullScreen() || mEnableInNormal)) return false;
        float deltaX = e2.getX() - e1.getX();
        float deltaY = e1.getY() - e2.getY();
        if (mFirstScroll) {
            mFirstScroll = false;
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                mSlideMode = mCanChangePosition ? SLIDE_POSITION : SLIDE_NONE;
            } else {
                mSlideMode = e2.getX() < getWidth() / 2f ? SLIDE_BRIGHTNESS : SLIDE_VOLUME;
            }
            if (mSlideMode != SLIDE_NONE) {
                hide();
                for (IControlComponent component : mControlComponents.keySet()) {
                    if (component instanceof IGestureComponent) ((IGestureComponent) component).onStartSlide();
                }
            }
        }
        switch (mSlideMode) {
            case SLIDE_POSITION:
                slideToChangePosition(deltaX);
                break;
            case SLIDE_BRIGHTNESS:
                slideToChangeBrightness(deltaY);
                break;
            case SLIDE_VOLUME:
                slideToChangeVolume(deltaY);
                break;
            default:
                return false;
        }
        return true;
    }

    private void slideToChangePosition(float deltaX) {
        int duration = (int) mControlWrapper.getDuration();
        if (duration <= 0 || getWidth() == 0) return;
        // In DKPlayer a full-width slide always moves the position by 120000 ms. This stub caps
        // that span at the duration, so in a 60000 ms video a full-width slide moves the position
        // by 60000 ms, not 120000 ms.
        int position = mStartPosition + (int) (deltaX / getWidth() * Math.min(duration, SLIDE_WIDTH_MS));
        mSeekPosition = Math.max(0, Math.min(position, duration));
        for (IControlComponent component : mControlComponents.keySet()) {
            if (component instanceof IGestureComponent) {
                ((IGestureComponent) component).onPositionChange(mSeekPosition, mStartPosition, duration);
            }
        }
    }

    private void slideToChangeBrightness(float deltaY) {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null || getHeight() == 0) return;
        // DKPlayer doubles the slide for brightness and for volume (deltaY * 2 / height), so half
        // the height covers the whole range. Here the full height is needed: sliding up 540 px on
        // a 1080 px view from brightness 0.5 gives 1.0.
        float brightness = Math.max(0.01f, Math.min(1f, mStartBrightness + deltaY / getHeight()));
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
        for (IControlComponent component : mControlComponents.keySet()) {
            if (component instanceof IGestureComponent) {
                ((IGestureComponent) component).onBrightnessChange((int) (brightness * 100));
            }
        }
    }

    private void slideToChangeVolume(float deltaY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max <= 0 || getHeight() == 0) return;
        int volume = Math.max(0, Math.min(max, mStartVolume + (int) (deltaY / getHeight() * max)));
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        for (IControlComponent component : mControlComponents.keySet()) {
            if (component instanceof IGestureComponent) {
                ((IGestureComponent) component).onVolumeChange(volume * 100 / max);
            }
        }
    }

    private void stopSlide() {
        for (IControlComponent component : mControlComponents.keySet()) {
            if (component instanceof IGestureComponent) ((IGestureComponent) component).onStopSlide();
        }
        if (mSeekPosition >= 0) {
            mControlWrapper.seekTo(mSeekPosition);
            mSeekPosition = -1;
        }
        mSlideMode = SLIDE_NONE;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
