/*
 * Holds the eight profile strings behind plain getters and setters, and flattens them into a
 * Parcel so one screen can hand the whole profile to the next. The Parcel constructor reads the
 * strings back in the same order writeToParcel writes them, and CREATOR is the hook Android calls
 * to rebuild the object on the receiving side.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's own profile as edited on the profile screens; passed between them as the "data"
 * Parcelable extra.
 */
public class UserInfoDataEntity implements Parcelable {

    /**
     * Every field is a String that may be null; Parcel.writeString and readString carry null
     * through, so an unset field is still null after a round trip.
     */
    private String fName;
    private String fHostDetail;
    private String imgIcon;
    private String fBirthday;
    private String fBrief;
    private String fPlace;
    private String fSex;
    private String fBackgroundPic;

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getFHostDetail() {
        return fHostDetail;
    }

    public void setFHostDetail(String fHostDetail) {
        this.fHostDetail = fHostDetail;
    }

    public String getImgIcon() {
        return imgIcon;
    }

    public void setImgIcon(String imgIcon) {
        this.imgIcon = imgIcon;
    }

    public String getfBirthday() {
        return fBirthday;
    }

    public void setfBirthday(String fBirthday) {
        this.fBirthday = fBirthday;
    }

    public String getfBrief() {
        return fBrief;
    }

    public void setfBrief(String fBrief) {
        this.fBrief = fBrief;
    }

    public String getfPlace() {
        return fPlace;
    }

    public void setfPlace(String fPlace) {
        this.fPlace = fPlace;
    }

    public String getfSex() {
        return fSex;
    }

    public void setfSex(String fSex) {
        this.fSex = fSex;
    }

    public String getfBackgroundPic() {
        return fBackgroundPic;
    }

    public void setfBackgroundPic(String fBackgroundPic) {
        this.fBackgroundPic = fBackgroundPic;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public UserInfoDataEntity() {
    }

    /**
     * The read order must match writeToParcel exactly: name, host detail, icon, birthday, brief,
     * place, sex, background picture. A field added to or moved in only one of the two methods
     * shifts every later value into the wrong field.
     */
    protected UserInfoDataEntity(Parcel in) {
        fName = in.readString();
        fHostDetail = in.readString();
        imgIcon = in.readString();
        fBirthday = in.readString();
        fBrief = in.readString();
        fPlace = in.readString();
        fSex = in.readString();
        fBackgroundPic = in.readString();
    }

    /**
     * The flags are ignored; every field is written each time, with none written conditionally.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fName);
        dest.writeString(fHostDetail);
        dest.writeString(imgIcon);
        dest.writeString(fBirthday);
        dest.writeString(fBrief);
        dest.writeString(fPlace);
        dest.writeString(fSex);
        dest.writeString(fBackgroundPic);
    }

    /**
     * No file descriptors are written, so there are no special contents to report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by its exact name CREATOR, which must stay public static final;
     * createFromParcel hands the parcel to the protected constructor.
     */
    public static final Creator<UserInfoDataEntity> CREATOR = new Creator<UserInfoDataEntity>() {
        @Override
        public UserInfoDataEntity createFromParcel(Parcel in) {
            return new UserInfoDataEntity(in);
        }

        @Override
        public UserInfoDataEntity[] newArray(int size) {
            // The returned array holds only nulls, which Android fills with createFromParcel.
            return new UserInfoDataEntity[size];
        }
    };
}
