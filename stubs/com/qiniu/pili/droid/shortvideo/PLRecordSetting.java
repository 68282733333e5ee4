package com.qiniu.pili.droid.shortvideo;

/**
 * Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which no registry serves.
 * Recording limits and where recorded files go.
 */
public class PLRecordSetting {
    private long mMaxRecordDuration;
    private String mVideoCacheDir;
    private String mVideoFilepath;

    public PLRecordSetting setMaxRecordDuration(long durationMs) {
        mMaxRecordDuration = durationMs;
        return this;
    }

    public long getMaxRecordDuration() {
        return mMaxRecordDuration;
    }

    public PLRecordSetting setVideoCacheDir(String dir) {
        mVideoCacheDir = dir;
        return this;
    }

    public PLRecordSetting setVideoFilepath(String filepath) {
        mVideoFilepath = filepath;
        return this;
    }
}
