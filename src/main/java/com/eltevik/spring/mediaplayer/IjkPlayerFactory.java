/*
 * Supplies the video player framework with players that decode through IjkMediaPlayer. Each
 * createPlayer call returns a new IjkPlayer, and each IjkPlayer wraps one IjkMediaPlayer. That
 * IjkMediaPlayer is created in initPlayer, so initPlayer must run before any other method of the
 * player. The ijk listeners forward prepare, completion, error, info and size events to
 * mPlayerEventListener. The buffering percentage is cached locally.
 */
package com.eltevik.spring.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.PlayerFactory;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Makes the video players decode with IjkMediaPlayer (set as the global player in InitUtils).
 */
public class IjkPlayerFactory extends PlayerFactory<IjkPlayerFactory.IjkPlayer> {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }

    @Override
    public IjkPlayer createPlayer(Context context) {
        return new IjkPlayer(context);
    }

    /**
     * Drives one IjkMediaPlayer for a VideoView.
     */
    public static class IjkPlayer extends AbstractPlayer {
        /**
         * Only the application context is kept; setDataSource uses it to open content and resource
         * URIs.
         */
        private final Context mAppContext;
        private IjkMediaPlayer mMediaPlayer;
        private int mBufferedPercent;

        IjkPlayer(Context context) {
            mAppContext = context.getApplicationContext();
        }

        @Override
        public void initPlayer() {
            // A new IjkMediaPlayer per call; after release the old one cannot be reused, so
            // initPlayer is the way to get a working player again.
            mMediaPlayer = new IjkMediaPlayer();
            // The VideoView starts playing itself once it is told the source is prepared.
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0L);
            // Seeks land on the requested time instead of the nearest key frame.
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);
            mMediaPlayer.setOnPreparedListener(mp -> mPlayerEventListener.onPrepared());
            mMediaPlayer.setOnCompletionListener(mp -> mPlayerEventListener.onCompletion());
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mPlayerEventListener.onError();
                // Returning true marks the error as handled by the listener.
                return true;
            });
            mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
                mPlayerEventListener.onInfo(what, extra);
                return true;
            });
            // Cached here because getBufferedPercentage reads this value, not the player.
            mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> mBufferedPercent = percent);
            mMediaPlayer.setOnVideoSizeChangedListener((IMediaPlayer mp, int width, int height, int sarNum, int sarDen) -> {
                // Zero or negative sizes are dropped, so the listener only hears real video
                // dimensions.
                if (width > 0 && height > 0) mPlayerEventListener.onVideoSizeChanged(width, height);
            });
        }

        /**
         * content:// and android.resource:// sources are opened through the Context; the others by
         * path or URL with the headers.
         */
        @Override
        public void setDataSource(String path, Map<String, String> headers) {
            try {
                Uri uri = Uri.parse(path);
                if ("content".equals(uri.getScheme()) || "android.resource".equals(uri.getScheme())) {
                    mMediaPlayer.setDataSource(mAppContext, uri);
                } else {
                    mMediaPlayer.setDataSource(path, headers);
                }
            } catch (Exception e) {
                // A bad source is reported as a player error instead of being thrown to the
                // caller.
                mPlayerEventListener.onError();
            }
        }

        @Override
        public void prepareAsync() {
            mMediaPlayer.prepareAsync();
        }

        @Override
        public void start() {
            mMediaPlayer.start();
        }

        @Override
        public void pause() {
            mMediaPlayer.pause();
        }

        @Override
        public void reset() {
            mMediaPlayer.reset();
            // Zeroed so a new source does not start with the previous source's buffer level.
            mBufferedPercent = 0;
        }

        @Override
        public void release() {
            mMediaPlayer.release();
        }

        @Override
        public boolean isPlaying() {
            return mMediaPlayer.isPlaying();
        }

        @Override
        public void seekTo(long time) {
            mMediaPlayer.seekTo(time);
        }

        @Override
        public long getCurrentPosition() {
            return mMediaPlayer.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            return mMediaPlayer.getDuration();
        }

        @Override
        public int getBufferedPercentage() {
            return mBufferedPercent;
        }

        @Override
        public void setSurface(Surface surface) {
            mMediaPlayer.setSurface(surface);
        }

        @Override
        public void setLooping(boolean isLooping) {
            mMediaPlayer.setLooping(isLooping);
        }
    }
}
