/*
 * Plain holder for one user entry: host id, host name, level, icon and a like flag, each read and
 * written only through its getter and setter. It is not Parcelable, and each field keeps its Java
 * default until set.
 */
package com.eltevik.spring.bean;

public class LikeUserEntity {

    private String fHostId;
    private String fHostName;
    private int fLevel;
    private String imgIcon;
    private boolean isLike;

    public String getFHostId() {
        return fHostId;
    }

    public void setFHostId(String fHostId) {
        this.fHostId = fHostId;
    }

    public String getFHostName() {
        return fHostName;
    }

    public void setFHostName(String fHostName) {
        this.fHostName = fHostName;
    }

    public String getImgIcon() {
        return imgIcon;
    }

    public void setImgIcon(String imgIcon) {
        this.imgIcon = imgIcon;
    }

    public int getFLevel() {
        return fLevel;
    }

    public void setFLevel(int fLevel) {
        this.fLevel = fLevel;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }
}
