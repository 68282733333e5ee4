/*
 * Carries one tapIs flag, false by default from the empty constructor and changeable through its
 * setter.
 */
package com.eltevik.spring.events;

public class MessageToTopEvent {
    private boolean tapIs;

    public MessageToTopEvent() {

    }

    public MessageToTopEvent(boolean tapIs) {
        this.tapIs = tapIs;
    }

    public boolean isTapIs() {
        return tapIs;
    }

    public void setTapIs(boolean tapIs) {
        this.tapIs = tapIs;
    }
}
