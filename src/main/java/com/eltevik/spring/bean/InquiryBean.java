/*
 * Holds one inquiry as a plain data object with getters and setters, and carries it across Android
 * Parcel boundaries. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, ending with the nested InquiryFirstRecordBean, so the two methods must always change
 * together. CREATOR is the hook Android uses to rebuild instances from a Parcel, while the
 * no-argument constructor serves code that fills fields through the setters.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InquiryBean implements Parcelable {

    private int fId;
    private String fTitle;
    private int fFirstChildId;
    private int fCreateUserid;
    private String fCreateUserName;
    private String fCreateUserPic;
    private int fCreateUserLevel;
    private String fCreateUserType;

    private int fStatus;

    public long getFCrdate() {
        return fCrdate;
    }

    public void setFCrdate(long fCrdate) {
        this.fCrdate = fCrdate;
    }

    /**
     * Parceled with writeLong/readLong, so the full 64-bit value survives a round trip.
     */
    private long fCrdate;

    /**
     * Parcel is given no boolean here: the value travels as a single byte, 1 for true and 0 for
     * false.
     */
    private boolean isCollect;

    public InquiryFirstRecordBean getFirstRecord() {
        return firstRecord;
    }

    public void setFirstRecord(InquiryFirstRecordBean firstRecord) {
        this.firstRecord = firstRecord;
    }

    public String getfPopularity() {
        return fPopularity;
    }

    public void setfPopularity(String fPopularity) {
        this.fPopularity = fPopularity;
    }

    private String fPopularity;

    private InquiryFirstRecordBean firstRecord;

    public int getFId() {
        return fId;
    }

    public void setFId(int fId) {
        this.fId = fId;
    }

    public String getFTitle() {
        return fTitle;
    }

    public void setFTitle(String fTitle) {
        this.fTitle = fTitle;
    }

    public int getFFirstChildId() {
        return fFirstChildId;
    }

    public void setFFirstChildId(int fFirstChildId) {
        this.fFirstChildId = fFirstChildId;
    }

    public int getFCreateUserid() {
        return fCreateUserid;
    }

    public void setFCreateUserid(int fCreateUserid) {
        this.fCreateUserid = fCreateUserid;
    }

    public String getFCreateUserName() {
        return fCreateUserName;
    }

    public void setFCreateUserName(String fCreateUserName) {
        this.fCreateUserName = fCreateUserName;
    }

    public String getFCreateUserPic() {
        return fCreateUserPic;
    }

    public void setFCreateUserPic(String fCreateUserPic) {
        this.fCreateUserPic = fCreateUserPic;
    }

    public int getFCreateUserLevel() {
        return fCreateUserLevel;
    }

    public void setFCreateUserLevel(int fCreateUserLevel) {
        this.fCreateUserLevel = fCreateUserLevel;
    }

    public String getFCreateUserType() {
        return fCreateUserType;
    }

    public void setFCreateUserType(String fCreateUserType) {
        this.fCreateUserType = fCreateUserType;
    }

    public int getFStatus() {
        return fStatus;
    }

    public void setFStatus(int fStatus) {
        this.fStatus = fStatus;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }


    /**
     * Rebuilds an instance from a Parcel made by writeToParcel. Each read consumes the next value,
     * so reordering or dropping one line shifts every later field. For example, swapping the fId
     * and fFirstChildId reads would silently exchange the two numbers, because both are plain
     * ints.
     */
    protected InquiryBean(Parcel in) {
        fId = in.readInt();
        fTitle = in.readString();
        fFirstChildId = in.readInt();
        fCreateUserid = in.readInt();
        fCreateUserName = in.readString();
        fCreateUserPic = in.readString();
        fCreateUserLevel = in.readInt();
        fCreateUserType = in.readString();
        fStatus = in.readInt();
        fCrdate = in.readLong();
        fPopularity = in.readString();
        // Any nonzero byte reads as true, though writeToParcel only ever writes 1 or 0.
        isCollect = in.readByte() != 0;
        // Read after the isCollect byte and before the nested record, matching its place in
        // writeToParcel even though the field is declared at the end of the class.
        fCollectTime=in.readString();
        // Uses the nested class's own loader; a null passed to writeParcelable comes back as null
        // here.
        firstRecord = in.readParcelable(InquiryFirstRecordBean.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract; newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<InquiryBean> CREATOR = new Creator<InquiryBean>() {
        @Override
        public InquiryBean createFromParcel(Parcel in) {
            return new InquiryBean(in);
        }

        @Override
        public InquiryBean[] newArray(int size) {
            return new InquiryBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public InquiryBean() {
    }

    /**
     * Writes the fixed sequence the Parcel constructor reads back, passing flags on unchanged to
     * the nested record.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fId);
        dest.writeString(fTitle);
        dest.writeInt(fFirstChildId);
        dest.writeInt(fCreateUserid);
        dest.writeString(fCreateUserName);
        dest.writeString(fCreateUserPic);
        dest.writeInt(fCreateUserLevel);
        dest.writeString(fCreateUserType);
        dest.writeInt(fStatus);
        dest.writeLong(fCrdate);
        dest.writeString(fPopularity);
        // Booleans are narrowed to 1 or 0 so the reader can test for nonzero.
        dest.writeByte((byte) (isCollect ? 1 : 0));
        dest.writeString(fCollectTime);
        dest.writeParcelable(firstRecord, flags);
    }

    public String getFCollectTime() {
        return fCollectTime;
    }

    public void setFCollectTime(String fCollectTime) {
        this.fCollectTime = fCollectTime;
    }

    private String fCollectTime;
}
