/*
 * Carries one Android Bitmap; the constructor stores the reference rather than a copy.
 */
package com.eltevik.spring.events;

import android.graphics.Bitmap;

public class PlVideoFrameEvent {
    public Bitmap frameBitmap;

    public PlVideoFrameEvent(Bitmap frameBitmap) {
        this.frameBitmap = frameBitmap;
    }
}
