/*
 * Wraps one chat text string in a public, mutable field.
 */
package com.eltevik.spring.events;

public class NoSendChatMessageEvent {
    public String chatString;

    public NoSendChatMessageEvent(String chatString) {
        this.chatString = chatString;
    }
}
