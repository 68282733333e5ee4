/*
 * Describes one broadcast column slot: program and column ids, name, pictures, font color, daily
 * start and end times as text, flags and TV channel data. isLiving joins the date from DateUtil to
 * the slot's clock times and checks the device clock against them, wrapping slots that cross
 * midnight. The bean is Parcelable, and writeToParcel and the parcel constructor share one fixed
 * order of fields.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltevik.spring.utils.tool.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LiveColumnsBean implements Parcelable {

    private int fProgramId;
    private int fColumnId;
    private String fName;
    private String fPicture;
    private String fRectanglePicture;
    private String fFontColor;
    /**
     * Clock times kept as text. isLiving appends them to a date and a space and parses the result
     * as yyyy-MM-dd HH:mm:ss, so they must be in HH:mm:ss form.
     */
    private String fStartTime;
    private String fEndTime;
    private boolean isCollect;
    /**
     * This stored flag is separate from isLiving, which is computed from the slot times on each
     * call.
     */
    private boolean isLive;
    private boolean isManager;
    private boolean fIsVideoLive;
    private int fTvChannelId;
    private String fTvChannelName;
    private String fTvChannelPicture;

    public int getfProgramId() {
        return fProgramId;
    }

    public void setfProgramId(int fProgramId) {
        this.fProgramId = fProgramId;
    }

    public int getfColumnId() {
        return fColumnId;
    }

    public void setfColumnId(int fColumnId) {
        this.fColumnId = fColumnId;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getfPicture() {
        return fPicture;
    }

    public void setfPicture(String fPicture) {
        this.fPicture = fPicture;
    }

    public String getfRectanglePicture() {
        return fRectanglePicture;
    }

    public void setfRectanglePicture(String fRectanglePicture) {
        this.fRectanglePicture = fRectanglePicture;
    }

    public String getfFontColor() {
        return fFontColor;
    }

    public void setfFontColor(String fFontColor) {
        this.fFontColor = fFontColor;
    }

    public String getfStartTime() {
        return fStartTime;
    }

    public void setfStartTime(String fStartTime) {
        this.fStartTime = fStartTime;
    }

    public String getfEndTime() {
        return fEndTime;
    }

    public void setfEndTime(String fEndTime) {
        this.fEndTime = fEndTime;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    public boolean isfIsVideoLive() {
        return fIsVideoLive;
    }

    public void setfIsVideoLive(boolean fIsVideoLive) {
        this.fIsVideoLive = fIsVideoLive;
    }

    public int getfTvChannelId() {
        return fTvChannelId;
    }

    public void setfTvChannelId(int fTvChannelId) {
        this.fTvChannelId = fTvChannelId;
    }

    public String getfTvChannelName() {
        return fTvChannelName;
    }

    public void setfTvChannelName(String fTvChannelName) {
        this.fTvChannelName = fTvChannelName;
    }

    public String getfTvChannelPicture() {
        return fTvChannelPicture;
    }

    public void setfTvChannelPicture(String fTvChannelPicture) {
        this.fTvChannelPicture = fTvChannelPicture;
    }

    /**
     * True only while the current time falls inside this column's slot, which may run past midnight.
     */
    public boolean isLiving() {
        String endTime = this.getfEndTime();
        String startTime = this.getfStartTime();
        // Both ends are anchored to the same date string from DateUtil.getSpecifiedDayBefore(0)
        // before any wrap adjustment.
        String startDateTime = DateUtil.getSpecifiedDayBefore(0) + " " + startTime;
        String endDateTime = DateUtil.getSpecifiedDayBefore(0) + " " + endTime;
        // A new formatter is built on each call, and parsing uses the device's default time zone.
        // A malformed or null time string makes parse throw ParseException, which is caught below,
        // so the method returns false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date start;
        Date end;
        Date nowTime = new Date();
        try {
            start = sdf.parse(startDateTime);
            end = sdf.parse(endDateTime);
            // A slot that ends at or past midnight ends the next day, or began the day before.
            if (end.getTime() <= start.getTime()) {
                // Example for a slot from 22:00:00 to 02:00:00. At 01:00, now is not past today's
                // 02:00, so the start moves back to yesterday's 22:00 and now is inside. At 23:00,
                // the end moves to tomorrow's 02:00 and now is inside. At 12:00, the end also
                // moves to tomorrow, but now is not after today's 22:00, so the result is false.
                // Equal start and end count as a wrap and give a full 24-hour slot, which is
                // always true.
                long dayMs = 24L * 60 * 60 * 1000;
                if (nowTime.getTime() <= end.getTime()) {
                    start = new Date(start.getTime() - dayMs);
                } else {
                    end = new Date(end.getTime() + dayMs);
                }
            }
            // The start is exclusive and the end is inclusive: exactly at the start gives false,
            // exactly at the end gives true.
            if (start.getTime() < nowTime.getTime() && nowTime.getTime() <= end.getTime()) {
                return true;
            }
        } catch (ParseException e) {
            // The failure is only printed, and the method then falls through to false.
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the parcel constructor: 2 ints, 6 strings, 4 flag bytes, 1
        // int, then 2 strings.
        dest.writeInt(this.fProgramId);
        dest.writeInt(this.fColumnId);
        dest.writeString(this.fName);
        dest.writeString(this.fPicture);
        dest.writeString(this.fRectanglePicture);
        dest.writeString(this.fFontColor);
        dest.writeString(this.fStartTime);
        dest.writeString(this.fEndTime);
        // Each boolean becomes one byte, 1 or 0, and the constructor reads any nonzero byte as
        // true.
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isManager ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fIsVideoLive ? (byte) 1 : (byte) 0);
        dest.writeInt(this.fTvChannelId);
        dest.writeString(this.fTvChannelName);
        dest.writeString(this.fTvChannelPicture);
    }

    public LiveColumnsBean() {
    }

    /**
     * Called by CREATOR to rebuild a bean from the values writeToParcel wrote, read back in the
     * same order.
     */
    protected LiveColumnsBean(Parcel in) {
        this.fProgramId = in.readInt();
        this.fColumnId = in.readInt();
        this.fName = in.readString();
        this.fPicture = in.readString();
        this.fRectanglePicture = in.readString();
        this.fFontColor = in.readString();
        this.fStartTime = in.readString();
        this.fEndTime = in.readString();
        this.isCollect = in.readByte() != 0;
        this.isLive = in.readByte() != 0;
        this.isManager = in.readByte() != 0;
        this.fIsVideoLive = in.readByte() != 0;
        this.fTvChannelId = in.readInt();
        this.fTvChannelName = in.readString();
        this.fTvChannelPicture = in.readString();
    }

    public static final Parcelable.Creator<LiveColumnsBean> CREATOR = new Parcelable.Creator<LiveColumnsBean>() {
        @Override
        public LiveColumnsBean createFromParcel(Parcel source) {
            return new LiveColumnsBean(source);
        }

        @Override
        public LiveColumnsBean[] newArray(int size) {
            return new LiveColumnsBean[size];
        }
    };
}
