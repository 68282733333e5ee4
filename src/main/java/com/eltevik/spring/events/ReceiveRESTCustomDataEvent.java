package com.eltevik.spring.events;

/**
 * Custom data the server pushed to an IM group (system messages of a live room), with the group id.
 */
public class ReceiveRESTCustomDataEvent {

    private String groupId;
    private byte[] customData;

    public ReceiveRESTCustomDataEvent(String groupId, byte[] customData) {
        this.groupId = groupId;
        this.customData = customData;
    }

    public String getGroupId() {
        return groupId;
    }

    public byte[] getCustomData() {
        return customData;
    }
}
