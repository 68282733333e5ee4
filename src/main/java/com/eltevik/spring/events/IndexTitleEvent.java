/*
 * Same shape as IndexEvent: a title index plus a popup-origin flag, both set once.
 */
package com.eltevik.spring.events;

public class IndexTitleEvent {

    public int index;

    /**
     * 是否来自弹框
     */
    public boolean fromPopWindow;

    public IndexTitleEvent(int index, boolean fromPopWindow) {
        this.index = index;
        this.fromPopWindow = fromPopWindow;
    }

}
