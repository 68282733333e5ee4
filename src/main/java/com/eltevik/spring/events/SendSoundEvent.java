/*
 * Carries one flag reporting whether sending the sound succeeded.
 */
package com.eltevik.spring.events;

public class SendSoundEvent {
    public boolean sendSoundSuccess;

    public SendSoundEvent(boolean sendSoundSuccess) {
        this.sendSoundSuccess = sendSoundSuccess;
    }
}
