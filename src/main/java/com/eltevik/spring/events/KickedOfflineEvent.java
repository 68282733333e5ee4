/*
 * Holds no data; receiving the object itself is the whole signal.
 */
package com.eltevik.spring.events;

public class KickedOfflineEvent {

    public KickedOfflineEvent() {
    }
}
