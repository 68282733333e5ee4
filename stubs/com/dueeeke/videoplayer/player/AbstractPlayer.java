/*
 * Stand-in for DKPlayer's com.dueeeke.videoplayer.player.AbstractPlayer (DKPlayer is not served):
 * the decoder a VideoView drives. A PlayerFactory makes one per playback.
 */
package com.dueeeke.videoplayer.player;

import android.view.Surface;

import java.util.Map;

public abstract class AbstractPlayer {
    /** Info codes passed to PlayerEventListener.onInfo (android.media.MediaPlayer's values). */
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    protected PlayerEventListener mPlayerEventListener;

    public void setPlayerEventListener(PlayerEventListener playerEventListener) {
        mPlayerEventListener = playerEventListener;
    }

    /** Creates the underlying player; called once before any other method. */
    public abstract void initPlayer();

    /** A source that cannot be opened is reported through PlayerEventListener.onError. */
    public abstract void setDataSource(String path, Map<String, String> headers);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void reset();

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercentage();

    public abstract void setSurface(Surface surface);

    public abstract void setLooping(boolean isLooping);

    public interface PlayerEventListener {
        void onError();

        void onCompletion();

        void onInfo(int what, int extra);

        void onPrepared();

        void onVideoSizeChanged(int width, int height);
    }
}
