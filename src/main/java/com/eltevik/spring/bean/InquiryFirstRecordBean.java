/*
 * Holds one record's content and counters and carries it across Parcels: text, picture and video
 * content, creator data, two timestamps, review and delete status, and read, collect, comment,
 * like and share counts. The Parcel constructor and writeToParcel share one fixed field sequence,
 * with fCollectTime placed between fCollectNum and fCommentNum in both, so any change must be made
 * in both places at once. Two getters derive their result instead of returning the raw field:
 * getFIsAllowComment turns an int flag into a boolean, and getFCheckStatusStr maps the review
 * status to a display label.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InquiryFirstRecordBean implements Parcelable {

    /**
     * Not read or written by the parcel methods, and its accessors use a lower-case f unlike the
     * others.
     */
    private String fTitle;
    private int fId;
    private int fParentId;
    private int fType;
    private String fTextContent;
    private String fPictureContent;
    private String fVideoContent;
    private String fVideoFirstImage;
    private int fVideoDuration;
    private int fCreateUserid;
    private int fUserType;
    /**
     * Both timestamps are longs and go through writeLong/readLong, keeping their full range.
     */
    private long fCrdate;
    private long fChdate;
    /**
     * Read by getFCheckStatusStr, where only 0 and 2 produce a label.
     */
    private int fCheckStatus;
    private int fIsDelete;
    /**
     * Kept as an int; getFIsAllowComment exposes it as a boolean that is true only for 1.
     */
    private int fIsAllowComment;
    private int fReadNum;
    private int fCollectNum;
    private int fCommentNum;
    private int fLikeNum;
    private int fShareNum;

    public String getfTitle() {
        return fTitle;
    }

    public void setfTitle(String fTitle) {
        this.fTitle = fTitle;
    }

    public int getFId() {
        return fId;
    }

    public void setFId(int fId) {
        this.fId = fId;
    }

    public int getFParentId() {
        return fParentId;
    }

    public void setFParentId(int fParentId) {
        this.fParentId = fParentId;
    }

    public int getFType() {
        return fType;
    }

    public void setFType(int fType) {
        this.fType = fType;
    }

    public String getFTextContent() {
        return fTextContent;
    }

    public void setFTextContent(String fTextContent) {
        this.fTextContent = fTextContent;
    }

    public String getFPictureContent() {
        return fPictureContent;
    }

    public void setFPictureContent(String fPictureContent) {
        this.fPictureContent = fPictureContent;
    }

    public String getFVideoContent() {
        return fVideoContent;
    }

    public void setFVideoContent(String fVideoContent) {
        this.fVideoContent = fVideoContent;
    }

    public String getFVideoFirstImage() {
        return fVideoFirstImage;
    }

    public void setFVideoFirstImage(String fVideoFirstImage) {
        this.fVideoFirstImage = fVideoFirstImage;
    }

    public int getFVideoDuration() {
        return fVideoDuration;
    }

    public void setFVideoDuration(int fVideoDuration) {
        this.fVideoDuration = fVideoDuration;
    }

    public int getFCreateUserid() {
        return fCreateUserid;
    }

    public void setFCreateUserid(int fCreateUserid) {
        this.fCreateUserid = fCreateUserid;
    }

    public int getFUserType() {
        return fUserType;
    }

    public void setFUserType(int fUserType) {
        this.fUserType = fUserType;
    }

    public long getFCrdate() {
        return fCrdate;
    }

    public void setFCrdate(long fCrdate) {
        this.fCrdate = fCrdate;
    }

    public long getFChdate() {
        return fChdate;
    }

    public void setFChdate(long fChdate) {
        this.fChdate = fChdate;
    }

    public int getFCheckStatus() {
        return fCheckStatus;
    }

    public void setFCheckStatus(int fCheckStatus) {
        this.fCheckStatus = fCheckStatus;
    }

    public int getFIsDelete() {
        return fIsDelete;
    }

    public void setFIsDelete(int fIsDelete) {
        this.fIsDelete = fIsDelete;
    }

    /**
     * Compares the stored int against 1: a value of 1 gives true, while 0, 2 or -1 all give false.
     * The setter still takes an int, so callers write and read this flag through different types.
     */
    public boolean getFIsAllowComment() {
        return fIsAllowComment == 1;
    }

    public void setFIsAllowComment(int fIsAllowComment) {
        this.fIsAllowComment = fIsAllowComment;
    }

    public int getFReadNum() {
        return fReadNum;
    }

    public void setFReadNum(int fReadNum) {
        this.fReadNum = fReadNum;
    }

    public int getFCollectNum() {
        return fCollectNum;
    }

    public void setFCollectNum(int fCollectNum) {
        this.fCollectNum = fCollectNum;
    }

    public int getFCommentNum() {
        return fCommentNum;
    }

    public void setFCommentNum(int fCommentNum) {
        this.fCommentNum = fCommentNum;
    }

    public int getFLikeNum() {
        return fLikeNum;
    }

    public void setFLikeNum(int fLikeNum) {
        this.fLikeNum = fLikeNum;
    }

    public int getFShareNum() {
        return fShareNum;
    }

    public void setFShareNum(int fShareNum) {
        this.fShareNum = fShareNum;
    }

    /**
     * Starts from an empty string and replaces it only for status 0 or 2. A status of 1, or any
     * other value, falls through the switch without a match, so the result is the empty string and
     * never null.
     */
    public String getFCheckStatusStr() {
        String str = "";
        switch (fCheckStatus) {
            case 0:
                str = "审核中";
                break;
            case 2:
                str = "审核未通过";
                break;
        }
        return str;
    }


    /**
     * Consumes values in the order writeToParcel produces them: id, parent id and type first, then
     * the four content strings, duration, the two user ints, the two longs, the three status flags
     * and the counters.
     */
    protected InquiryFirstRecordBean(Parcel in) {
        fId = in.readInt();
        fParentId = in.readInt();
        fType = in.readInt();
        fTextContent = in.readString();
        fPictureContent = in.readString();
        fVideoContent = in.readString();
        fVideoFirstImage = in.readString();
        fVideoDuration = in.readInt();
        fCreateUserid = in.readInt();
        fUserType = in.readInt();
        fCrdate = in.readLong();
        fChdate = in.readLong();
        fCheckStatus = in.readInt();
        fIsDelete = in.readInt();
        fIsAllowComment = in.readInt();
        fReadNum = in.readInt();
        fCollectNum = in.readInt();
        // A string read between two int counters. Moving it in only one of the two parcel methods
        // would leave every later int reading from the wrong position.
        fCollectTime=in.readString();
        fCommentNum = in.readInt();
        fLikeNum = in.readInt();
        fShareNum = in.readInt();
    }

    /**
     * Required by the Parcelable contract; newArray returns an array of nulls of the given size.
     */
    public static final Creator<InquiryFirstRecordBean> CREATOR = new Creator<InquiryFirstRecordBean>() {
        @Override
        public InquiryFirstRecordBean createFromParcel(Parcel in) {
            return new InquiryFirstRecordBean(in);
        }

        @Override
        public InquiryFirstRecordBean[] newArray(int size) {
            return new InquiryFirstRecordBean[size];
        }
    };

    /**
     * The fields are strings and primitives only, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public InquiryFirstRecordBean() {
    }


    /**
     * These creator display fields, the praise and like flags, isCollect and the three
     * share-object fields below have accessors but are not read or written by the parcel methods.
     */
    private String fCreateUserName;
    private int fCreateUserLevel;
    private String fCreateUserPic;
    private String fCreateUserType;
    private boolean isPraise;
    private boolean isLikeCreateUser;

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    private boolean isCollect;

    public int getFShareObjectId() {
        return fShareObjectId;
    }

    public void setFShareObjectId(int fShareObjectId) {
        this.fShareObjectId = fShareObjectId;
    }

    public String getFShareObject() {
        return fShareObject;
    }

    public void setFShareObject(String fShareObject) {
        this.fShareObject = fShareObject;
    }

    public int getFShareObjectType() {
        return fShareObjectType;
    }

    public void setFShareObjectType(int fShareObjectType) {
        this.fShareObjectType = fShareObjectType;
    }

    private int fShareObjectId;
    private String fShareObject;
    private int fShareObjectType;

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

    public boolean isIsPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isIsLikeCreateUser() {
        return isLikeCreateUser;
    }

    public void setIsLikeCreateUser(boolean isLikeCreateUser) {
        this.isLikeCreateUser = isLikeCreateUser;
    }

    /**
     * Writes the fixed sequence the Parcel constructor reads back. flags goes unused because this
     * class writes no nested Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fId);
        dest.writeInt(fParentId);
        dest.writeInt(fType);
        dest.writeString(fTextContent);
        dest.writeString(fPictureContent);
        dest.writeString(fVideoContent);
        dest.writeString(fVideoFirstImage);
        dest.writeInt(fVideoDuration);
        dest.writeInt(fCreateUserid);
        dest.writeInt(fUserType);
        dest.writeLong(fCrdate);
        dest.writeLong(fChdate);
        dest.writeInt(fCheckStatus);
        dest.writeInt(fIsDelete);
        dest.writeInt(fIsAllowComment);
        dest.writeInt(fReadNum);
        dest.writeInt(fCollectNum);
        // Must stay between the collect and comment counters, matching the read side.
        dest.writeString(fCollectTime);
        dest.writeInt(fCommentNum);
        dest.writeInt(fLikeNum);
        dest.writeInt(fShareNum);
    }

    public String getFCollectTime() {
        return fCollectTime;
    }

    public void setFCollectTime(String fCollectTime) {
        this.fCollectTime = fCollectTime;
    }

    private String fCollectTime;

}
