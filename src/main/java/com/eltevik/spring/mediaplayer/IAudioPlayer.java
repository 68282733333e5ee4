/*
 * Callbacks through which playback reports updates, progress, buffering, completion, the current
 * title and program changes.
 */
package com.eltevik.spring.mediaplayer;

/**
 * 音频播放回调接口
 */

public interface IAudioPlayer {

    void update();
    void updateProgress();
    void BufferUpdateStart();
    void updateBuffer(int percent);
    void BufferUpdateEnd();
    void playFinish();
    void playing(String title);
    void programChange();//节目改变

}
