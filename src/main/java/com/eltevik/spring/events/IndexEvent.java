/*
 * Carries a selected index and whether the selection came from a popup window.
 */
package com.eltevik.spring.events;

public class IndexEvent {

    /**
     * 自定义EventBus参数，选中的下标位置
     */
    public int index;

    public boolean fromPopWindow;

    public IndexEvent(int index, boolean fromPopWindow) {
        this.index = index;
        this.fromPopWindow = fromPopWindow;
    }

}
