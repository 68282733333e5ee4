package com.eltevik.spring.bean;

import java.io.Serializable;

/**
 * The user's own profile as edited on the profile screens.
 */
public class UserInfoDataEntity implements Serializable {

    private String fName;
    private String fHostDetail;
    private String imgIcon;
    private String fBirthday;
    private String fBrief;
    private String fPlace;
    private String fSex;
    private String fBackgroundPic;

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getFHostDetail() {
        return fHostDetail;
    }

    public void setFHostDetail(String fHostDetail) {
        this.fHostDetail = fHostDetail;
    }

    public String getImgIcon() {
        return imgIcon;
    }

    public void setImgIcon(String imgIcon) {
        this.imgIcon = imgIcon;
    }

    public String getfBirthday() {
        return fBirthday;
    }

    public void setfBirthday(String fBirthday) {
        this.fBirthday = fBirthday;
    }

    public String getfBrief() {
        return fBrief;
    }

    public void setfBrief(String fBrief) {
        this.fBrief = fBrief;
    }

    public String getfPlace() {
        return fPlace;
    }

    public void setfPlace(String fPlace) {
        this.fPlace = fPlace;
    }

    public String getfSex() {
        return fSex;
    }

    public void setfSex(String fSex) {
        this.fSex = fSex;
    }

    public String getfBackgroundPic() {
        return fBackgroundPic;
    }

    public void setfBackgroundPic(String fBackgroundPic) {
        this.fBackgroundPic = fBackgroundPic;
    }
}
