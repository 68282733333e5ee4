/*
 * Carries a single list position as a public int field.
 */
package com.eltevik.spring.events;

public class ShortVideoShareEvent {
    public int position;

    public ShortVideoShareEvent(int position) {
        this.position = position;
    }
}
