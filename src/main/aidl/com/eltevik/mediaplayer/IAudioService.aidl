package com.eltevik.mediaplayer;

import android.graphics.Bitmap;
import com.eltevik.spring.bean.Media;
import com.eltevik.mediaplayer.IAudioServiceCallback;

// The binder interface of SpringAudioService; SpringAudioServiceController is its only client.
interface IAudioService {
    List<Media> getMediaList();
    int getCurrentPlayPosition();
    void pause();
    void play();
    void stop();
    boolean isPlaying();
    boolean hasMedia();
    String getAlbum();
    String getArtist();
    String getTitle();
    Bitmap getCover();
    void addAudioCallback(IAudioServiceCallback cb);
    void removeAudioCallback(IAudioServiceCallback cb);
    int getTime();
    int getLength();
    void load(in List<String> mediaPathList, int position, boolean play);
    void loadMedia(in List<Media> mediaList, int position, boolean play);
    void append(in List<String> location);
    void appendMedia(in List<Media> mediaList);
    void moveItem(int from, int to);
    void playIndex(int position);
    void remove(int position);
    void removeLocation(String mrl);
    void showWithoutParse(int index);
    void refreshNotification();
    String getCurrentMediaLocation();
    Media getCurrentMedia();
    void next();
    void previous();
    void shuffle();
    int getRepeatType();
    boolean isShuffling();
    float getRate();
    void setRepeatType(int repeatType);
    String getArtistPrev();
    String getArtistNext();
    String getTitlePrev();
    String getTitleNext();
    Bitmap getCoverPrev();
    Bitmap getCoverNext();
    void setTime(long time);
    void detectHeadset(boolean enable);
    List<String> getMediaLocations();
}
