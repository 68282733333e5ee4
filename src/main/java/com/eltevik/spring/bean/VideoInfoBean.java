/*
 * Holds one record of 39 values (1 long, 19 ints, 14 strings and 5 booleans) and lets Android
 * flatten it into a Parcel and rebuild it. Every field is public and also has a plain getter and
 * setter, so callers may use either path. writeToParcel writes the fields in a fixed order, and
 * CREATOR rebuilds an object by calling the protected Parcel constructor, which reads them back in
 * that same order. A Parcel carries no field names, so adding, removing or reordering a field
 * means changing both methods together.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfoBean implements Parcelable {

    /**
     * The only long field; it is paired with writeLong and readLong, and changing its type on one
     * side alone would make every later field read from the wrong offset.
     */
    public long fCheckTime;
    public int fCheckStatus;
    public int fCollectNum;
    /**
     * String fields like this one are kept as raw strings with no parsing here; they start as null
     * in an object built with the no-arg constructor, and writeString and readString carry null
     * through as null.
     */
    public String fCollectTime;
    public int fCommentNum;
    public int fCommunityId;
    public String fCommunityName;
    public String fCrdate;
    public int fCreateUserLevel;
    public String fCreateUserName;
    public String fCreateUserPic;
    public String fCreateUserType;
    public int fCreateUserid;
    public int fId;
    /**
     * Booleans are not written directly: each goes into the Parcel as one byte, 1 or 0, and comes
     * back through a readByte() != 0 test.
     */
    public boolean fIsAllowComment;
    /**
     * Held as an int, not a boolean, so it travels through writeInt and readInt and keeps whatever
     * integer was set, not just 0 or 1.
     */
    public int fIsOnTop;
    public int fLikeNum;
    public String fOnTopTime;
    public String fPictureContent;
    public int fPopularity;
    public int fReadNum;
    public int fRedirectColumnId;
    public int fRedirectColumnType;
    public int fShareNum;
    public String fShareObject;
    public int fShareObjectId;
    public int fShareObjectType;
    public String fSoundContent;
    public int fSoundDuration;
    public String fTextContent;
    public String fTopTopicTitle;
    public int fTopicType;
    public String fVideoContent;
    public int fVideoDuration;
    public String fVideoFirstImage;
    public boolean isCollect;
    public boolean isLikeCreateUser;
    public boolean isPraise;
    /**
     * The only field with a non-default start value: objects from the no-arg constructor begin
     * with it true, while the Parcel constructor overwrites it with the written byte, so a false
     * value survives the round trip.
     */
    public boolean isContentVisible = true;

    /**
     * Leaves each field at its Java default (0, false or null) except isContentVisible; callers
     * fill the rest through the public fields or setters.
     */
    public VideoInfoBean() {
    }

    public int getfRedirectColumnType() {
        return fRedirectColumnType;
    }

    public void setfRedirectColumnType(int fRedirectColumnType) {
        this.fRedirectColumnType = fRedirectColumnType;
    }

    public boolean isContentVisible() {
        return isContentVisible;
    }

    public void setContentVisible(boolean contentVisible) {
        isContentVisible = contentVisible;
    }

    public long getfCheckTime() {
        return fCheckTime;
    }

    public void setfCheckTime(long fCheckTime) {
        this.fCheckTime = fCheckTime;
    }

    public int getfCheckStatus() {
        return fCheckStatus;
    }

    public void setfCheckStatus(int fCheckStatus) {
        this.fCheckStatus = fCheckStatus;
    }

    public int getfCollectNum() {
        return fCollectNum;
    }

    public void setfCollectNum(int fCollectNum) {
        this.fCollectNum = fCollectNum;
    }

    public String getfCollectTime() {
        return fCollectTime;
    }

    public void setfCollectTime(String fCollectTime) {
        this.fCollectTime = fCollectTime;
    }

    public int getfCommentNum() {
        return fCommentNum;
    }

    public void setfCommentNum(int fCommentNum) {
        this.fCommentNum = fCommentNum;
    }

    public int getfCommunityId() {
        return fCommunityId;
    }

    public void setfCommunityId(int fCommunityId) {
        this.fCommunityId = fCommunityId;
    }

    public String getfCommunityName() {
        return fCommunityName;
    }

    public void setfCommunityName(String fCommunityName) {
        this.fCommunityName = fCommunityName;
    }

    public String getfCrdate() {
        return fCrdate;
    }

    public void setfCrdate(String fCrdate) {
        this.fCrdate = fCrdate;
    }

    public int getfCreateUserLevel() {
        return fCreateUserLevel;
    }

    public void setfCreateUserLevel(int fCreateUserLevel) {
        this.fCreateUserLevel = fCreateUserLevel;
    }

    public String getfCreateUserName() {
        return fCreateUserName;
    }

    public void setfCreateUserName(String fCreateUserName) {
        this.fCreateUserName = fCreateUserName;
    }

    public String getfCreateUserPic() {
        return fCreateUserPic;
    }

    public void setfCreateUserPic(String fCreateUserPic) {
        this.fCreateUserPic = fCreateUserPic;
    }

    public String getfCreateUserType() {
        return fCreateUserType;
    }

    public void setfCreateUserType(String fCreateUserType) {
        this.fCreateUserType = fCreateUserType;
    }

    public int getfCreateUserid() {
        return fCreateUserid;
    }

    public void setfCreateUserid(int fCreateUserid) {
        this.fCreateUserid = fCreateUserid;
    }

    public int getfId() {
        return fId;
    }

    public void setfId(int fId) {
        this.fId = fId;
    }

    public boolean isfIsAllowComment() {
        return fIsAllowComment;
    }

    public void setfIsAllowComment(boolean fIsAllowComment) {
        this.fIsAllowComment = fIsAllowComment;
    }

    public int getfIsOnTop() {
        return fIsOnTop;
    }

    public void setfIsOnTop(int fIsOnTop) {
        this.fIsOnTop = fIsOnTop;
    }

    public int getfLikeNum() {
        return fLikeNum;
    }

    public void setfLikeNum(int fLikeNum) {
        this.fLikeNum = fLikeNum;
    }

    public String getfOnTopTime() {
        return fOnTopTime;
    }

    public void setfOnTopTime(String fOnTopTime) {
        this.fOnTopTime = fOnTopTime;
    }

    public String getfPictureContent() {
        return fPictureContent;
    }

    public void setfPictureContent(String fPictureContent) {
        this.fPictureContent = fPictureContent;
    }

    public int getfPopularity() {
        return fPopularity;
    }

    public void setfPopularity(int fPopularity) {
        this.fPopularity = fPopularity;
    }

    public int getfReadNum() {
        return fReadNum;
    }

    public void setfReadNum(int fReadNum) {
        this.fReadNum = fReadNum;
    }

    public int getfRedirectColumnId() {
        return fRedirectColumnId;
    }

    public int getfShareNum() {
        return fShareNum;
    }

    public void setfShareNum(int fShareNum) {
        this.fShareNum = fShareNum;
    }

    public String getfShareObject() {
        return fShareObject;
    }

    public void setfShareObject(String fShareObject) {
        this.fShareObject = fShareObject;
    }

    public int getfShareObjectId() {
        return fShareObjectId;
    }

    public void setfShareObjectId(int fShareObjectId) {
        this.fShareObjectId = fShareObjectId;
    }

    public int getfShareObjectType() {
        return fShareObjectType;
    }

    public void setfShareObjectType(int fShareObjectType) {
        this.fShareObjectType = fShareObjectType;
    }

    public String getfSoundContent() {
        return fSoundContent;
    }

    public void setfSoundContent(String fSoundContent) {
        this.fSoundContent = fSoundContent;
    }

    public int getfSoundDuration() {
        return fSoundDuration;
    }

    public void setfSoundDuration(int fSoundDuration) {
        this.fSoundDuration = fSoundDuration;
    }

    public String getfTextContent() {
        return fTextContent;
    }

    public void setfTextContent(String fTextContent) {
        this.fTextContent = fTextContent;
    }

    public String getfTopTopicTitle() {
        return fTopTopicTitle;
    }

    public void setfTopTopicTitle(String fTopTopicTitle) {
        this.fTopTopicTitle = fTopTopicTitle;
    }

    public int getfTopicType() {
        return fTopicType;
    }

    public void setfTopicType(int fTopicType) {
        this.fTopicType = fTopicType;
    }

    public String getfVideoContent() {
        return fVideoContent;
    }

    public void setfVideoContent(String fVideoContent) {
        this.fVideoContent = fVideoContent;
    }

    public int getfVideoDuration() {
        return fVideoDuration;
    }

    public void setfVideoDuration(int fVideoDuration) {
        this.fVideoDuration = fVideoDuration;
    }

    public String getfVideoFirstImage() {
        return fVideoFirstImage;
    }

    public void setfVideoFirstImage(String fVideoFirstImage) {
        this.fVideoFirstImage = fVideoFirstImage;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isLikeCreateUser() {
        return isLikeCreateUser;
    }

    public void setLikeCreateUser(boolean likeCreateUser) {
        isLikeCreateUser = likeCreateUser;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    /**
     * Kept apart from its getter but works like every other setter here: it only assigns the
     * field, with no range or null check.
     */
    public void setfRedirectColumnId(int fRedirectColumnId) {
        this.fRedirectColumnId = fRedirectColumnId;
    }

    /**
     * Reads values strictly in the order writeToParcel writes them, because the Parcel holds bare
     * values with no labels. Swapping two reads of the same type would still run without error;
     * for example, reading fCommentNum before fCollectNum would turn a record with 3 collects and
     * 5 comments into one with 5 collects and 3 comments. CREATOR calls this constructor; being
     * protected, it can also be reached by subclasses.
     */
    protected VideoInfoBean(Parcel in) {
        // Must stay the first read because fCheckTime is the first value written.
        fCheckTime = in.readLong();
        fCheckStatus = in.readInt();
        fCollectNum = in.readInt();
        fCollectTime = in.readString();
        fCommentNum = in.readInt();
        fCommunityId = in.readInt();
        fCommunityName = in.readString();
        fCrdate = in.readString();
        fCreateUserLevel = in.readInt();
        fCreateUserName = in.readString();
        fCreateUserPic = in.readString();
        fCreateUserType = in.readString();
        fCreateUserid = in.readInt();
        fId = in.readInt();
        // Any non-zero byte counts as true, although writeToParcel only ever writes 1 or 0.
        fIsAllowComment = in.readByte() != 0;
        fIsOnTop = in.readInt();
        fLikeNum = in.readInt();
        fOnTopTime = in.readString();
        fPictureContent = in.readString();
        fPopularity = in.readInt();
        fReadNum = in.readInt();
        fRedirectColumnId = in.readInt();
        fRedirectColumnType = in.readInt();
        fShareNum = in.readInt();
        fShareObject = in.readString();
        fShareObjectId = in.readInt();
        fShareObjectType = in.readInt();
        fSoundContent = in.readString();
        fSoundDuration = in.readInt();
        fTextContent = in.readString();
        fTopTopicTitle = in.readString();
        fTopicType = in.readInt();
        fVideoContent = in.readString();
        fVideoDuration = in.readInt();
        fVideoFirstImage = in.readString();
        isCollect = in.readByte() != 0;
        isLikeCreateUser = in.readByte() != 0;
        isPraise = in.readByte() != 0;
        // The last value of this record; one more read here would take data that belongs to
        // whatever follows this object in the Parcel.
        isContentVisible = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero reports that no field holds a file descriptor, which matches the field types:
        // primitives and strings only.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first value written; the constructor reads it first with readLong.
        dest.writeLong(fCheckTime);
        dest.writeInt(fCheckStatus);
        dest.writeInt(fCollectNum);
        dest.writeString(fCollectTime);
        dest.writeInt(fCommentNum);
        dest.writeInt(fCommunityId);
        dest.writeString(fCommunityName);
        dest.writeString(fCrdate);
        dest.writeInt(fCreateUserLevel);
        dest.writeString(fCreateUserName);
        dest.writeString(fCreateUserPic);
        dest.writeString(fCreateUserType);
        dest.writeInt(fCreateUserid);
        dest.writeInt(fId);
        // Encodes the flag as 1 or 0 so the constructor's readByte() != 0 test restores it; the
        // four booleans at the end use the same scheme.
        dest.writeByte((byte) (fIsAllowComment ? 1 : 0));
        dest.writeInt(fIsOnTop);
        dest.writeInt(fLikeNum);
        dest.writeString(fOnTopTime);
        dest.writeString(fPictureContent);
        dest.writeInt(fPopularity);
        dest.writeInt(fReadNum);
        dest.writeInt(fRedirectColumnId);
        dest.writeInt(fRedirectColumnType);
        dest.writeInt(fShareNum);
        dest.writeString(fShareObject);
        dest.writeInt(fShareObjectId);
        dest.writeInt(fShareObjectType);
        dest.writeString(fSoundContent);
        dest.writeInt(fSoundDuration);
        dest.writeString(fTextContent);
        dest.writeString(fTopTopicTitle);
        dest.writeInt(fTopicType);
        dest.writeString(fVideoContent);
        dest.writeInt(fVideoDuration);
        dest.writeString(fVideoFirstImage);
        dest.writeByte((byte) (isCollect ? 1 : 0));
        dest.writeByte((byte) (isLikeCreateUser ? 1 : 0));
        dest.writeByte((byte) (isPraise ? 1 : 0));
        // isContentVisible is written last, matching its place as the final read in the
        // constructor.
        dest.writeByte((byte) (isContentVisible ? 1 : 0));
    }

    /**
     * Android looks up a public static field with exactly this name to unmarshal Parcelable
     * objects, so its name and modifiers must stay as they are.
     */
    public static final Creator<VideoInfoBean> CREATOR = new Creator<VideoInfoBean>() {
        @Override
        public VideoInfoBean createFromParcel(Parcel in) {
            // Delegates to the protected constructor, so the read order is defined only there.
            return new VideoInfoBean(in);
        }

        @Override
        public VideoInfoBean[] newArray(int size) {
            // Returns an array of the requested size whose entries all start as null.
            return new VideoInfoBean[size];
        }
    };
}
