/*
 * Groups live events into three lists named ended, top and unEnded. It only stores and returns
 * them by reference, and each list stays null until set.
 */
package com.eltevik.spring.bean;

import java.util.List;

public class LiveBridgeBean {


    private List<LiveBean> ended;
    private List<LiveBean> top;
    private List<LiveBean> unEnded;

    public List<LiveBean> getEnded() {
        return ended;
    }

    public void setEnded(List<LiveBean> ended) {
        this.ended = ended;
    }

    public List<LiveBean> getTop() {
        return top;
    }

    public void setTop(List<LiveBean> top) {
        this.top = top;
    }

    public List<LiveBean> getUnEnded() {
        return unEnded;
    }

    public void setUnEnded(List<LiveBean> unEnded) {
        this.unEnded = unEnded;
    }
}
