/*
 * A Serializable holder of one column's data, so it can travel in an Intent or Bundle. Apart from
 * getters and setters, its only logic is getHostNames, which turns the hosts list into one line of
 * text. The nested HostsBean adds nothing to UserHostBean, so each host carries the same fields as
 * a user entry.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Details of a column: its channel, hosts, live stream, chat room, community and the user's
 * relation to it.
 */
public class ColumnDataEntity implements Serializable {

    private String fColumnId;
    private String fName;
    private String fPicture;
    private String fRectanglePicture;
    private String fBriefIntroduction;
    private String fShowTime;
    /**
     * This is a primitive int, so if it is never set it reads as 0.
     */
    private int fCollectNum;
    private String fMediaId;
    private String fMediaName;
    private String fPhone;
    private String fChatRoomId;
    private String fCommunityId;
    private String fOtherAudioLiveUrl;
    private String fVideoLiveUrl;
    /**
     * Both flags are primitives and read false when never set; their accessors are
     * isIsCollect/setIsCollect and isManager/setManager, and callers must use those names as
     * written.
     */
    private boolean isCollect;
    private boolean isManager;
    /**
     * Null when the data carries no current programme.
     */
    private CurrentLiveProgramBean currentLiveProgram;
    private List<HostsBean> hosts;

    /**
     * Host names joined with spaces, or "" without hosts.
     */
    public String getHostNames() {
        StringBuilder builder = new StringBuilder();
        if (hosts != null) {
            for (HostsBean host : hosts) {
                // A separator goes in only before the second and later names, so there is no
                // leading or trailing space: hosts A and B give "A B", and one host gives just its
                // name.
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                // StringBuilder appends a null host name as the text null.
                builder.append(host.getFHostName());
            }
        }
        // A null or empty hosts list leaves the builder empty, so the result is "".
        return builder.toString();
    }

    public String getFColumnId() {
        return fColumnId;
    }

    public void setFColumnId(String fColumnId) {
        this.fColumnId = fColumnId;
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

    public String getFRectanglePicture() {
        return fRectanglePicture;
    }

    public void setFRectanglePicture(String fRectanglePicture) {
        this.fRectanglePicture = fRectanglePicture;
    }

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public void setFBriefIntroduction(String fBriefIntroduction) {
        this.fBriefIntroduction = fBriefIntroduction;
    }

    public String getFShowTime() {
        return fShowTime;
    }

    public void setFShowTime(String fShowTime) {
        this.fShowTime = fShowTime;
    }

    public int getFCollectNum() {
        return fCollectNum;
    }

    public void setFCollectNum(int fCollectNum) {
        this.fCollectNum = fCollectNum;
    }

    public String getFMediaId() {
        return fMediaId;
    }

    public void setFMediaId(String fMediaId) {
        this.fMediaId = fMediaId;
    }

    public String getFMediaName() {
        return fMediaName;
    }

    public void setFMediaName(String fMediaName) {
        this.fMediaName = fMediaName;
    }

    public String getfPhone() {
        return fPhone;
    }

    public void setfPhone(String fPhone) {
        this.fPhone = fPhone;
    }

    public String getfChatRoomId() {
        return fChatRoomId;
    }

    public void setfChatRoomId(String fChatRoomId) {
        this.fChatRoomId = fChatRoomId;
    }

    public String getfCommunityId() {
        return fCommunityId;
    }

    public void setfCommunityId(String fCommunityId) {
        this.fCommunityId = fCommunityId;
    }

    public String getfOtherAudioLiveUrl() {
        return fOtherAudioLiveUrl;
    }

    public void setfOtherAudioLiveUrl(String fOtherAudioLiveUrl) {
        this.fOtherAudioLiveUrl = fOtherAudioLiveUrl;
    }

    public String getfVideoLiveUrl() {
        return fVideoLiveUrl;
    }

    public void setfVideoLiveUrl(String fVideoLiveUrl) {
        this.fVideoLiveUrl = fVideoLiveUrl;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean isManager) {
        this.isManager = isManager;
    }

    public CurrentLiveProgramBean getCurrentLiveProgram() {
        return currentLiveProgram;
    }

    public void setCurrentLiveProgram(CurrentLiveProgramBean currentLiveProgram) {
        this.currentLiveProgram = currentLiveProgram;
    }

    public List<HostsBean> getHosts() {
        return hosts;
    }

    public void setHosts(List<HostsBean> hosts) {
        this.hosts = hosts;
    }

    /**
     * An empty subclass: host entries get their own type within the column but keep every
     * UserHostBean field.
     */
    public static class HostsBean extends UserHostBean {
    }
}
