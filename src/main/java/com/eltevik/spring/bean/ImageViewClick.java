/*
 * Carries one position, set only at construction and never changed, for an image click.
 */
package com.eltevik.spring.bean;

public class ImageViewClick {

    private int position;


    public ImageViewClick(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
