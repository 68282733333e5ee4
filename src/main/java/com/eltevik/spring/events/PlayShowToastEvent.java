/*
 * Carries a single showToast flag, public and set by the constructor.
 */
package com.eltevik.spring.events;

public class PlayShowToastEvent {
    public boolean showToast;

    public PlayShowToastEvent(boolean showToast) {
        this.showToast = showToast;
    }
}
