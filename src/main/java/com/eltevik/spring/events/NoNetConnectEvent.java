/*
 * Carries no fields; its type alone tells receivers of the condition.
 */
package com.eltevik.spring.events;

public class NoNetConnectEvent {

    public NoNetConnectEvent() {
    }
}
