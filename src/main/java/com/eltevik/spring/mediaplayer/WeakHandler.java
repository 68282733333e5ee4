package com.eltevik.spring.mediaplayer;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * A Handler of the creating thread's looper that holds its owner weakly, so pending messages do not
 * keep a finished activity or service alive. getOwner() is null once the owner has been collected.
 */
public abstract class WeakHandler<T> extends Handler {
    private final WeakReference<T> mOwner;

    public WeakHandler(T owner) {
        mOwner = new WeakReference<>(owner);
    }

    public T getOwner() {
        return mOwner.get();
    }
}
