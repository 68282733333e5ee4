/*
 * Describes one home tab entry with integer display, id, visibility, order and type values plus
 * string extra, icon and name, and carries it as a Parcelable. It has no empty constructor, so
 * instances come either from the eight-argument constructor or from a Parcel through CREATOR.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe:首页Tab实体类
 */

public class HomeTabItem implements Parcelable {

    private int fDisplayType;
    private String fExtObj;
    private String fIcon;
    private int fId;
    /**
     * fIsShow is an int rather than a boolean; the class itself gives no meaning to its values.
     */
    private int fIsShow;
    private String fName;
    private int fOrderNo;
    private int fType;

    /**
     * Arguments follow the same order as the Parcel layout; since five of them are ints, a swapped
     * argument still compiles.
     */
    public HomeTabItem(int fDisplayType, String fExtObj, String fIcon, int fId, int fIsShow, String fName, int fOrderNo, int fType) {
        this.fDisplayType = fDisplayType;
        this.fExtObj = fExtObj;
        this.fIcon = fIcon;
        this.fId = fId;
        this.fIsShow = fIsShow;
        this.fName = fName;
        this.fOrderNo = fOrderNo;
        this.fType = fType;
    }

    /**
     * Reads the eight values in the order writeToParcel writes them: int, string, string, int,
     * int, string, int, int. Changing one side without the other misreads every later value.
     */
    protected HomeTabItem(Parcel in) {
        this.fDisplayType = in.readInt();
        this.fExtObj = in.readString();
        this.fIcon = in.readString();
        this.fId = in.readInt();
        this.fIsShow = in.readInt();
        this.fName = in.readString();
        this.fOrderNo = in.readInt();
        this.fType = in.readInt();
    }

    public int getfDisplayType() {
        return fDisplayType;
    }

    public void setfDisplayType(int fDisplayType) {
        this.fDisplayType = fDisplayType;
    }

    public String getfExtObj() {
        return fExtObj;
    }

    public void setfExtObj(String fExtObj) {
        this.fExtObj = fExtObj;
    }

    public String getfIcon() {
        return fIcon;
    }

    public void setfIcon(String fIcon) {
        this.fIcon = fIcon;
    }

    public int getfId() {
        return fId;
    }

    public void setfId(int fId) {
        this.fId = fId;
    }

    public int getfIsShow() {
        return fIsShow;
    }

    public void setfIsShow(int fIsShow) {
        this.fIsShow = fIsShow;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public int getfOrderNo() {
        return fOrderNo;
    }

    public void setfOrderNo(int fOrderNo) {
        this.fOrderNo = fOrderNo;
    }

    public int getfType() {
        return fType;
    }

    public void setfType(int fType) {
        this.fType = fType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here defines the layout the Parcel constructor depends on.
        dest.writeInt(this.fDisplayType);
        dest.writeString(this.fExtObj);
        dest.writeString(this.fIcon);
        dest.writeInt(this.fId);
        dest.writeInt(this.fIsShow);
        dest.writeString(this.fName);
        dest.writeInt(this.fOrderNo);
        dest.writeInt(this.fType);
    }

    public static final Creator<HomeTabItem> CREATOR = new Creator<HomeTabItem>() {
        @Override
        public HomeTabItem createFromParcel(Parcel source) {
            // Rebuilds through the protected Parcel constructor.
            return new HomeTabItem(source);
        }

        @Override
        public HomeTabItem[] newArray(int size) {
            return new HomeTabItem[size];
        }
    };
}
