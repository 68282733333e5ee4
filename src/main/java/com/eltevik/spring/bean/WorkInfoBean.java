/*
 * Holds one entered work as flat fields with getters and setters, travels between screens as a
 * Parcel, and can also be Java-serialized. getActivityStateRes is its one computed value: it reads
 * the clock once and compares it with fBeginTime and fEndTime to choose one of three badge
 * drawables. The Parcel constructor and writeToParcel list all 25 fields in the same order: two
 * strings (id, name), seven ints, fourteen strings, then the two longs. Any field added must go in
 * at the same position in both methods, or every later value lands in the wrong field.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltevik.spring.R;

import java.io.Serializable;

/**
 * A work entered in an activity (text, picture, sound or video) with its author, votes and rank,
 * and the activity it belongs to. Times are epoch milliseconds.
 */
public class WorkInfoBean implements Parcelable, Serializable {

    /**
     * Identifiers and names are kept as strings, fUserId and fActivityId included.
     */
    private String fId;
    private String fName;
    /**
     * 0 text, 1 picture, 2 sound, 3 video.
     */
    private int fWorkType;
    /**
     * Review state: 0 under review, 1 approved, 2 rejected.
     */
    private int fStatus;
    /**
     * fOrderNo and rank are separate ints that are set, parcelled and read independently; neither
     * is computed from the other or from fVoteNum.
     */
    private int fOrderNo;
    private int rank;
    private int fVoteNum;
    private int fReadNum;
    private int fCommentNum;
    private String fBriefIntroduction;
    private String fPicture;
    /**
     * There is one content field per fWorkType value (text, picture, sound, video); the bean
     * stores all four and does not check which one matches the type.
     */
    private String fTextContent;
    private String fPictureContent;
    private String fSoundContent;
    private String fVideoContent;
    private String fVideoFirstImage;
    private String fUserId;
    private String fUserName;
    private String fUserIcon;
    private String fActivityId;
    private String fActivityName;
    private String fActivityCover;
    private String fActivityPosition;
    /**
     * Both times default to 0 when they are never set, so getActivityStateRes then sees now >
     * fEndTime and returns the ended badge.
     */
    private long fBeginTime;
    private long fEndTime;

    /**
     * Leaves every string null and every number 0 until the setters run.
     */
    public WorkInfoBean() {
    }

    /**
     * Badge of the activity's state, by the same rule as WonderfulItemEntity: not started before
     * fBeginTime, ended after fEndTime, running otherwise.
     */
    public int getActivityStateRes() {
        // The clock is read once so both comparisons use the same instant. Example with fBeginTime
        // 1000 and fEndTime 2000: now 500 gives _1 (not started), now 2500 gives _3 (ended), now
        // 1500 gives _2 (running). Both tests are strict, so now equal to 1000 or to 2000 still
        // counts as running.
        long now = System.currentTimeMillis();
        if (now < fBeginTime) {
            return R.drawable.topic_other_activity_1;
        } else if (now > fEndTime) {
            return R.drawable.topic_other_activity_3;
        }
        return R.drawable.topic_other_activity_2;
    }

    /**
     * Reads fId and fName first, then the seven ints from fWorkType to fCommentNum, then the
     * fourteen strings from fBriefIntroduction to fActivityPosition.
     */
    protected WorkInfoBean(Parcel in) {
        this.fId = in.readString();
        this.fName = in.readString();
        this.fWorkType = in.readInt();
        this.fStatus = in.readInt();
        this.fOrderNo = in.readInt();
        this.rank = in.readInt();
        this.fVoteNum = in.readInt();
        this.fReadNum = in.readInt();
        this.fCommentNum = in.readInt();
        this.fBriefIntroduction = in.readString();
        this.fPicture = in.readString();
        this.fTextContent = in.readString();
        this.fPictureContent = in.readString();
        this.fSoundContent = in.readString();
        this.fVideoContent = in.readString();
        this.fVideoFirstImage = in.readString();
        this.fUserId = in.readString();
        this.fUserName = in.readString();
        this.fUserIcon = in.readString();
        this.fActivityId = in.readString();
        this.fActivityName = in.readString();
        this.fActivityCover = in.readString();
        this.fActivityPosition = in.readString();
        // The two times are read last, as longs, to match the two writeLong calls that end
        // writeToParcel.
        this.fBeginTime = in.readLong();
        this.fEndTime = in.readLong();
    }

