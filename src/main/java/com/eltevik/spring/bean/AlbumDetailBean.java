package com.eltevik.spring.bean;

import java.util.List;

/**
 * Sounds of an album (one page, or the ones near a sound) with the album info and the album's sound
 * count.
 */
public class AlbumDetailBean {

    private AlbuminfoBean albuminfo;
    private List<SoundBean> sounds;
    private int total;

    public AlbuminfoBean getAlbuminfo() {
        return albuminfo;
    }

    public void setAlbuminfo(AlbuminfoBean albuminfo) {
        this.albuminfo = albuminfo;
    }

    public List<SoundBean> getSounds() {
        return sounds;
    }

    public void setSounds(List<SoundBean> sounds) {
        this.sounds = sounds;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
