package com.eltevik.spring.bean;

import java.io.Serializable;

/**
 * A radio or TV channel (media) as listed by the all-medias request.
 */
public class ChannelDataEntity implements Serializable {

    private String fId;
    private String fName;

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }
}
