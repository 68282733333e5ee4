package com.eltevik.mediaplayer;

// Events SpringAudioService sends to each registered client.
interface IAudioServiceCallback {
    void update();
    void updateProgress();
    void updateBuffer(int percent);
    void programChange();
    void onBufferUpdateStart();
    void onBufferUpdateEnd();
    void onPlayFinish();
    void onPlaying(String playId);
}
