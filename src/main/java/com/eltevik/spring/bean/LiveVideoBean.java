/*
 * Plain holder for a video item's name, collect count, picture and show time. All four are kept as
 * strings with no conversion or checks, so fCollectNum and fShowTime are stored exactly as given
 * rather than as numbers or dates.
 */
package com.eltevik.spring.bean;

public class LiveVideoBean {
    private String fName;
    private String fCollectNum;
    private String fPicture;
    private String fShowTime;
    public String getFShowTime() {
        return fShowTime;
    }

    public void setFShowTime(String fShowTime) {
        this.fShowTime = fShowTime;
    }

    public String getFPicture() {
        return fPicture;
    }

    public void setFPicture(String fPicture) {
        this.fPicture = fPicture;
    }


    public String getFCollectNum() {
        return fCollectNum;
    }

    public void setFCollectNum(String fCollectNum) {
        this.fCollectNum = fCollectNum;
    }

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }
}
