/*
 * Declares one method returning an image resource id for an icon holder.
 */
package com.eltevik.spring.bean;

public interface IconHolderInter {

    int getImageResourceId();
}
