/*
 * Wraps one public boolean flag, isBigText, set by its constructor.
 */
package com.eltevik.spring.events;

public class BigTextEvent {
    public boolean isBigText;

    public BigTextEvent(boolean isBigText) {
        this.isBigText = isBigText;
    }
}
