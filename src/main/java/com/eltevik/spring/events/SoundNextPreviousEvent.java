/*
 * Carries one isRiseOrder flag, public and set by the constructor.
 */
package com.eltevik.spring.events;

public class SoundNextPreviousEvent {
    public boolean isRiseOrder;

    public SoundNextPreviousEvent(boolean isRiseOrder) {
        this.isRiseOrder = isRiseOrder;
    }
}
