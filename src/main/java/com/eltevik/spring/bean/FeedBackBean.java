/*
 * Holds one feedback record, ten string fields and two int fields, and moves it between Android
 * components as a Parcelable. writeToParcel writes the twelve values in field order and the
 * protected Parcel constructor reads them back in that same order, with CREATOR used by Android to
 * call that constructor; the public empty constructor plus setters build instances by hand.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 意见反馈
 */

public class FeedBackBean  implements Parcelable {

    private String fChdate;
    private String fCrdate;
    private String fCreateUser;
    private String fFeedbackAnswer;
    private String fId;
    private String fObjId;
    /**
     * fObjType and fStatus are ints, so an unset value reads as 0 rather than null, and they
     * travel through writeInt and readInt, not writeString.
     */
    private int fObjType;
    private String fProcessUserId;
    private String fProcessUserName;
    private String fReportDesc;
    private String fReportOwnDesc;
    private int fStatus;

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

    public String getFCreateUser() {
        return fCreateUser;
    }

    public void setFCreateUser(String fCreateUser) {
        this.fCreateUser = fCreateUser;
    }

    public String getFFeedbackAnswer() {
        return fFeedbackAnswer;
    }

    public void setFFeedbackAnswer(String fFeedbackAnswer) {
        this.fFeedbackAnswer = fFeedbackAnswer;
    }

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public String getFObjId() {
        return fObjId;
    }

    public void setFObjId(String fObjId) {
        this.fObjId = fObjId;
    }

    public int getFObjType() {
        return fObjType;
    }

    public void setFObjType(int fObjType) {
        this.fObjType = fObjType;
    }

    public String getFProcessUserId() {
        return fProcessUserId;
    }

    public void setFProcessUserId(String fProcessUserId) {
        this.fProcessUserId = fProcessUserId;
    }

    public String getFProcessUserName() {
        return fProcessUserName;
    }

    public void setFProcessUserName(String fProcessUserName) {
        this.fProcessUserName = fProcessUserName;
    }

    public String getFReportDesc() {
        return fReportDesc;
    }

    public void setFReportDesc(String fReportDesc) {
        this.fReportDesc = fReportDesc;
    }

    public String getFReportOwnDesc() {
        return fReportOwnDesc;
    }

    public void setFReportOwnDesc(String fReportOwnDesc) {
        this.fReportOwnDesc = fReportOwnDesc;
    }

    public int getFStatus() {
        return fStatus;
    }

    public void setFStatus(int fStatus) {
        this.fStatus = fStatus;
    }

    @Override
    public int describeContents() {
        // Zero because nothing in the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: a Parcel keeps no field names, so each write must sit at the same
        // position as its read in the Parcel constructor.
        dest.writeString(this.fChdate);
        dest.writeString(this.fCrdate);
        dest.writeString(this.fCreateUser);
        dest.writeString(this.fFeedbackAnswer);
        dest.writeString(this.fId);
        dest.writeString(this.fObjId);
        // The seventh value is an int; if the read at the same position were readString, every
        // value after it would be misread.
        dest.writeInt(this.fObjType);
        dest.writeString(this.fProcessUserId);
        dest.writeString(this.fProcessUserName);
        dest.writeString(this.fReportDesc);
        dest.writeString(this.fReportOwnDesc);
        dest.writeInt(this.fStatus);
    }

    public FeedBackBean() {
    }

    /**
     * Reads the twelve values back in the exact write order; for example fObjType is the seventh
     * read and fStatus the twelfth, matching writeToParcel.
     */
    protected FeedBackBean(Parcel in) {
        this.fChdate = in.readString();
        this.fCrdate = in.readString();
        this.fCreateUser = in.readString();
        this.fFeedbackAnswer = in.readString();
        this.fId = in.readString();
        this.fObjId = in.readString();
        this.fObjType = in.readInt();
        this.fProcessUserId = in.readString();
        this.fProcessUserName = in.readString();
        this.fReportDesc = in.readString();
        this.fReportOwnDesc = in.readString();
        this.fStatus = in.readInt();
    }

    public static final Parcelable.Creator<FeedBackBean> CREATOR = new Parcelable.Creator<FeedBackBean>() {
        // Rebuilds an instance through the protected Parcel constructor.
        @Override
        public FeedBackBean createFromParcel(Parcel source) {
            return new FeedBackBean(source);
        }

        @Override
        public FeedBackBean[] newArray(int size) {
            return new FeedBackBean[size];
        }
    };
}
