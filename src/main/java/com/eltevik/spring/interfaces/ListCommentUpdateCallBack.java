/*
 * Callback receiving a list position and that item's new comment count.
 */
package com.eltevik.spring.interfaces;

public interface ListCommentUpdateCallBack {
    void commentNumUpdate(int pos, int count);
}
