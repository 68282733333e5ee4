/*
 * Stores encoding options through chained setters that each return this; the constructor ignores
 * its context, and no getter reads the stored values.
 */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

/**
 * Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which no registry serves.
 * Video encoding options; kept only, as nothing is encoded here.
 */
public class PLVideoEncodeSetting {
    public enum VIDEO_ENCODING_SIZE_LEVEL {
        VIDEO_ENCODING_SIZE_LEVEL_240P,
        VIDEO_ENCODING_SIZE_LEVEL_360P,
        VIDEO_ENCODING_SIZE_LEVEL_480P,
        VIDEO_ENCODING_SIZE_LEVEL_544P,
        VIDEO_ENCODING_SIZE_LEVEL_720P,
        VIDEO_ENCODING_SIZE_LEVEL_1088P
    }

    private VIDEO_ENCODING_SIZE_LEVEL mSizeLevel = VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_480P;
    private int mBitrate;
    private boolean mHWCodecEnabled;
    private boolean mConstFrameRateEnabled;

    public PLVideoEncodeSetting(Context context) {
    }

    public PLVideoEncodeSetting setEncodingSizeLevel(VIDEO_ENCODING_SIZE_LEVEL level) {
        mSizeLevel = level;
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) {
        mBitrate = bitrate;
        return this;
    }

    public PLVideoEncodeSetting setHWCodecEnabled(boolean enabled) {
        mHWCodecEnabled = enabled;
        return this;
    }

    public PLVideoEncodeSetting setConstFrameRateEnabled(boolean enabled) {
        mConstFrameRateEnabled = enabled;
        return this;
    }
}
