/*
 * Empty marker type, distinct from TvListPlay4GEvent so receivers can tell them apart.
 */
package com.eltevik.spring.events;

public class TvPlay4GEvent {
    public TvPlay4GEvent() {

    }
}
