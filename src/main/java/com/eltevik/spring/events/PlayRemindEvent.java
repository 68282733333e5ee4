/*
 * Carries a single showRemind flag set through the constructor.
 */
package com.eltevik.spring.events;

public class PlayRemindEvent {
    public boolean showRemind;

    public PlayRemindEvent(boolean showRemind) {
        this.showRemind = showRemind;
    }
}
