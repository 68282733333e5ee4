/*
 * Plain data holder filled through setters, with one list of hosts and one list of commenting
 * users beside scalar details. Numbers and flags use Java defaults until set, so an unset field
 * reads as 0, false or null. Ids and times are kept as strings and never parsed here.
 */
package com.eltevik.spring.bean;

import java.util.List;

/**
 * Details of a programme broadcast or a sound as shown on the player screen.
 */
public class ProgramInfoDataEntity {

    private String fId;
    private String fName;
    private String fPicture;
    /**
     * Kept as text, so the class does no date parsing or formatting.
     */
    private String fPresentTime;
    private String fProgramId;
    private String fColumnId;
    private String fMediaId;
    private String fAlbumId;
    private String fReplayUrl;
    private String fPhone;
    /**
     * 0 when the sound may not be downloaded.
     */
    private int fIsDownload;
    /**
     * "1" when the item has an image-text description page.
     */
    private String fIsImageText;
    /**
     * Stored apart from commentUsers; the class never compares the two, so the count can differ
     * from the list size.
     */
    private int fCommentNum;
    private boolean isCollect;
    /**
     * Null until setHosts is called; callers must check before iterating.
     */
    private List<HostsBean> hosts;
    private List<LikeUserEntity> commentUsers;

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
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

    public String getFPresentTime() {
        return fPresentTime;
    }

    public void setFPresentTime(String fPresentTime) {
        this.fPresentTime = fPresentTime;
    }

    public String getFProgramId() {
        return fProgramId;
    }

    public void setFProgramId(String fProgramId) {
        this.fProgramId = fProgramId;
    }

    public String getFColumnId() {
        return fColumnId;
    }

    public void setFColumnId(String fColumnId) {
        this.fColumnId = fColumnId;
    }

    public String getFMediaId() {
        return fMediaId;
    }

    public void setFMediaId(String fMediaId) {
        this.fMediaId = fMediaId;
    }

    public String getfAlbumId() {
        return fAlbumId;
    }

    public void setfAlbumId(String fAlbumId) {
        this.fAlbumId = fAlbumId;
    }

    public String getFReplayUrl() {
        return fReplayUrl;
    }

    public void setFReplayUrl(String fReplayUrl) {
        this.fReplayUrl = fReplayUrl;
    }

    public String getFPhone() {
        return fPhone;
    }

    public void setFPhone(String fPhone) {
        this.fPhone = fPhone;
    }

    /**
     * Returns 0 when never set, since int defaults to 0, so a missing value reads as not
     * downloadable.
     */
    public int getfIsDownload() {
        return fIsDownload;
    }

    public void setfIsDownload(int fIsDownload) {
        this.fIsDownload = fIsDownload;
    }

    /**
     * A String, so compare it to "1" with equals; null when never set.
     */
    public String getfIsImageText() {
        return fIsImageText;
    }

    public void setfIsImageText(String fIsImageText) {
        this.fIsImageText = fIsImageText;
    }

    public int getfCommentNum() {
        return fCommentNum;
    }

    public void setfCommentNum(int fCommentNum) {
        this.fCommentNum = fCommentNum;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public List<HostsBean> getHosts() {
        return hosts;
    }

    public void setHosts(List<HostsBean> hosts) {
        this.hosts = hosts;
    }

    public List<LikeUserEntity> getCommentUsers() {
        return commentUsers;
    }

    public void setCommentUsers(List<LikeUserEntity> commentUsers) {
        this.commentUsers = commentUsers;
    }

    /**
     * Declares no members of its own, so every host field comes from UserHostBean.
     */
    public static class HostsBean extends UserHostBean {
    }
}
