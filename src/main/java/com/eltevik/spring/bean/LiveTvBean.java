/*
 * Carries one live channel: name, picture, introduction, audio and video stream addresses per
 * platform, a live switch value, a chat room id, a font colour and its list of LiveColumnsBean
 * columns. Besides getters and setters it implements Android Parcelable so it can be passed
 * between components. writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an
 * instance by calling the Parcel constructor, which reads them back in that same order.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveTvBean implements Parcelable {
    /**
     * Required by Parcelable: the platform calls createFromParcel to rebuild an instance from a
     * Parcel and newArray to allocate arrays of this type.
     */
    public static final Creator<LiveTvBean> CREATOR = new Creator<LiveTvBean>() {
        @Override
        public LiveTvBean createFromParcel(Parcel in) {
            return new LiveTvBean(in);
        }

        @Override
        public LiveTvBean[] newArray(int size) {
            return new LiveTvBean[size];
        }
    };
    // 频道编号
    private int fId;
    // 频道名称
    private String fName;
    // 频道图片
    private String fPicture;
    // 频道简介
    private String fBriefIntroduction;
    // IOS端频道音频直播地址
    private String fIosAudioLiveUrl;
    // 其他端频道音频直播地址
    private String fOtherAudioLiveUrl;
    // 直播开关
    private int fLiveSwitch;
    // 直播聊天室编号
    private String fChatRoomId;
    // 直播栏目列表
    private List<LiveColumnsBean> columns;
    // 视频直播地址
    private String fVideoLiveUrl;
    //IOS直播地址
    private String fIosVideoLiveUrl;

    private String fFontColor;//字体颜色


    public String getfFontColor() {
        return fFontColor;
    }

    public void setfFontColor(String fFontColor) {
        this.fFontColor = fFontColor;
    }

    public int getFId() {
        return fId;
    }

    public void setFId(int fId) {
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

    public String getFOtherAudioLiveUrl() {
        return fOtherAudioLiveUrl;
    }

    public void setFOtherAudioLiveUrl(String fOtherAudioLiveUrl) {
        this.fOtherAudioLiveUrl = fOtherAudioLiveUrl;
    }

    public int getFLiveSwitch() {
        return fLiveSwitch;
    }

    public void setFLiveSwitch(int fLiveSwitch) {
        this.fLiveSwitch = fLiveSwitch;
    }

    public String getFChatRoomId() {
        return fChatRoomId;
    }

    public void setFChatRoomId(String fChatRoomId) {
        this.fChatRoomId = fChatRoomId;
    }

    public List<LiveColumnsBean> getColumns() {
        return columns;
    }

    public void setColumns(List<LiveColumnsBean> columns) {
        this.columns = columns;
    }

    /**
     * No-argument constructor, kept alongside the protected Parcel constructor so the object can
     * also be built empty and filled through setters.
     */
    public LiveTvBean() {

    }

    public String getFVideoLiveUrl() {
        return fVideoLiveUrl;
    }

    public void setFVideoLiveUrl(String fVideoLiveUrl) {
        this.fVideoLiveUrl = fVideoLiveUrl;
    }

    public String getFIosVideoLiveUrl() {
        return fIosVideoLiveUrl;
    }

    public void setFIosVideoLiveUrl(String fIosVideoLiveUrl) {
        this.fIosVideoLiveUrl = fIosVideoLiveUrl;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: fId, five strings, fLiveSwitch,
     * fChatRoomId, the column list, then three strings ending with fFontColor. Adding, removing or
     * reordering a field in only one of the two methods shifts every later read and corrupts the
     * rebuilt object.
     */
    protected LiveTvBean(Parcel in) {
        fId = in.readInt();
        fName = in.readString();
        fPicture = in.readString();
        fBriefIntroduction = in.readString();
        fIosAudioLiveUrl = in.readString();
        fOtherAudioLiveUrl = in.readString();
        fLiveSwitch = in.readInt();
        fChatRoomId = in.readString();
        // The list is rebuilt through LiveColumnsBean.CREATOR, so each column must itself be
        // Parcelable; a null list written by writeTypedList comes back as null.
        columns = in.createTypedArrayList(LiveColumnsBean.CREATOR);
        fVideoLiveUrl = in.readString();
        fIosVideoLiveUrl = in.readString();
        fFontColor = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are stored, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fId);
        dest.writeString(fName);
        dest.writeString(fPicture);
        dest.writeString(fBriefIntroduction);
        dest.writeString(fIosAudioLiveUrl);
        dest.writeString(fOtherAudioLiveUrl);
        dest.writeInt(fLiveSwitch);
        dest.writeString(fChatRoomId);
        dest.writeTypedList(columns);
        dest.writeString(fVideoLiveUrl);
        dest.writeString(fIosVideoLiveUrl);
        dest.writeString(fFontColor);
    }
}
