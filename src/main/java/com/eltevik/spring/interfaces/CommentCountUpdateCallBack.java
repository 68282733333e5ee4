/*
 * Callback that receives an updated comment count as an int.
 */
package com.eltevik.spring.interfaces;

public interface CommentCountUpdateCallBack {
    void commentUpdate(int count);
}
