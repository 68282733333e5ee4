/*
 * Callback receiving the position of a clicked item.
 */
package com.eltevik.spring.interfaces;

public interface OnItemClickListener {
    void onItemClick(int pos);
}
