/*
 * Stand-in for DKPlayer's com.dueeeke.videoplayer.player.VideoView (DKPlayer is not served): a video
 * view over the player a PlayerFactory makes (android.media.MediaPlayer by default), drawing into a
 * TextureView from a RenderViewFactory. It runs the play states the controllers follow, tells its
 * controller and listeners about them, and moves itself into the activity's window for full screen.
 */
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoView<P extends AbstractPlayer> extends FrameLayout implements MediaPlayerControl, AbstractPlayer.PlayerEventListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    /** Not started because it would play over mobile data the user has not allowed. */
    public static final int STATE_START_ABORT = 8;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;
    /**
     * No method in this stub ever sets PLAYER_TINY_SCREEN. DKPlayer's VideoView enters and leaves
     * that state through startTinyScreen and stopTinyScreen.
     */
    public static final int PLAYER_TINY_SCREEN = 12;

    private static final String TAG = "VideoView";

    protected P mMediaPlayer;
    protected PlayerFactory<P> mPlayerFactory;
    protected RenderViewFactory mRenderViewFactory;
    protected IRenderView mRenderView;
    protected BaseVideoController mVideoController;
    /** Holds the picture and the controller; it is what moves into the window for full screen. */
    protected final FrameLayout mPlayerContainer;
    protected String mUrl;
    protected Map<String, String> mHeaders;
    protected long mCurrentPosition;
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    protected boolean mIsFullScreen;
    protected boolean mIsLooping;
    private final boolean mEnableLog;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mSavedSystemUiVisibility;
    /** pause() came while the source was still preparing: it stays paused once prepared. */
    private boolean mPausedWhilePreparing;
    private final List<OnStateChangeListener> mOnStateChangeListeners = new ArrayList<>();

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unchecked")
    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        VideoViewConfig config = VideoViewManager.getConfig();
        mPlayerFactory = config.mPlayerFactory;
        mRenderViewFactory = config.mRenderViewFactory;
        mEnableLog = config.mIsEnableLog;
        mPlayerContainer = new FrameLayout(getContext());
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        addView(mPlayerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        setUrl(url, null);
    }

    /** The headers go with each http request of the source. */
    public void setUrl(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setPlayerFactory(PlayerFactory<P> playerFactory) {
        if (playerFactory == null) throw new IllegalArgumentException("PlayerFactory can not be null!");
        mPlayerFactory = playerFactory;
    }

    public void setRenderViewFactory(RenderViewFactory renderViewFactory) {
        if (renderViewFactory == null) throw new IllegalArgumentException("RenderViewFactory can not be null!");
        mRenderViewFactory = renderViewFactory;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) mPlayerContainer.removeView(mVideoController);
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            mPlayerContainer.addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setLooping(boolean looping) {
        mIsLooping = looping;
        if (mMediaPlayer != null) mMediaPlayer.setLooping(looping);
    }

    /**
     * Starts playing the source from idle, or resumes a paused or finished one.
     */
    @Override
    public void start() {
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_START_ABORT) {
            startPlay();
        } else if (mCurrentPlayState == STATE_PREPARING) {
            mPausedWhilePreparing = false;
        } else if (isInPlaybackState() || (mMediaPlayer != null && mCurrentPlayState == STATE_PLAYBACK_COMPLETED)) {
            // DKPlayer's VideoView requests audio focus before it plays and gives it up when it
            // pauses or is released. This stub never touches audio focus, so other audio keeps
            // playing alongside the video.
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
            setKeepScreenOn(true);
        }
    }

    protected boolean startPlay() {
        if (TextUtils.isEmpty(mUrl)) return false;
        if (!isLocalSource() && mVideoController != null && mVideoController.showNetWarning()) {
            setPlayState(STATE_START_ABORT);
            return false;
        }
        mMediaPlayer = mPlayerFactory.createPlayer(getContext());
        mMediaPlayer.setPlayerEventListener(this);
        mMediaPlayer.initPlayer();
        mMediaPlayer.setLooping(mIsLooping);
        addDisplay();
        startPrepare(false);
        return true;
    }

    private boolean isLocalSource() {
        Uri uri = Uri.parse(mUrl);
        String scheme = uri.getScheme();
        return scheme == null || "file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme);
    }

    private void addDisplay() {
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView.getView());
            mRenderView.release();
        }
        mRenderView = mRenderViewFactory.createRenderView(getContext());
        mRenderView.attachToPlayer(mMediaPlayer);
        if (mVideoWidth > 0) mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
        mPlayerContainer.addView(mRenderView.getView(), 0, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void startPrepare(boolean reset) {
        if (reset) {
            mMediaPlayer.reset();
            mMediaPlayer.setLooping(mIsLooping);
            if (mRenderView != null) mRenderView.attachToPlayer(mMediaPlayer);
        }
        mPausedWhilePreparing = false;
        setPlayState(STATE_PREPARING);
        setPlayerState(mIsFullScreen ? PLAYER_FULL_SCREEN : PLAYER_NORMAL);
        // A source that cannot be opened has already moved the view to STATE_ERROR.
        mMediaPlayer.setDataSource(mUrl, mHeaders);
        if (mCurrentPlayState != STATE_ERROR) mMediaPlayer.prepareAsync();
    }

    @Override
    public void pause() {
        if (mCurrentPlayState == STATE_PREPARING) {
            mPausedWhilePreparing = true;
        } else if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
            setKeepScreenOn(false);
        }
    }

    /** Continues a source paused by pause(), e.g. from an activity's onResume. */
    public void resume() {
        if (mCurrentPlayState == STATE_PREPARING) {
            mPausedWhilePreparing = false;
        } else if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
            setKeepScreenOn(true);
        }
    }

    /** Frees the player; the view goes back to STATE_IDLE and can start again. */
    public void release() {
        if (mCurrentPlayState != STATE_IDLE) {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if (mRenderView != null) {
                mPlayerContainer.removeView(mRenderView.getView());
                mRenderView.release();
                mRenderView = null;
            }
            setKeepScreenOn(false);
            mCurrentPosition = 0;
            mVideoWidth = 0;
            mVideoHeight = 0;
            setPlayState(STATE_IDLE);
        }
        if (mVideoController != null) mVideoController.removeAllPrivateComponents();
    }

    @Override
    public void replay(boolean resetPosition) {
        if (resetPosition) mCurrentPosition = 0;
        if (mMediaPlayer == null) {
            startPlay();
            return;
        }
        startPrepare(true);
    }

    protected boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentPlayState != STATE_ERROR && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING && mCurrentPlayState != STATE_START_ABORT
                && mCurrentPlayState != STATE_PLAYBACK_COMPLETED;
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
            return mCurrentPosition;
        }
        return 0;
    }

    @Override
    public void seekTo(long pos) {
        if (isInPlaybackState()) mMediaPlayer.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferedPercentage() {
        return mMediaPlayer != null ? mMediaPlayer.getBufferedPercentage() : 0;
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    /** The frame now shown, or null when nothing has been drawn. */
    public Bitmap doScreenShot() {
        return mRenderView != null ? mRenderView.doScreenShot() : null;
    }

    /** Lets the controller use a back press (e.g. to leave full screen); true when used. */
    public boolean onBackPressed() {
        if (mVideoController != null && mVideoController.onBackPressed()) return true;
        if (mIsFullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    @Override
    public void startFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (mIsFullScreen || activity == null) return;
        mIsFullScreen = true;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mSavedSystemUiVisibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        removeView(mPlayerContainer);
        decorView.addView(mPlayerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    @Override
    public void stopFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (!mIsFullScreen || activity == null) return;
        mIsFullScreen = false;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(mSavedSystemUiVisibility);
        decorView.removeView(mPlayerContainer);
        addView(mPlayerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setPlayerState(PLAYER_NORMAL);
    }

    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    @Override
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        // DKPlayer's VideoView can save a position for each url through a ProgressManager when it
        // pauses or is released, and seeks back to it on the next start. This stub keeps
        // mCurrentPosition only in memory, and release and onCompletion reset it to 0.
        if (mCurrentPosition > 0) mMediaPlayer.seekTo(mCurrentPosition);
        if (mPausedWhilePreparing) {
            setPlayState(STATE_PAUSED);
            return;
        }
        mMediaPlayer.start();
        setPlayState(STATE_PLAYING);
        setKeepScreenOn(true);
    }

    @Override
    public void onInfo(int what, int extra) {
        // DKPlayer's VideoView also acts on other info codes, for example it rotates the render
        // view on a video rotation change. This stub reacts only to the start and end of buffering
        // and ignores every other code.
        if (what == AbstractPlayer.MEDIA_INFO_BUFFERING_START) {
            setPlayState(STATE_BUFFERING);
        } else if (what == AbstractPlayer.MEDIA_INFO_BUFFERING_END) {
            setPlayState(STATE_BUFFERED);
        }
    }

    @Override
    public void onCompletion() {
        setKeepScreenOn(false);
        mCurrentPosition = 0;
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onError() {
        setKeepScreenOn(false);
        setPlayState(STATE_ERROR);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        if (mRenderView != null) mRenderView.setVideoSize(width, height);
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mEnableLog) Log.d(TAG, "play state " + playState + " url " + mUrl);
        if (mVideoController != null) mVideoController.setPlayState(playState);
        for (OnStateChangeListener listener : new ArrayList<>(mOnStateChangeListeners)) {
            listener.onPlayStateChanged(playState);
        }
    }

    protected void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        if (mEnableLog) Log.d(TAG, "player state " + playerState);
        if (mVideoController != null) mVideoController.setPlayerState(playerState);
        for (OnStateChangeListener listener : new ArrayList<>(mOnStateChangeListeners)) {
            listener.onPlayerStateChanged(playerState);
        }
    }

    /** Replaces every listener added before with this one. */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListeners.clear();
        if (listener != null) mOnStateChangeListeners.add(listener);
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListeners.add(listener);
    }

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    /** An OnStateChangeListener to override only what is needed. */
    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }
    }
}
