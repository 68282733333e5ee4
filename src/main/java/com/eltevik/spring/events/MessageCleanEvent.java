/*
 * Carries one cleanIs flag; the no-argument constructor leaves it false, and a setter can change
 * it afterwards.
 */
package com.eltevik.spring.events;

public class MessageCleanEvent {
    private boolean cleanIs;

    public MessageCleanEvent() {

    }

    public MessageCleanEvent(boolean cleanIs) {
        this.cleanIs = cleanIs;
    }

    public boolean isCleanIs() {
        return cleanIs;
    }

    public void setCleanIs(boolean cleanIs) {
        this.cleanIs = cleanIs;
    }
}
