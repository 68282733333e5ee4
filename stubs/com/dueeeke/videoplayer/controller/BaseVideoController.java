/*
 * Stand-in for DKPlayer's com.dueeeke.videoplayer.controller.BaseVideoController (DKPlayer is not
 * served): the view laid over a VideoView's picture. It holds the control components, passes the
 * player's states and progress on to them, shows and hides them (hiding again after 4 s of
 * playing), and optionally follows the device's rotation into and out of full screen.
 */
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseVideoController extends FrameLayout {
    protected ControlWrapper mControlWrapper;
    /** Each component, and whether it is private: a private one lives outside this view (e.g. in a list row). */
    protected final LinkedHashMap<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();
    protected int mPlayState = VideoView.STATE_IDLE;
    protected int mPlayerState = VideoView.PLAYER_NORMAL;
    private boolean mShowing;
    private final int mDefaultTimeout = 4000;
    private boolean mEnableOrientation;
    private boolean mAdaptCutout;
    private OrientationEventListener mOrientationListener;
    /** The device has been held sideways since full screen began, so holding it upright leaves full screen. */
    private boolean mSeenLandscape;
    private boolean mProgressRunning;
    private final Animation mShowAnim = new AlphaAnimation(0f, 1f);
    private final Animation mHideAnim = new AlphaAnimation(1f, 0f);

    private final Runnable mFadeOut = this::hide;

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int duration = (int) mControlWrapper.getDuration();
            int position = (int) mControlWrapper.getCurrentPosition();
            for (IControlComponent component : mControlComponents.keySet()) {
                component.setProgress(duration, position);
            }
            if (mControlWrapper.isPlaying()) {
                postDelayed(this, 1000);
            } else {
                mProgressRunning = false;
            }
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowAnim.setDuration(300);
        mHideAnim.setDuration(300);
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
    }

    /** The controller's own layout, or 0 for none. */
    protected abstract int getLayoutId();

    /** Called by VideoView.setVideoController. */
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mControlWrapper = new ControlWrapper(mediaPlayer, this);
        for (IControlComponent component : mControlComponents.keySet()) {
            component.attach(mControlWrapper);
        }
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addControlComponent(component, false);
        }
    }

    /**
     * A private component is only told about the player; its view stays where it is.
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        mControlComponents.put(component, isPrivate);
        if (mControlWrapper != null) component.attach(mControlWrapper);
        View view = component.getView();
        if (view != null && !isPrivate) addView(view, 0);
    }

    /** Drops the private components; VideoView.release calls it, as they belong to what was played. */
    public void removeAllPrivateComponents() {
        List<IControlComponent> removed = new ArrayList<>();
        for (Map.Entry<IControlComponent, Boolean> entry : mControlComponents.entrySet()) {
            if (entry.getValue()) removed.add(entry.getKey());
        }
        for (IControlComponent component : removed) {
            mControlComponents.remove(component);
        }
    }

    /** Rotating the device while playing enters full screen, holding it upright again leaves it. */
    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
        if (isAttachedToWindow()) updateOrientationListener();
    }

    /** Full screen also uses the area beside a display cutout. */
    public void setAdaptCutout(boolean adaptCutout) {
        mAdaptCutout = adaptCutout;
    }

    /** Whether starting now would play over mobile data the user has not allowed. */
    public boolean showNetWarning() {
        return PlayerUtils.getNetworkType(getContext()) == PlayerUtils.NETWORK_MOBILE
                && !VideoViewManager.instance().playOnMobileNetwork();
    }

    /** Returns true when the back press was used (e.g. to leave full screen). */
    public boolean onBackPressed() {
        return false;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        if (!mShowing) {
            mShowing = true;
            notifyVisibility(true, mShowAnim);
        }
        startFadeOut();
    }

    public void hide() {
        stopFadeOut();
        if (mShowing) {
            mShowing = false;
            notifyVisibility(false, mHideAnim);
        }
    }

    public void toggleShowState() {
        if (mShowing) {
            hide();
        } else {
            show();
        }
    }

    /** Hides the controls after a while, but only during playing. */
    public void startFadeOut() {
        removeCallbacks(mFadeOut);
        if (mControlWrapper != null && mControlWrapper.isPlaying()) postDelayed(mFadeOut, mDefaultTimeout);
    }

    public void stopFadeOut() {
        removeCallbacks(mFadeOut);
    }

    public void startProgress() {
        if (mProgressRunning || mControlWrapper == null) return;
        mProgressRunning = true;
        post(mShowProgress);
    }

    public void stopProgress() {
        mProgressRunning = false;
        removeCallbacks(mShowProgress);
    }

    private void notifyVisibility(boolean isVisible, Animation anim) {
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onVisibilityChanged(isVisible, anim);
        }
    }

    /** Called by VideoView with one of its STATE_* values. */
    public void setPlayState(int playState) {
        mPlayState = playState;
        for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
            component.onPlayStateChanged(playState);
        }
        onPlayStateChanged(playState);
    }

    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_PLAYING:
                startProgress();
                if (mShowing) startFadeOut();
                break;
            case VideoView.STATE_PAUSED:
                // The controls stay up while paused.
                show();
                break;
            case VideoView.STATE_IDLE:
            case VideoView.STATE_START_ABORT:
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                stopProgress();
                hide();
                break;
            default:
                break;
        }
    }

    /** Called by VideoView with one of its PLAYER_* values. */
    public void setPlayerState(int playerState) {
        mPlayerState = playerState;
        if (playerState == VideoView.PLAYER_FULL_SCREEN) mSeenLandscape = false;
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onPlayerStateChanged(playerState);
        }
        onPlayerStateChanged(playerState);
    }

    protected void onPlayerStateChanged(int playerState) {
    }

    /** Enters or leaves full screen, turning the activity with it. */
    protected void toggleFullScreen() {
        if (mControlWrapper != null) mControlWrapper.toggleFullScreen(PlayerUtils.scanForActivity(getContext()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateOrientationListener();
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (mAdaptCutout && activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOrientationListener != null) mOrientationListener.disable();
    }

    private void updateOrientationListener() {
        if (mEnableOrientation && mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(getContext().getApplicationContext()) {
                @Override
                public void onOrientationChanged(int degrees) {
                    onDeviceOrientationChanged(degrees);
                }
            };
        }
        if (mOrientationListener == null) return;
        if (mEnableOrientation) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    private void onDeviceOrientationChanged(int degrees) {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null || mControlWrapper == null || degrees == OrientationEventListener.ORIENTATION_UNKNOWN) return;
        if (degrees >= 340 || degrees <= 20) {
            if (mControlWrapper.isFullScreen() && mSeenLandscape) mControlWrapper.toggleFullScreen(activity);
        } else if ((degrees >= 250 && degrees <= 290) || (degrees >= 70 && degrees <= 110)) {
            if (!mControlWrapper.isFullScreen()) {
                if (!mControlWrapper.isPlaying()) return;
                mControlWrapper.toggleFullScreen(activity);
            }
            mSeenLandscape = true;
            activity.setRequestedOrientation(degrees < 180
                    ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
