/*
 * Album details with a CategoryBean, text fields, counts and a UserHostBean list. Two getters
 * derive display values instead of returning fields as stored: one gives the name cut to 17
 * characters, and the other gives the play count turned into a String by NumberUtils.
 */
package com.eltevik.spring.bean;

import android.text.TextUtils;

import com.eltevik.spring.utils.tool.NumberUtils;

import java.util.List;

public class AlbuminfoBean {

    private CategoryBean category;
    private String fBriefIntroduction;
    private String fCrdate;
    private String fId;
    private String fName;
    private String fPicture;
    private int fPlayNum;
    private int fSoundNum;
    private List<UserHostBean> hosts;

    public CategoryBean getCategory() {
        return category;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public void setFBriefIntroduction(String fBriefIntroduction) {
        this.fBriefIntroduction = fBriefIntroduction;
    }

    public String getFCrdate() {
        return fCrdate;
    }

    public void setFCrdate(String fCrdate) {
        this.fCrdate = fCrdate;
    }

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public String getFName() {
        return fName;
    }

    /**
     * Null or empty names, and names under 17 characters, come back as they are. A name of 17 or
     * more characters keeps its first 17 characters plus "...", so a 17-character name also gains
     * the dots and a 25-character name becomes 20 characters.
     */
    public String getShortFName() {
        if (TextUtils.isEmpty(fName))
            return fName;
        if (fName.length() < 17)
            return fName;
        return fName.substring(0, 17) + "...";
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getFPicture() {
        return fPicture;
    }

    public void setFPicture(String fPicture) {
        this.fPicture = fPicture;
    }

    /**
     * Returns a String although the field and setter use int, so the getter and setter do not form
     * one property of a single type.
     */
    public String getFPlayNum() {
        return NumberUtils.getString(fPlayNum);
    }

    public void setFPlayNum(int fPlayNum) {
        this.fPlayNum = fPlayNum;
    }

    public int getFSoundNum() {
        return fSoundNum;
    }

    public void setFSoundNum(int fSoundNum) {
        this.fSoundNum = fSoundNum;
    }


    public List<UserHostBean> getHosts() {
        return hosts;
    }

    public void setHosts(List<UserHostBean> hosts) {
        this.hosts = hosts;
    }


}
