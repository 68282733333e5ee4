/*
 * Holds one community record as eight string fields and lets it cross Android component boundaries
 * as a Parcelable. writeToParcel and the Parcel constructor form a pair: the constructor reads the
 * fields back in exactly the order they were written, and CREATOR is the entry point Android uses
 * to rebuild an instance from a Parcel. The public no-argument constructor plus setters serve code
 * that fills the bean field by field.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunityInfoBean implements Parcelable {

    /**
     * Kept apart from the other fields, fColumnId is written and read last in the Parcel, so any
     * new field must go at the same position in both writeToParcel and the Parcel constructor.
     */
    private String fColumnId;

    private String fBriefIntroduction;
    private String fChdate;
    private String fCrdate;
    private String fId;
    private String fMaintenanceId;
    private String fName;
    private String fPicture;

    public String getfColumnId() {
        return fColumnId;
    }

    public void setfColumnId(String fColumnId) {
        this.fColumnId = fColumnId;
    }

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public void setFBriefIntroduction(String fBriefIntroduction) {
        this.fBriefIntroduction = fBriefIntroduction;
    }

    public String getFChdate() {
        return fChdate;
    }

    public void setFChdate(String fChdate) {
        this.fChdate = fChdate;
    }

    public String getFCrdate() {
        return fCrdate;
    }

    public void setFCrdate(String fCrdate) {
        this.fCrdate = fCrdate;
    }

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public String getFMaintenanceId() {
        return fMaintenanceId;
    }

    public void setFMaintenanceId(String fMaintenanceId) {
        this.fMaintenanceId = fMaintenanceId;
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

    public CommunityInfoBean() {
    }

    @Override
    public String toString() {
        return "CommunityInfoBean{" +
                "fBriefIntroduction='" + fBriefIntroduction + '\'' +
                ", fChdate='" + fChdate + '\'' +
                ", fCrdate='" + fCrdate + '\'' +
                ", fId='" + fId + '\'' +
                ", fMaintenanceId='" + fMaintenanceId + '\'' +
                ", fName='" + fName + '\'' +
                ", fPicture='" + fPicture + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors, which holds because every
        // field is a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each String goes through writeString, which also accepts null, so unset fields survive
        // the round trip as null rather than as empty text.
        dest.writeString(this.fBriefIntroduction);
        dest.writeString(this.fChdate);
        dest.writeString(this.fCrdate);
        dest.writeString(this.fId);
        dest.writeString(this.fMaintenanceId);
        dest.writeString(this.fName);
        dest.writeString(this.fPicture);
        dest.writeString(this.fColumnId);
    }

    protected CommunityInfoBean(Parcel in) {
        // Reads must mirror writeToParcel one for one; swapping two lines here would silently put,
        // say, the name into fId, since all eight values are plain strings.
        this.fBriefIntroduction = in.readString();
        this.fChdate = in.readString();
        this.fCrdate = in.readString();
        this.fId = in.readString();
        this.fMaintenanceId = in.readString();
        this.fName = in.readString();
        this.fPicture = in.readString();
        this.fColumnId = in.readString();
    }

    public static final Parcelable.Creator<CommunityInfoBean> CREATOR = new Parcelable.Creator<CommunityInfoBean>() {
        @Override
        public CommunityInfoBean createFromParcel(Parcel source) {
            return new CommunityInfoBean(source);
        }

        @Override
        public CommunityInfoBean[] newArray(int size) {
            return new CommunityInfoBean[size];
        }
    };
}
