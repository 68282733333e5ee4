/*
 * Pairs a list position with a comment count, both public and set together.
 */
package com.eltevik.spring.events;

public class CommentEvent {
    public int position;

    public int commentCount;

    public CommentEvent(int position, int commentCount) {
        this.position = position;
        this.commentCount = commentCount;
    }
}
