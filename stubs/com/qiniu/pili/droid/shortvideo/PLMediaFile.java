package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which no registry serves.
 * Reads a video file's duration, size and bitrate, and its frames, through MediaMetadataRetriever.
 * A file that cannot be read reports 0 for each value and no frames.
 */
public class PLMediaFile {
    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
    private boolean mReadable;
    private long mDurationMs;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoBitrate;

    public PLMediaFile(String path) {
        try {
            mRetriever.setDataSource(path);
            mReadable = true;
            mDurationMs = number(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mVideoWidth = (int) number(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            mVideoHeight = (int) number(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // The container's bitrate (audio included), in bits per second.
            mVideoBitrate = (int) number(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        } catch (RuntimeException e) {
            mReadable = false;
        }
    }

    public long getDurationMs() {
        return mDurationMs;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoBitrate() {
        return mVideoBitrate;
    }

    /**
     * The frame at timeMs, or with isKeyFrame the key frame nearest to it; null when none can be read.
     * The frame carries the requested time, as the retriever does not tell a key frame's own time.
     */
    public synchronized PLVideoFrame getVideoFrameByTime(long timeMs, boolean isKeyFrame) {
        if (!mReadable) {
            return null;
        }
        int option = isKeyFrame ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST;
        Bitmap bitmap;
        try {
            bitmap = mRetriever.getFrameAtTime(timeMs * 1000, option);
        } catch (RuntimeException e) {
            bitmap = null;
        }
        return bitmap == null ? null : new PLVideoFrame(bitmap, timeMs);
    }

    public synchronized void release() {
        if (!mReadable) {
            return;
        }
        mReadable = false;
        try {
            mRetriever.release();
        } catch (Exception e) {
            // Already released.
        }
    }

    private long number(int key) {
        String value = mRetriever.extractMetadata(key);
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
