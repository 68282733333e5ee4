package com.qiniu.pili.droid.shortvideo;

/**
 * Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which no registry serves.
 * Microphone channel configuration (an AudioFormat.CHANNEL_IN_* value); kept only.
 */
public class PLMicrophoneSetting {
    private int mChannelConfig;

    public PLMicrophoneSetting setChannelConfig(int channelConfig) {
        mChannelConfig = channelConfig;
        return this;
    }
}
