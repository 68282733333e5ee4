/*
 * Holds one host record with counts, names, an icon, like state and a selection flag, with plain
 * getters and setters. It uses default Java serialization with no declared serialVersionUID, so
 * the runtime derives one from the class shape and adding or changing fields makes older
 * serialized copies unreadable. toString prints every field but the selection flag.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;

public class UserHostBean implements Serializable {
    private int fFansCount;
    private String fHostDetail;
    private String fHostId;
    private String fHostName;
    private int fLevel;
    private String imgIcon;
    private boolean isLike;
    private String likeTime;
    private String fType;
    /**
     * The only field with an explicit initializer and the only one left out of toString.
     */
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setfType(String fType) {
        this.fType = fType;
    }

    public String getfType() {
        return fType;
    }

    public int getFFansCount() {
        return fFansCount;
    }

    public void setFFansCount(int fFansCount) {
        this.fFansCount = fFansCount;
    }

    public String getFHostDetail() {
        return fHostDetail;
    }

    public void setFHostDetail(String fHostDetail) {
        this.fHostDetail = fHostDetail;
    }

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

    public int getFLevel() {
        return fLevel;
    }

    public void setFLevel(int fLevel) {
        this.fLevel = fLevel;
    }

    public String getImgIcon() {
        return imgIcon;
    }

    public void setImgIcon(String imgIcon) {
        this.imgIcon = imgIcon;
    }

    /**
     * Boolean getter for isLike, named with a doubled "Is" prefix.
     */
    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean like) {
        isLike = like;
    }

    public String getLikeTime() {
        return likeTime;
    }

    public void setLikeTime(String likeTime) {
        this.likeTime = likeTime;
    }


    /**
     * String fields are wrapped in single quotes, so a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "UserHostBean{" +
                "fFansCount=" + fFansCount +
                ", fHostDetail='" + fHostDetail + '\'' +
                ", fHostId='" + fHostId + '\'' +
                ", fHostName='" + fHostName + '\'' +
                ", fLevel=" + fLevel +
                ", imgIcon='" + imgIcon + '\'' +
                ", isLike=" + isLike +
                ", likeTime='" + likeTime + '\'' +
                ", fType='" + fType + '\'' +
                '}';
    }
}
