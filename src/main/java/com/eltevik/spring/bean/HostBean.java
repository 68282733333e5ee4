/*
 * Holds a host's id, name, icon, level, detail text, fans count, like state and two time strings,
 * and is Serializable. Fields fHostId and fHostDetail each have two getter styles that behave
 * differently: getfHostId returns the stored value unchanged while getFHostId normalizes it, and
 * getfHostDetail fills in placeholder text while getFHostDetail returns the raw field.
 */
package com.eltevik.spring.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class HostBean implements Serializable{

    public String getBlackUserTime() {
        return blackUserTime;
    }

    public void setBlackUserTime(String blackUserTime) {
        this.blackUserTime = blackUserTime;
    }

    public String getLikeTime() {
        return likeTime;
    }

    public void setLikeTime(String likeTime) {
        this.likeTime = likeTime;
    }

    public int getfFansCount() {
        return fFansCount;
    }

    public void setfFansCount(int fFansCount) {
        this.fFansCount = fFansCount;
    }

    private String likeTime;
    private String blackUserTime;
    private int fFansCount;
    private String fHostId;
    private String fHostName;
    private String imgIcon;
    private int fLevel;
    private String  fHostDetail;
    private boolean isLike;

    public String getfHostId() {
        return fHostId;
    }

    public void setfHostId(String fHostId) {
        this.fHostId = fHostId;
    }

    public String getfHostName() {
        return fHostName;
    }

    public void setfHostName(String fHostName) {
        this.fHostName = fHostName;
    }

    public int getfLevel() {
        return fLevel;
    }

    public void setfLevel(int fLevel) {
        this.fLevel = fLevel;
    }

    /**
     * Replaces a null or empty detail with a fixed placeholder and stores it, so the read changes
     * the field and later calls to any getter, toString included, see the placeholder.
     */
    public String getfHostDetail() {
        if(TextUtils.isEmpty(fHostDetail)){
            this.fHostDetail = "还没想好写什么呢";
        }
        return fHostDetail;
    }

    public void setfHostDetail(String fHostDetail) {
        this.fHostDetail = fHostDetail;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    /**
     * Parses the id as a double and truncates it to an int, then writes the result back to the
     * field: "12.0" becomes "12", "3.7" becomes "3". A null or non-numeric id makes Double.valueOf
     * throw, and values above int range cap at Integer.MAX_VALUE.
     */
    public String getFHostId() {
        double d=Double.valueOf(fHostId);
        int i=(int)d;
        return fHostId = i+"";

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

    /**
     * Returns the stored detail as is, possibly null or empty, without the placeholder.
     */
    public String getFHostDetail() {
        return fHostDetail;
    }

    public void setFHostDetail(String fHostDetail) {
        this.fHostDetail = fHostDetail;
    }

    @Override
    public String toString() {
        return "HostBean{" +
                "likeTime='" + likeTime + '\'' +
                ", blackUserTime='" + blackUserTime + '\'' +
                ", fFansCount=" + fFansCount +
                ", fHostId='" + fHostId + '\'' +
                ", fHostName='" + fHostName + '\'' +
                ", imgIcon='" + imgIcon + '\'' +
                ", fLevel=" + fLevel +
                ", fHostDetail='" + fHostDetail + '\'' +
                ", isLike=" + isLike +
                '}';
    }
}
