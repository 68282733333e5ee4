package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

/**
 * Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which no registry serves.
 * One video frame as a bitmap, with the time it was asked for.
 */
public class PLVideoFrame {
    private final Bitmap mBitmap;
    private final long mTimestampMs;

    PLVideoFrame(Bitmap bitmap, long timestampMs) {
        mBitmap = bitmap;
        mTimestampMs = timestampMs;
    }

    public Bitmap toBitmap() {
        return mBitmap;
    }

    public long getTimestampMs() {
        return mTimestampMs;
    }
}
