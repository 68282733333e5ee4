/*
 * Carries the chosen module position as one public int field.
 */
package com.eltevik.spring.events;

public class SearchModuleEvent {
    public int selectModulePosition;

    public SearchModuleEvent(int selectModulePosition) {
        this.selectModulePosition = selectModulePosition;
    }
}
