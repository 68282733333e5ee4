package com.eltevik.spring.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable record of an album: an id, a name, a picture, an introduction, sound and play
 * counts, a creation date kept as text, and a list of UserHostBean entries. All of these are
 * stored and returned unchanged through uppercase-F accessors.
 */
public class AlbumTypeBean implements Serializable {

    private String fId;
    private String fName;
    private String fPicture;
    private String fBriefIntroduction;
    /**
     * Both counts are primitive ints and read 0 when never set.
     */
    private int fSoundNum;
    private int fPlayNum;
    /**
     * Kept as a String, so no date parsing or formatting happens here.
     */
    private String fCrdate;
    private List<UserHostBean> hosts;

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public String getFName() {
        return fName;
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

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public void setFBriefIntroduction(String fBriefIntroduction) {
        this.fBriefIntroduction = fBriefIntroduction;
    }

    public int getFSoundNum() {
        return fSoundNum;
    }

    public void setFSoundNum(int fSoundNum) {
        this.fSoundNum = fSoundNum;
    }

    public int getFPlayNum() {
        return fPlayNum;
    }

    public void setFPlayNum(int fPlayNum) {
        this.fPlayNum = fPlayNum;
    }

    public String getFCrdate() {
        return fCrdate;
    }

    public void setFCrdate(String fCrdate) {
        this.fCrdate = fCrdate;
    }

    /**
     * Returns the held list itself, so callers that add or remove entries change this bean's
     * hosts; setHosts likewise keeps the caller's list.
     */
    public List<UserHostBean> getHosts() {
        return hosts;
    }

    public void setHosts(List<UserHostBean> hosts) {
        this.hosts = hosts;
    }
}
