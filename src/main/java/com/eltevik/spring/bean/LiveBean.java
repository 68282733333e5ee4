/*
 * Describes one live event: host, media, counters, icon, links, and start and end timestamps.
 * Beyond plain accessors, it normalizes some values when they are read. The time getters turn
 * ten-digit second timestamps into milliseconds, and getFId rewrites its stored id as a whole
 * number. getActivityState compares those times with the device clock, and getTipsResource maps
 * the resulting state to a drawable. Instances can cross Android components as a Parcelable or be
 * stored through Java serialization, and the parcel constructor and writeToParcel share one fixed
 * order of fields.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltevik.spring.R;

import java.io.Serializable;
import java.util.Date;

public class LiveBean implements Parcelable,Serializable {

    private String fBriefIntroduce;
    private String fChdate;
    private int fCommentNum;
    private String fCrdate;
    private String fHostId;
    private String fHostName;
    private String fIcon;
    private String fId;
    private int fIsOnTop;
    /**
     * The raw value is kept as set or parcelled, in seconds or in milliseconds; only the getters
     * convert it.
     */
    private long fLiveEndtime;
    private String fLiveRoomId;
    private long fLiveStarttime;
    private String fMediaId;
    private String fMediaName;
    private int fMemberNum;
    private String fName;
    private String fOnTopTime;
    private String appUrl;
    private String shareUrl;

    public LiveBean() {
    }

    /**
     * Reads all 19 values in the exact order writeToParcel writes them. The two longs come right
     * after fIsOnTop and fLiveRoomId respectively.
     */
    protected LiveBean(Parcel in) {
        fBriefIntroduce = in.readString();
        fChdate = in.readString();
        fCommentNum = in.readInt();
        fCrdate = in.readString();
        fHostId = in.readString();
        fHostName = in.readString();
        fIcon = in.readString();
        fId = in.readString();
        fIsOnTop = in.readInt();
        fLiveEndtime = in.readLong();
        fLiveRoomId = in.readString();
        fLiveStarttime = in.readLong();
        fMediaId = in.readString();
        fMediaName = in.readString();
        fMemberNum = in.readInt();
        fName = in.readString();
        fOnTopTime = in.readString();
        appUrl = in.readString();
        shareUrl = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw fields, not the getter results, so a ten-digit seconds value stays in
        // seconds inside the parcel.
        dest.writeString(fBriefIntroduce);
        dest.writeString(fChdate);
        dest.writeInt(fCommentNum);
        dest.writeString(fCrdate);
        dest.writeString(fHostId);
        dest.writeString(fHostName);
        dest.writeString(fIcon);
        dest.writeString(fId);
        dest.writeInt(fIsOnTop);
        dest.writeLong(fLiveEndtime);
        dest.writeString(fLiveRoomId);
        dest.writeLong(fLiveStarttime);
        dest.writeString(fMediaId);
        dest.writeString(fMediaName);
        dest.writeInt(fMemberNum);
        dest.writeString(fName);
        dest.writeString(fOnTopTime);
        dest.writeString(appUrl);
        dest.writeString(shareUrl);
    }

    public String getFBriefIntroduce() {
        return fBriefIntroduce;
    }

    public void setFBriefIntroduce(String fBriefIntroduce) {
        this.fBriefIntroduce = fBriefIntroduce;
    }

    public String getFChdate() {
        return fChdate;
    }

    public void setFChdate(String fChdate) {
        this.fChdate = fChdate;
    }

    public int getFCommentNum() {
        return fCommentNum;
    }

    public void setFCommentNum(int fCommentNum) {
        this.fCommentNum = fCommentNum;
    }

    public String getFCrdate() {
        return fCrdate;
    }

    public void setFCrdate(String fCrdate) {
        this.fCrdate = fCrdate;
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

    public String getFIcon() {
        return fIcon;
    }

    public void setFIcon(String fIcon) {
        this.fIcon = fIcon;
    }

    public String getFId() {
        // Parses the stored text as a double, keeps the integer part and overwrites the field with
        // it: "12.0" and "12.9" both become "12". A null id throws NullPointerException, and
        // non-numeric text throws NumberFormatException. Because the field is replaced, later
        // toString and writeToParcel calls see the rewritten id.
        fId = "" + Double.valueOf(fId).intValue();
        return fId;

    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public int getFIsOnTop() {
        return fIsOnTop;
    }

    public void setFIsOnTop(int fIsOnTop) {
        this.fIsOnTop = fIsOnTop;
    }

    public long getFLiveEndtime() {
        // Ten decimal digits marks a seconds value, so 1500000000 becomes 1500000000000. Any other
        // length, such as a 13-digit millisecond value or 0, is returned unchanged.
        if (String.valueOf(fLiveEndtime).length() == 10) {
            return fLiveEndtime * 1000;
        } else {
            return fLiveEndtime;
        }
    }

    public void setFLiveEndtime(long fLiveEndtime) {
        this.fLiveEndtime = fLiveEndtime;
    }

    public String getFLiveRoomId() {
        return fLiveRoomId;
    }

    public void setFLiveRoomId(String fLiveRoomId) {
        this.fLiveRoomId = fLiveRoomId;
    }

    public long getFLiveStarttime() {

        // Uses the same rule as getFLiveEndtime, turning a ten-digit seconds value into
        // milliseconds.
        if (String.valueOf(fLiveStarttime).length() == 10) {
            return fLiveStarttime * 1000;
        } else {
            return fLiveStarttime;
        }

    }

    public void setFLiveStarttime(long fLiveStarttime) {
        this.fLiveStarttime = fLiveStarttime;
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

    public int getFMemberNum() {
        return fMemberNum;
    }

    public void setFMemberNum(int fMemberNum) {
        this.fMemberNum = fMemberNum;
    }

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getFOnTopTime() {
        return fOnTopTime;
    }

    public void setFOnTopTime(String fOnTopTime) {
        this.fOnTopTime = fOnTopTime;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * 获取当前活动进行到哪一步
     *
     * @return `1`-未开始  `2`-进行中  `3`-已结束
     */
    public int getActivityState() {
        // Both bounds come through the getters, so they are in milliseconds, the same unit as
        // Date.getTime().
        long startTime = getFLiveStarttime();
        long endTime = getFLiveEndtime();
        long curTime = new Date().getTime();
        // A moment exactly equal to the start or the end falls through to 2. If the end is before
        // the start, every moment gives 1 or 3 and never 2.
        if (curTime < startTime) {
            return 1;
        } else if (curTime > endTime) {
            return 3;
        } else {
            return 2;
        }
    }


    /**
     * 根据活动状态获取前面的小横幅
     */
    public int getTipsResource() {
        // Reads the clock again through getActivityState on each call, so the same bean can give a
        // different banner on later calls.
        int curState = getActivityState();
        switch (curState) {
            case 1:
                return R.drawable.topic_other_live_1;
            case 2:
                return R.drawable.topic_other_live_2;
            case 3:
                return R.drawable.topic_other_live_3;
        }
        return -1;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so fId shows whatever getFId last stored and the times show
        // values that have not been converted.
        return "LiveBean{" +
                "fBriefIntroduce='" + fBriefIntroduce + '\'' +
                ", fChdate='" + fChdate + '\'' +
                ", fCommentNum=" + fCommentNum +
                ", fCrdate='" + fCrdate + '\'' +
                ", fHostId='" + fHostId + '\'' +
                ", fHostName='" + fHostName + '\'' +
                ", fIcon='" + fIcon + '\'' +
                ", fId='" + fId + '\'' +
                ", fIsOnTop=" + fIsOnTop +
                ", fLiveEndtime=" + fLiveEndtime +
                ", fLiveRoomId='" + fLiveRoomId + '\'' +
                ", fLiveStarttime=" + fLiveStarttime +
                ", fMediaId='" + fMediaId + '\'' +
                ", fMediaName='" + fMediaName + '\'' +
                ", fMemberNum=" + fMemberNum +
                ", fName='" + fName + '\'' +
                ", fOnTopTime='" + fOnTopTime + '\'' +
                ", appUrl='" + appUrl + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable machinery uses this static field to rebuild beans through the parcel
     * constructor.
     */
    public static final Parcelable.Creator<LiveBean> CREATOR = new Parcelable.Creator<LiveBean>() {
        @Override
        public LiveBean createFromParcel(Parcel p) {
            return new LiveBean(p);
        }

        @Override
        public LiveBean[] newArray(int size) {
            return new LiveBean[size];
        }
    };
}
