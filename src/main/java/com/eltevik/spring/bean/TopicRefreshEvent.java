/*
 * Carries a single refresh flag, set at construction and publicly writable.
 */
package com.eltevik.spring.bean;

public class TopicRefreshEvent {
    public boolean isRefresh;

    public TopicRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
