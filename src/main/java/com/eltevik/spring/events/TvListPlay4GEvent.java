/*
 * Holds no fields; the event's type is the only information it carries.
 */
package com.eltevik.spring.events;

public class TvListPlay4GEvent {
    public TvListPlay4GEvent() {

    }
}
