/*
 * Wraps one comment string in a public field for receivers.
 */
package com.eltevik.spring.events;

public class NoCommentMessageEvent {
    public String commentString;

    public NoCommentMessageEvent(String commentString) {
        this.commentString = commentString;
    }
}
