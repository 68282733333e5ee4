/*
 * Declares one method that returns a title String.
 */
package com.eltevik.spring.bean;

public interface TitleHolderInter {
    String getTitle();
}
