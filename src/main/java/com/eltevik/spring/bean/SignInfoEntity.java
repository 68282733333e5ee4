package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The user's sign-up state for an activity: the sign-up form data (null when not signed up), the
 * submitted work (null when none), whether sign-up is open and whether the entry limit is reached.
 */
public class SignInfoEntity implements Parcelable, Serializable {

    private Object signInfo;
    private WorkInfoBean workInfo;
    private boolean signEnable;
    private boolean overNumLimit;

    public SignInfoEntity() {
    }

    protected SignInfoEntity(Parcel in) {
        this.signInfo = in.readValue(getClass().getClassLoader());
        this.workInfo = in.readParcelable(WorkInfoBean.class.getClassLoader());
        this.signEnable = in.readByte() != 0;
        this.overNumLimit = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The form data arrives as a JSON map, which writeValue can carry.
        dest.writeValue(this.signInfo);
        dest.writeParcelable(this.workInfo, flags);
        dest.writeByte(this.signEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.overNumLimit ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SignInfoEntity> CREATOR = new Creator<SignInfoEntity>() {
        @Override
        public SignInfoEntity createFromParcel(Parcel source) {
            return new SignInfoEntity(source);
        }

        @Override
        public SignInfoEntity[] newArray(int size) {
            return new SignInfoEntity[size];
        }
    };

    public Object getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(Object signInfo) {
        this.signInfo = signInfo;
    }

    public WorkInfoBean getWorkInfo() {
        return workInfo;
    }

    public void setWorkInfo(WorkInfoBean workInfo) {
        this.workInfo = workInfo;
    }

    public boolean isSignEnable() {
        return signEnable;
    }

    public void setSignEnable(boolean signEnable) {
        this.signEnable = signEnable;
    }

    public boolean isOverNumLimit() {
        return overNumLimit;
    }

    public void setOverNumLimit(boolean overNumLimit) {
        this.overNumLimit = overNumLimit;
    }
}
