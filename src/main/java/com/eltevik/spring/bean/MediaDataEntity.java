/*
 * Holds one live channel's data: id, name, picture, introduction, per-platform audio addresses, a
 * video address, chat room id, a live switch value, and lists of hosts and columns. It extends
 * ResponseEntity, so these fields sit alongside whatever that base type carries. It adds no logic
 * beyond accessors and a toString that prints every field declared here.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 音视频直播页数据结构
 */
public class MediaDataEntity extends ResponseEntity implements Serializable {
    /**
     * fId : 频道编号
     * fName : 频道名称
     * fPicture : 频道图片
     * fBriefIntroduction : 频道简介
     * fIosAudioLiveUrl : IOS端频道音频直播地址
     * fOtherAudioLiveUrl : 其他端频道音频直播地址
     * fVideoLiveUrl: 视频直播地址
     * fChatRoomId : 聊天室编号
     * hosts : 主播列表
     * columns : 栏目列表
     */

    private String fId;
    private String fName;
    private String fPicture;
    private String fBriefIntroduction;
    private String fIosAudioLiveUrl;
    private String fOtherAudioLiveUrl;
    private String fVideoLiveUrl; // 视频直播地址
    private String fChatRoomId;
    //直播开关
    private int fLiveSwitch;

    /**
     * The host and column lists are stored and returned by reference through their accessors, with
     * no copying or null defaulting, so a list that was never set stays null.
     */
    private List<UserHostBean> hosts;

    private List<ColumnEntity> columns;

    /**
     * The live switch and video address use lowercase-f accessor names (getfLiveSwitch,
     * getfVideoLiveUrl), while the other fields use getFX, so callers must use these exact names.
     */
    public int getfLiveSwitch() {
        return fLiveSwitch;
    }

    public void setfLiveSwitch(int fLiveSwitch) {
        this.fLiveSwitch = fLiveSwitch;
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

    public String getFIosAudioLiveUrl() {
        return fIosAudioLiveUrl;
    }

    public void setFIosAudioLiveUrl(String fIosAudioLiveUrl) {
        this.fIosAudioLiveUrl = fIosAudioLiveUrl;
    }

    public String getfVideoLiveUrl() {
        return fVideoLiveUrl;
    }

    public void setfVideoLiveUrl(String fVideoLiveUrl) {
        this.fVideoLiveUrl = fVideoLiveUrl;
    }

    public String getFOtherAudioLiveUrl() {
        return fOtherAudioLiveUrl;
    }

    public void setFOtherAudioLiveUrl(String fOtherAudioLiveUrl) {
        this.fOtherAudioLiveUrl = fOtherAudioLiveUrl;
    }

    public String getFChatRoomId() {
        return fChatRoomId;
    }

    public void setFChatRoomId(String fChatRoomId) {
        this.fChatRoomId = fChatRoomId;
    }

    public List<UserHostBean> getHosts() {
        return hosts;
    }

    public void setHosts(List<UserHostBean> hosts) {
        this.hosts = hosts;
    }

    public List<ColumnEntity> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnEntity> columns) {
        this.columns = columns;
    }

    /**
     * Lists are appended through their own toString, so hosts and columns print as their elements'
     * text, or "null" when unset; fields of the base class are not included.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MediaDataEntity{");
        sb.append("fId='").append(fId).append('\'');
        sb.append(", fName='").append(fName).append('\'');
        sb.append(", fPicture='").append(fPicture).append('\'');
        sb.append(", fBriefIntroduction='").append(fBriefIntroduction).append('\'');
        sb.append(", fIosAudioLiveUrl='").append(fIosAudioLiveUrl).append('\'');
        sb.append(", fOtherAudioLiveUrl='").append(fOtherAudioLiveUrl).append('\'');
        sb.append(", fVideoLiveUrl='").append(fVideoLiveUrl).append('\'');
        sb.append(", fChatRoomId='").append(fChatRoomId).append('\'');
        sb.append(", fLiveSwitch=").append(fLiveSwitch);
        sb.append(", hosts=").append(hosts);
        sb.append(", columns=").append(columns);
        sb.append('}');
        return sb.toString();
    }
}
