/*
 * Carries one public isGetCacheData flag set by its constructor.
 */
package com.eltevik.spring.events;

public class SettingCacheDataEvent {
    public boolean isGetCacheData;

    public SettingCacheDataEvent(boolean isGetCacheData) {
        this.isGetCacheData = isGetCacheData;
    }
}
