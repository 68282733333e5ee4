/*
 * Groups activity entries into two lists, top and started, each of WonderfulItemEntity. The lists
 * are stored and returned exactly as given and stay null until they are set.
 */
package com.eltevik.spring.bean;

import java.util.List;

public class WonderfulListEntity {
    private List<WonderfulItemEntity> top;
    private List<WonderfulItemEntity> started;

    public List<WonderfulItemEntity> getTop() {
        return top;
    }

    public void setTop(List<WonderfulItemEntity> top) {
        this.top = top;
    }

    public List<WonderfulItemEntity> getStarted() {
        return started;
    }

    public void setStarted(List<WonderfulItemEntity> started) {
        this.started = started;
    }
}
