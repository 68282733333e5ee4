/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.AndroidMediaPlayer (ijkplayer-java is not
 * served): an IMediaPlayer that hands the playing on to android.media.MediaPlayer. Like ijkplayer it
 * does not throw for calls made in the wrong state: start() while preparing waits for the source,
 * and the others are ignored.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

public class AndroidMediaPlayer extends AbstractMediaPlayer {
    protected final MediaPlayer mInternalMediaPlayer = new MediaPlayer();
    /** Begin playing as soon as the source is prepared. */
    protected boolean mStartOnPrepared;
    private boolean mPreparing;
    private boolean mPrepared;
    private boolean mStartPending;
    private boolean mReleased;

    public AndroidMediaPlayer() {
        mInternalMediaPlayer.setOnPreparedListener(mp -> {
            mPreparing = false;
            mPrepared = true;
            if (mStartOnPrepared || mStartPending) {
                mStartPending = false;
                mp.start();
            }
            notifyOnPrepared();
        });
        mInternalMediaPlayer.setOnCompletionListener(mp -> notifyOnCompletion());
        mInternalMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            mPreparing = false;
            mPrepared = false;
            return notifyOnError(what, extra);
        });
        mInternalMediaPlayer.setOnInfoListener((mp, what, extra) -> notifyOnInfo(what, extra));
        mInternalMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> notifyOnBufferingUpdate(percent));
        mInternalMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> notifyOnVideoSizeChanged(width, height));
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mInternalMediaPlayer.setDataSource(path);
    }

    /**
     * Sends the headers with the request of an http(s) source.
     */
    public void setDataSource(String path, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (headers == null || headers.isEmpty()) {
            mInternalMediaPlayer.setDataSource(path);
        } else {
            mInternalMediaPlayer.setDataSource(path, headers);
        }
    }

    /**
     * For content:// and android.resource:// sources, which only a Context can open.
     */
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mInternalMediaPlayer.setDataSource(context, uri);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        mInternalMediaPlayer.setAudioStreamType(streamType);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mInternalMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setSurface(Surface surface) {
        if (!mReleased) mInternalMediaPlayer.setSurface(surface);
    }

    @Override
    public void setLooping(boolean looping) {
        if (!mReleased) mInternalMediaPlayer.setLooping(looping);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        mPreparing = true;
        mInternalMediaPlayer.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        // A start() while preparing is only recorded here and carried out by the prepared
        // callback, and one before any prepareAsync() is dropped; ijkplayer's AndroidMediaPlayer
        // hands start() straight to MediaPlayer.start().
        if (mPreparing) {
            mStartPending = true;
        } else if (mPrepared) {
            mInternalMediaPlayer.start();
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        mStartPending = false;
        if (mPrepared && mInternalMediaPlayer.isPlaying()) mInternalMediaPlayer.pause();
    }

    @Override
    public void stop() throws IllegalStateException {
        mStartPending = false;
        if (mPrepared) mInternalMediaPlayer.stop();
        mPrepared = false;
    }

    @Override
    public void reset() {
        if (mReleased) return;
        mPreparing = false;
        mPrepared = false;
        mStartPending = false;
        mInternalMediaPlayer.reset();
    }

    @Override
    public void release() {
        if (mReleased) return;
        mReleased = true;
        mPreparing = false;
        mPrepared = false;
        resetListeners();
        mInternalMediaPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && mInternalMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        // A seek before the source is prepared is ignored here, whereas ijkplayer's
        // AndroidMediaPlayer hands seekTo straight to MediaPlayer.
        if (mPrepared) mInternalMediaPlayer.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return mPrepared ? mInternalMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mPrepared ? mInternalMediaPlayer.getDuration() : 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (!mReleased) mInternalMediaPlayer.setVolume(leftVolume, rightVolume);
    }
}