    /**
     * The flags are ignored; every field is written unconditionally, in the order the Parcel
     * constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fId);
        dest.writeString(this.fName);
        dest.writeInt(this.fWorkType);
        dest.writeInt(this.fStatus);
        dest.writeInt(this.fOrderNo);
        dest.writeInt(this.rank);
        dest.writeInt(this.fVoteNum);
        dest.writeInt(this.fReadNum);
        dest.writeInt(this.fCommentNum);
        dest.writeString(this.fBriefIntroduction);
        dest.writeString(this.fPicture);
        dest.writeString(this.fTextContent);
        dest.writeString(this.fPictureContent);
        dest.writeString(this.fSoundContent);
        dest.writeString(this.fVideoContent);
        dest.writeString(this.fVideoFirstImage);
        dest.writeString(this.fUserId);
        dest.writeString(this.fUserName);
        dest.writeString(this.fUserIcon);
        dest.writeString(this.fActivityId);
        dest.writeString(this.fActivityName);
        dest.writeString(this.fActivityCover);
        dest.writeString(this.fActivityPosition);
        dest.writeLong(this.fBeginTime);
        dest.writeLong(this.fEndTime);
    }

    /**
     * No file descriptors are written, so there are no special contents to report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by the name CREATOR when it rebuilds a WorkInfoBean from an intent or a
     * bundle.
     */
    public static final Creator<WorkInfoBean> CREATOR = new Creator<WorkInfoBean>() {
        @Override
        public WorkInfoBean createFromParcel(Parcel source) {
            return new WorkInfoBean(source);
        }

        @Override
        public WorkInfoBean[] newArray(int size) {
            // The returned array holds only nulls until Android fills it with createFromParcel.
            return new WorkInfoBean[size];
        }
    };

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public int getFWorkType() {
        return fWorkType;
    }

    public void setFWorkType(int fWorkType) {
        this.fWorkType = fWorkType;
    }

    public int getFStatus() {
        return fStatus;
    }

    public void setFStatus(int fStatus) {
        this.fStatus = fStatus;
    }

    public int getFOrderNo() {
        return fOrderNo;
    }

    public void setFOrderNo(int fOrderNo) {
        this.fOrderNo = fOrderNo;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getFVoteNum() {
        return fVoteNum;
    }

    public void setFVoteNum(int fVoteNum) {
        this.fVoteNum = fVoteNum;
    }

    public int getFReadNum() {
        return fReadNum;
    }

    public void setFReadNum(int fReadNum) {
        this.fReadNum = fReadNum;
    }

    /**
     * This getter and its setter are spelled with a lower-case f (getfCommentNum), unlike the
     * getters around them; callers must use that exact spelling.
     */
    public int getfCommentNum() {
        return fCommentNum;
    }

    public void setfCommentNum(int fCommentNum) {
        this.fCommentNum = fCommentNum;
    }

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public void setFBriefIntroduction(String fBriefIntroduction) {
        this.fBriefIntroduction = fBriefIntroduction;
    }

    public String getFPicture() {
        return fPicture;
    }

    public void setFPicture(String fPicture) {
        this.fPicture = fPicture;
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

    public String getFSoundContent() {
        return fSoundContent;
    }

    public void setFSoundContent(String fSoundContent) {
        this.fSoundContent = fSoundContent;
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

    public String getFUserId() {
        return fUserId;
    }

    public void setFUserId(String fUserId) {
        this.fUserId = fUserId;
    }

    public String getFUserName() {
        return fUserName;
    }

    public void setFUserName(String fUserName) {
        this.fUserName = fUserName;
    }

    public String getFUserIcon() {
        return fUserIcon;
    }

    public void setFUserIcon(String fUserIcon) {
        this.fUserIcon = fUserIcon;
    }

    public String getFActivityId() {
        return fActivityId;
    }

    public void setFActivityId(String fActivityId) {
        this.fActivityId = fActivityId;
    }

    public String getFActivityName() {
        return fActivityName;
    }

    public void setFActivityName(String fActivityName) {
        this.fActivityName = fActivityName;
    }

    public String getFActivityCover() {
        return fActivityCover;
    }

    public void setFActivityCover(String fActivityCover) {
        this.fActivityCover = fActivityCover;
    }

    public String getFActivityPosition() {
        return fActivityPosition;
    }

    public void setFActivityPosition(String fActivityPosition) {
        this.fActivityPosition = fActivityPosition;
    }

    public long getFBeginTime() {
        return fBeginTime;
    }

    public void setFBeginTime(long fBeginTime) {
        this.fBeginTime = fBeginTime;
    }

    public long getFEndTime() {
        return fEndTime;
    }

    public void setFEndTime(long fEndTime) {
        this.fEndTime = fEndTime;
    }
}
