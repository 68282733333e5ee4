/*
 * Abstract BaseAdapter base that declares, for lists of TopicCommentEntity rows, deleting an item,
 * updating cached data as voice or text, starting and stopping a row's audio, and reverting an
 * item.
 */
package com.eltevik.spring.adapter;

import android.widget.BaseAdapter;

import com.eltevik.spring.bean.TopicCommentEntity;

public abstract class RefreshDeleteAdapter<T> extends BaseAdapter {
    public abstract void deleteItem(int position);

    public abstract void updateCacheDate(TopicCommentEntity comment, boolean isVoice);

    public abstract void startPlayAudio(int position, TopicCommentEntity comment);

    public abstract void stopPlayAudio(int position, TopicCommentEntity comment);

    public abstract void revertItem(int position, TopicCommentEntity comment);
}
