/*
 * Wraps one ijkplayer IMediaPlayer together with a playlist and a current index, both restored
 * from HistoryRecord when the object is built. asyncplay creates the player on first use, and
 * initMediaPlayerParameter then attaches the listeners, picks the URL by media type, starts async
 * preparation and records the play. playIndex, next and previous discard the running player and
 * build a fresh one for another index, saving that index. stop and release tear the player down.
 * Most control methods do nothing when no player exists.
 */
package com.eltevik.spring.mediaplayer;

import android.content.Context;
import android.media.AudioManager;

import com.eltevik.spring.bean.Media;

import java.util.List;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IJKMediaPlayer {
    private String TAG = IJKMediaPlayer.class.getSimpleName();
    /**
     * Null until asyncplay runs. It is replaced on every index change and set back to null by stop
     * and release.
     */
    private IMediaPlayer mMediaPlayer = null;
    private List<Media> mMediaList;
    /**
     * -1 means no current item. The starting value comes from HistoryRecord, and stop and release
     * reset it.
     */
    private int mCurrentIndex = -1;
    private int mCurrentBufferPercentage;
    /**
     * Compared in createPlayer. As initialised it equals the class's simple name, which selects
     * the IjkMediaPlayer branch.
     */
    private String MediaType = IJKMediaPlayer.class.getSimpleName();

    private IMediaPlayer.OnPreparedListener mPreparedListener;
    private IMediaPlayer.OnCompletionListener mCompletionListener;
    private IMediaPlayer.OnErrorListener mErrorListener;
    private IMediaPlayer.OnInfoListener mInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener;
    private final HistoryRecord historyRecord;
    private final PlayRecord playRecord;
    private Context mContext;

    public IJKMediaPlayer(Context mContext, IMediaPlayer.OnPreparedListener mPreparedListener, IMediaPlayer.OnCompletionListener mCompletionListener,
                          IMediaPlayer.OnErrorListener mErrorListener, IMediaPlayer.OnInfoListener mInfoListener,
                          IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener) {
        this.mPreparedListener = mPreparedListener;
        this.mCompletionListener = mCompletionListener;
        this.mErrorListener = mErrorListener;
        this.mInfoListener = mInfoListener;
        this.mBufferingUpdateListener = mBufferingUpdateListener;
        this.mContext = mContext;
        historyRecord = new HistoryRecord();
        playRecord = new PlayRecord();
        // The restored list may be null, which is why the accessors below check for null before
        // using it.
        mMediaList = historyRecord.getLastPlayList();
        mCurrentIndex = historyRecord.getLastPlayPosition();
    }

    public IMediaPlayer createPlayer() {

        boolean isLiveStreaming = false;
        // The bounds check keeps a stale saved index from throwing. For example, with 3 items and
        // index 3 the media counts as not live.
        if (mMediaList != null && mCurrentIndex != -1&&mCurrentIndex<mMediaList.size()) {
            Media media = mMediaList.get(mCurrentIndex);
            // Type 2 is the same type that makes initMediaPlayerParameter use the live URL. Here
            // it selects the live buffering options below.
            if (media != null && media.getType() == 2) {
                isLiveStreaming = true;
            }
        }

        if (MediaType.equals(IJKMediaPlayer.class.getSimpleName())) {
            IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();


            // These values work out to 20480 for probesize and 50000 for analyzeduration. Both
            // keep the stream probing short before playback begins.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 20 * 1024L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 50 * 1000L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");
            // 不使用 OpenSL ES 输出音频
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            // 跳帧处理,放CPU处理较慢时，进行跳帧处理，保证音视频同步
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
            // With this option at 0 the player does not start on its own after preparing, so
            // playback waits for an explicit start call.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0L);
            // 设置重连 - 上限次数
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 3L);
            // 设置重连 - 是否
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1L);
            // 清除 DNS 缓存
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);

            // A live stream caps the cache at 3000, turns on the infinite buffer and turns off
            // packet buffering. On-demand media uses the reverse settings.
            if (isLiveStreaming) {

                // 最大缓存时长
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 3000L);
                // 1 播放实时直播流的话需要设置这个为1。 (要求:ffpipeline:ffplay 如果播点播则需要设置为0)
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
                // 0 设置是否开启缓冲 ijkplayer中用packet-buffering标识，0代表不需要，1代表需要
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
            } else {
                // 最大缓存时长
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 0L);
                // 1 播放实时直播流的话需要设置这个为1。 (要求:ffpipeline:ffplay 如果播点播则需要设置为0)
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0L);
                // 0 设置是否开启缓冲 ijkplayer中用packet-buffering标识，0代表不需要，1代表需要
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1L);
            }

            return ijkMediaPlayer;
        } else {
            return new AndroidMediaPlayer();
        }
    }


    /**
     * Only the list changes and is saved. The index and the running player stay as they were, so
     * they can still refer to the old list until playIndex runs.
     */
    public void setMediaList(List<Media> mMediaList) {
        this.mMediaList = mMediaList;
        historyRecord.saveMediaList(mMediaList);
    }

    public List<Media> getMediaList() {
        return mMediaList;
    }

    public int getMediaListSize() {
        return this.mMediaList == null ? 0 : this.mMediaList.size();

    }

    public int getCurrentMediaIndex() {
        return mCurrentIndex;
    }

    /**
     * Saves the index without switching the playing track. Use playIndex to actually switch.
     */
    public void setMediaIndex(int index) {
        this.mCurrentIndex = index;
        historyRecord.saveMediaIndex(index);
    }


    public boolean isPlaying() {
        if (mMediaPlayer == null) {
            return false;
        }
        return mMediaPlayer.isPlaying();
    }

    public void pause() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
    }

    public void startPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * Has two roles. It resumes an existing player that is not playing. With no player, it builds
     * one for the current index and starts preparation, which does not start playback by itself.
     */
    public void asyncplay() {

        if (mMediaPlayer != null) {
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
        } else {
            mMediaPlayer = createPlayer();
            initMediaPlayerParameter();
        }
    }

    /**
     * Requires mMediaPlayer to be non-null. A null list or a bad index makes get throw; the catch
     * below absorbs that and returns before prepareAsync.
     */
    public void initMediaPlayerParameter() {
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);

        // Reset for the new source, so that old buffering progress is not carried over.
        mCurrentBufferPercentage = 0;
        try {

            String availableUrl;
            // Type 1 uses the sound URL, 2 the live URL and 3 the replay URL. Any other type uses
            // the location.
            switch (mMediaList.get(mCurrentIndex).getType()) {
                case 1:
                    availableUrl = mMediaList.get(mCurrentIndex).getFSoundUrl();
                    break;
                case 2:
                    availableUrl = mMediaList.get(mCurrentIndex).getFOtherAudioLiveUrl();
                    break;
                case 3:
                    availableUrl = mMediaList.get(mCurrentIndex).getFReplayUrl();
                    break;
                default:
                    availableUrl = mMediaList.get(mCurrentIndex).getLocation();
                    break;
            }

            // 没有可用的地址时不准备播放
            if (availableUrl == null || availableUrl.length() <= 0) {
                return;
            }
            mMediaPlayer.setDataSource(availableUrl);

        } catch (Exception e) {
            return;
        }
        // The data source must be set before prepareAsync. These setup calls therefore run only
        // after the try block succeeds.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.prepareAsync();

        // The play is counted when preparation is requested, not when sound actually starts.
        playRecord.recordPlayTimes(mMediaList.get(mCurrentIndex));
    }

    /**
     * Only the upper bound is checked. Expects asyncplay to have created a player already, because
     * the current one is stopped and released before the new one is built.
     */
    public void playIndex(int index) {
        if (mMediaList != null && index < mMediaList.size()) {
            this.mCurrentIndex = index;
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = createPlayer();
            initMediaPlayerParameter();
            historyRecord.saveMediaIndex(index);
        }
    }

    /**
     * Does nothing when no player exists. clear() empties the list object itself, which can be the
     * same instance given to setMediaList or returned by getMediaList.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentIndex = -1;
            mMediaList.clear();
            mMediaList = null;
        }
    }

    /**
     * Keeps the list. The -1 index is not written to HistoryRecord, so a new instance still
     * restores the last saved index.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentIndex = -1;
        }
    }

    /**
     * The index is incremented before playIndex, which stores the same value again. With 3 items:
     * at index 1 it plays 2; at index 2, 2 < 2 is false, so it returns false.
     */
    public boolean next() {

        boolean invoked = false;
        if (hasNext()) {
            playIndex(++mCurrentIndex);

            invoked = true;
        }

        return invoked;
    }

    /**
     * Mirrors next. At index 0 nothing happens and it returns false.
     */
    public boolean previous() {
        boolean invoked = false;
        if (hasPrevious()) {
            playIndex(--mCurrentIndex);

            invoked = true;
        }
        return invoked;
    }

    /**
     * Returns false when there is no player, so next() does nothing until asyncplay has created
     * one. hasPrevious does the same for previous().
     */
    public boolean hasNext() {
        if (mMediaPlayer == null) {
            return false;
        }
        return mCurrentIndex < (mMediaList.size() - 1);
    }

    public boolean hasPrevious() {
        if (mMediaPlayer == null) {
            return false;
        }
        return mCurrentIndex > 0;
    }

    /**
     * Volume is applied only while playing, so a call made while paused is lost. The same value
     * goes to both channels.
     */
    public void setVolume(float volume) {
        if (isPlaying()) {
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    public int getTime() {
        if (mMediaPlayer == null) {
            return 0;
        }
        // The long position from the player is narrowed to int. getLength does the same with the
        // duration.
        return (int) mMediaPlayer.getCurrentPosition();
    }

    public int getLength() {
        if (mMediaPlayer == null) {
            return 0;
        }
        return (int) mMediaPlayer.getDuration();
    }

    /**
     * Returns null for a negative index, an index past the end of the list, or a null list.
     */
    public Media getCurrentMedia() {
        if (mCurrentIndex < 0) return null;

        if (mMediaList != null && mCurrentIndex >= mMediaList.size()) return null;
        Media media = null;
        if (mMediaList != null) {
            media = mMediaList.get(mCurrentIndex);
        }
        return media;
    }

    public List<Media> getCurrentMediaList() {
        return mMediaList;
    }

    public boolean hasCurrentMedia() {
        if (mMediaList == null) {
            return false;
        } else {
            return mCurrentIndex >= 0 && mCurrentIndex < mMediaList.size();

        }
    }

    public void seekTo(int position) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
        }
    }

}
