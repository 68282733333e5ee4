package com.qiniu.pili.droid.shortvideo;

/**
 * Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which no registry serves.
 * Audio encoding options; kept only, as nothing is encoded here.
 */
public class PLAudioEncodeSetting {
    private boolean mHWCodecEnabled;
    private int mChannels = 1;

    public PLAudioEncodeSetting setHWCodecEnabled(boolean enabled) {
        mHWCodecEnabled = enabled;
        return this;
    }

    public PLAudioEncodeSetting setChannels(int channels) {
        mChannels = channels;
        return this;
    }
}
