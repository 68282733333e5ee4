package com.eltevik.spring.bean;

/**
 * An entry of the play list sheet: its title, the programme or sound id and whether it is playing.
 */
public class PlayListBean {

    private String fName;
    private String fId;
    private boolean plaing;

    public PlayListBean(String fName, String fId) {
        this.fName = fName;
        this.fId = fId;
    }

    public String getfName() {
        return fName;
    }

    public String getfId() {
        return fId;
    }

    public boolean isPlaing() {
        return plaing;
    }

    public void setPlaing(boolean plaing) {
        this.plaing = plaing;
    }
}
