package com.tencent.rtmp;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;

/**
 * Stand-in for the LiteAV live player (com.tencent.rtmp), whose native SDK cannot run here.
 * Plays the stream with android.media.MediaPlayer into a TextureView inside the TXCloudVideoView,
 * and reports to the listener, on the main thread, PLAY_EVT_PLAY_BEGIN when playback starts, 2006
 * when it ends and PLAY_ERR_NET_DISCONNECT when the stream cannot be played (MediaPlayer plays HLS
 * and HTTP streams, but not RTMP or FLV). Call it on the main thread.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_HLS = 3;

    /** Playback reached the end of the stream. */
    private static final int PLAY_EVT_PLAY_END = 2006;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private TXCloudVideoView mPlayerView;
    private TextureView mTextureView;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private ITXLivePlayListener mListener;

    public TXLivePlayer(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** MediaPlayer picks its decoder itself. */
    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    /** Puts a fresh drawing surface into view. */
    public void setPlayerView(TXCloudVideoView view) {
        if (mTextureView != null && mTextureView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mTextureView.getParent()).removeView(mTextureView);
        }
        mPlayerView = view;
        mTextureView = null;
        setSurface(null);
        if (view == null) {
            return;
        }
        mTextureView = new TextureView(view.getContext());
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                setSurface(new Surface(texture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                setSurface(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        view.addView(mTextureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Starts playing url; returns -1 for an empty url. The type does not matter to MediaPlayer. */
    public int startPlay(String url, int playType) {
        stopPlay(false);
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        if (mTextureView == null && mPlayerView != null) {
            setPlayerView(mPlayerView);
        }
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            mp.start();
            report(mp, TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        });
        player.setOnCompletionListener(mp -> report(mp, PLAY_EVT_PLAY_END));
        player.setOnErrorListener((mp, what, extra) -> {
            report(mp, TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
            return true;
        });
        if (mSurface != null) {
            player.setSurface(mSurface);
        }
        try {
            player.setDataSource(mContext, Uri.parse(url));
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            player.release();
            mMediaPlayer = null;
            report(null, TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
        }
        return 0;
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void resume() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            try {
                mMediaPlayer.start();
            } catch (IllegalStateException e) {
                // Not prepared yet; it starts by itself once prepared.
            }
        }
    }

    /** Stops playback; with clearLastFrame the last picture is removed from the view. */
    public int stopPlay(boolean clearLastFrame) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (clearLastFrame && mTextureView != null && mPlayerView != null) {
            mPlayerView.removeView(mTextureView);
            mTextureView = null;
            setSurface(null);
        }
        return 0;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    private void setSurface(Surface surface) {
        if (mSurface != null && mSurface != surface) {
            mSurface.release();
        }
        mSurface = surface;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    /**
     * Tells the listener on the main thread. The app sets its listener just after startPlay, so the
     * listener is read when the event is delivered; events of a player stopped meanwhile are dropped.
     */
    private void report(final MediaPlayer player, final int event) {
        mMainHandler.post(() -> {
            if (mListener != null && player == mMediaPlayer) {
                mListener.onPlayEvent(event, new Bundle());
            }
        });
    }
}
