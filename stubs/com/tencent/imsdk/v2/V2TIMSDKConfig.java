package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM (com.tencent.imsdk.v2), whose native SDK cannot run here; part of a small in-memory IM in the app's process.
 * Init options; the in-process IM writes no log of its own, so the level is only kept.
 */
public class V2TIMSDKConfig {
    public static final int V2TIM_LOG_INFO = 4;

    private int mLogLevel = V2TIM_LOG_INFO;

    public void setLogLevel(int logLevel) {
        mLogLevel = logLevel;
    }
}
