package com.eltevik.spring.adapter;

import android.widget.BaseAdapter;

/**
 * 暂停 - 播放适配器
 */
public abstract class MediaControlAdapter extends BaseAdapter {

    /** 播放 */
    public abstract void startPlayAudio(int position, Object url);

    /** 停止播放 */
    public abstract void stopPlayAudio(int position, Object url);

}
