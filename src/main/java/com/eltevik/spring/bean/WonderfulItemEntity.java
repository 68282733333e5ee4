/*
 * Holds one activity entry (texts, organiser names, sign-up, run and vote windows, work-submission
 * settings and counters) and derives display state from it. getActivityState and
 * getActivitySignState compare the current epoch-millisecond clock with a begin/end pair to yield
 * 1, 2 or 3, and getActivityStateRes turns the first into a drawable. submitWork picks one of four
 * screens from the work type and hands them this entity. The Parcel constructor and writeToParcel
 * must handle the same fields in the same order. The vote times, live time and sign time are left
 * out of the parcel, so after unparcelling they hold 0 or null.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.wonderful.ChoosePickPictureTypeActivity;
import com.eltevik.spring.activities.wonderful.ChoosePickSoundTypeActivity;
import com.eltevik.spring.activities.wonderful.ChoosePickVideoTypeActivity;
import com.eltevik.spring.activities.wonderful.SubmitWorkTextActivity;
import com.eltevik.spring.utils.tool.TextUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Parcelable so instances can travel through Android parcels, and Serializable for Java
 * serialization of its fields.
 */
public class WonderfulItemEntity implements Parcelable, Serializable {

    /**
     * Written first by writeToParcel, so the Parcel constructor must read it first too; it is
     * unmarshalled with SignInfoEntity's own class loader.
     */
    private SignInfoEntity signInfoEntity;

    /**
     * Returns 1 when now is before fBeginTime, 3 when now is after fEndTime, and 2 otherwise, so
     * both bounds count as running. With begin 1000 and end 2000, a clock of 2000 gives 2 and 2001
     * gives 3. The fields must hold epoch milliseconds to compare with Date.getTime; if both are
     * unset (0), any current time gives 3.
     */
    public int getActivityState() {
        long fBeginTime = getFBeginTime();
        long fEndTime = getFEndTime();
        long time = new Date().getTime();
        if (time < fBeginTime) {   //未开始
            return 1;
        } else if (time > fEndTime) {   //已结束
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Same three-way split as getActivityState, but over the sign-up window
     * fSignBeginTime..fSignEndTime, and again with both ends inclusive for state 2.
     */
    public int getActivitySignState() {
        long fBeginTime = getFSignBeginTime();
        long fEndTime = getfSignEndTime();
        long time = new Date().getTime();
        if (time < fBeginTime) {   //报名未开始
            return 1;
        } else if (time > fEndTime) {   //报名已结束
            return 3;
        } else {
            return 2;
        }
    }

    public void setSignInfoEntity(SignInfoEntity signInfoEntity) {
        this.signInfoEntity = signInfoEntity;
    }

    public SignInfoEntity getSignInfoEntity() {
        return signInfoEntity;
    }


    private String fId;
    private String fName;
    private String fCover;
    private int fActivityType;
    private String fMediaId;
    private String fMediaName;
    private String fBriefIntroduction;
    private String fActivityTag;
    private String fActivityPosition;
    private long fSignBeginTime;
    private long fSignEndTime;
    private long fBeginTime;
    private long fEndTime;
    private String fContactUser;
    private String fContactPhone;
    private String fActivityChengban;
    private String fActivityZhuban;
    private String fActivityXieban;
    private String fAcitvityZhichi;
    private String fActivityZanzhu;
    private String fActivityMianzeshengming;
    private String fActivityCreateUserId;
    private String fActivityCreateUserName;

    /**
     * Read by submitWork: 0 opens the text screen, 1 picture, 2 audio, 3 video; any other value
     * makes submitWork do nothing.
     */
    private int fWorkType;

    private int fWorkNumLimit;
    private int fWorkShowType;
    private int fIsOnTop;
    private int fSignNum;
    private int fCommentNum;


    /**
     * These four fields are not written by writeToParcel nor read by the Parcel constructor, so
     * they do not survive a trip through a Parcel.
     */
    private long fVoteBeginTime;    //投票开始时间
    private long fVoteEndTime;      //投票结束时间
    private String fLiveTime;       //直播时间
    private long signTime;          //报名的时间

    public long getfVoteBeginTime() {
        return fVoteBeginTime;
    }

    public long getfVoteEndTime() {
        return fVoteEndTime;
    }

    public void setfVoteBeginTime(long fVoteBeginTime) {
        this.fVoteBeginTime = fVoteBeginTime;
    }

    public void setfVoteEndTime(long fVoteEndTime) {
        this.fVoteEndTime = fVoteEndTime;
    }

    public String getfLiveTime() {
        return fLiveTime;
    }

    public void setfLiveTime(String fLiveTime) {
        this.fLiveTime = fLiveTime;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    /**
     * No-argument constructor for creating the object empty and filling it through the setters.
     */
    public WonderfulItemEntity() {
    }


    /**
     * Rebuilds the object from a Parcel by reading values in exactly the order writeToParcel wrote
     * them; a field added, removed or moved on one side only shifts every later read and corrupts
     * the rest of the object.
     */
    public WonderfulItemEntity(Parcel in) {
        this.signInfoEntity = in.readParcelable(SignInfoEntity.class.getClassLoader());
        this.fId = in.readString();
        this.fName = in.readString();
        this.fCover = in.readString();
        this.fActivityType = in.readInt();
        this.fMediaId = in.readString();
        this.fMediaName = in.readString();
        this.fBriefIntroduction = in.readString();
        this.fActivityTag = in.readString();
        this.fActivityPosition = in.readString();
        this.fSignBeginTime = in.readLong();
        this.fSignEndTime = in.readLong();
        this.fBeginTime = in.readLong();
        this.fEndTime = in.readLong();
        this.fContactUser = in.readString();
        this.fContactPhone = in.readString();
        this.fActivityChengban = in.readString();
        this.fActivityZhuban = in.readString();
        this.fActivityXieban = in.readString();
        this.fAcitvityZhichi = in.readString();
        this.fActivityZanzhu = in.readString();
        this.fActivityMianzeshengming = in.readString();
        this.fActivityCreateUserId = in.readString();
        this.fActivityCreateUserName = in.readString();
        this.fWorkType = in.readInt();
        this.fWorkNumLimit = in.readInt();
        this.fWorkShowType = in.readInt();
        this.fIsOnTop = in.readInt();
        this.fSignNum = in.readInt();
        this.fCommentNum = in.readInt();
    }

    /**
     * Opens the submission screen that matches getFWorkType, passing this entity; the switch has
     * no default, so an unknown type leaves the user where they are.
     */
    public void submitWork() {
        switch (getFWorkType()) {
            case 0: //文字
                SubmitWorkTextActivity.open(this);
                break;
            case 1: //图片
                ChoosePickPictureTypeActivity.open(this);
                break;
            case 2:  //音频
                ChoosePickSoundTypeActivity.open(this);
                break;
            case 3:  //视频
                ChoosePickVideoTypeActivity.open(this);
                break;
        }
    }

    public void goToProduct(String liveAddress) {
    }

    public String getFId() {
        // Parses fId as a double, truncates it to int and stores the result back, so "12.0"
        // becomes "12" and later reads see the normalized text. A null fId throws
        // NullPointerException and non-numeric text throws NumberFormatException. Values beyond
        // the int range clamp to Integer.MAX_VALUE or MIN_VALUE. toString and writeToParcel use
        // the raw field, so they show the normalized form only after this getter has run.
        return fId = "" + Double.valueOf(fId).intValue();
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

    public String getFCover() {
        return fCover;
    }

    public void setFCover(String fCover) {
        this.fCover = fCover;
    }

    public int getFActivityType() {
        return fActivityType;
    }

    public void setFActivityType(int fActivityType) {
        this.fActivityType = fActivityType;
    }

    public String getFMediaId() {
        return fMediaId;
    }

    public void setFMediaId(String fMediaId) {
        this.fMediaId = fMediaId;
    }

    public String getfMediaName() {
        return fMediaName;
    }

    public void setfMediaName(String fMediaName) {
        this.fMediaName = fMediaName;
    }

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public void setFBriefIntroduction(String fBriefIntroduction) {
        this.fBriefIntroduction = fBriefIntroduction;
    }

    public String getFActivityTag() {
        return fActivityTag;
    }

    public void setFActivityTag(String fActivityTag) {
        this.fActivityTag = fActivityTag;
    }

    public String getFActivityPosition() {
        return fActivityPosition;
    }

    public void setFActivityPosition(String fActivityPosition) {
        this.fActivityPosition = fActivityPosition;
    }

    public long getFSignBeginTime() {
        return fSignBeginTime;
    }

    public void setFSignBeginTime(long fSignBeginTime) {
        this.fSignBeginTime = fSignBeginTime;
    }

    /**
     * Read by getActivitySignState and hasSignTime as the end of the sign-up window.
     */
    public long getfSignEndTime() {
        return fSignEndTime;
    }

    public void setfSignEndTime(long fSignEndTime) {
        this.fSignEndTime = fSignEndTime;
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

    public String getFContactUser() {
        return fContactUser;
    }

    public void setFContactUser(String fContactUser) {
        this.fContactUser = fContactUser;
    }

    public String getFContactPhone() {
        return fContactPhone;
    }

    public void setFContactPhone(String fContactPhone) {
        this.fContactPhone = fContactPhone;
    }

    public String getFActivityChengban() {
        return fActivityChengban;
    }

    public void setFActivityChengban(String fActivityChengban) {
        this.fActivityChengban = fActivityChengban;
    }

    public String getFActivityZhuban() {
        return fActivityZhuban;
    }

    public void setFActivityZhuban(String fActivityZhuban) {
        this.fActivityZhuban = fActivityZhuban;
    }

    public String getFActivityXieban() {
        return fActivityXieban;
    }

    public void setFActivityXieban(String fActivityXieban) {
        this.fActivityXieban = fActivityXieban;
    }

    public String getFAcitvityZhichi() {
        return fAcitvityZhichi;
    }

    public void setFAcitvityZhichi(String fAcitvityZhichi) {
        this.fAcitvityZhichi = fAcitvityZhichi;
    }

    public String getFActivityZanzhu() {
        return fActivityZanzhu;
    }

    public void setFActivityZanzhu(String fActivityZanzhu) {
        this.fActivityZanzhu = fActivityZanzhu;
    }

    public String getFActivityMianzeshengming() {
        return fActivityMianzeshengming;
    }

    public void setFActivityMianzeshengming(String fActivityMianzeshengming) {
        this.fActivityMianzeshengming = fActivityMianzeshengming;
    }

    public String getfActivityCreateUserId() {
        return fActivityCreateUserId;
    }

    public void setfActivityCreateUserId(String fActivityCreateUserId) {
        this.fActivityCreateUserId = fActivityCreateUserId;
    }

    public String getFActivityCreateUserName() {
        return fActivityCreateUserName;
    }

    public void setFActivityCreateUserName(String fActivityCreateUserName) {
        this.fActivityCreateUserName = fActivityCreateUserName;
    }

    /**
     * Drives the branch chosen in submitWork.
     */
    public int getFWorkType() {
        return fWorkType;
    }

    public void setFWorkType(int fWorkType) {
        this.fWorkType = fWorkType;
    }

    public int getfWorkNumLimit() {
        return fWorkNumLimit;
    }

    public void setfWorkNumLimit(int fWorkNumLimit) {
        this.fWorkNumLimit = fWorkNumLimit;
    }

    public int getFWorkShowType() {
        return fWorkShowType;
    }

    public void setFWorkShowType(int fWorkShowType) {
        this.fWorkShowType = fWorkShowType;
    }

    public int getFIsOnTop() {
        return fIsOnTop;
    }

    public void setFIsOnTop(int fIsOnTop) {
        this.fIsOnTop = fIsOnTop;
    }

    public int getFSignNum() {
        return fSignNum;
    }

    public void setFSignNum(int fSignNum) {
        this.fSignNum = fSignNum;
    }

    public int getFCommentNum() {
        return fCommentNum;
    }

    public void setFCommentNum(int fCommentNum) {
        this.fCommentNum = fCommentNum;
    }

    /**
     * Writes the fields in the fixed order the Parcel constructor reads them. The nested
     * SignInfoEntity goes first and receives the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.signInfoEntity, flags);
        dest.writeString(this.fId);
        dest.writeString(this.fName);
        dest.writeString(this.fCover);
        dest.writeInt(this.fActivityType);
        dest.writeString(this.fMediaId);
        dest.writeString(this.fMediaName);
        dest.writeString(this.fBriefIntroduction);
        dest.writeString(this.fActivityTag);
        dest.writeString(this.fActivityPosition);
        dest.writeLong(this.fSignBeginTime);
        dest.writeLong(this.fSignEndTime);
        dest.writeLong(this.fBeginTime);
        dest.writeLong(this.fEndTime);
        dest.writeString(this.fContactUser);
        dest.writeString(this.fContactPhone);
        dest.writeString(this.fActivityChengban);
        dest.writeString(this.fActivityZhuban);
        dest.writeString(this.fActivityXieban);
        dest.writeString(this.fAcitvityZhichi);
        dest.writeString(this.fActivityZanzhu);
        dest.writeString(this.fActivityMianzeshengming);
        dest.writeString(this.fActivityCreateUserId);
        dest.writeString(this.fActivityCreateUserName);
        dest.writeInt(this.fWorkType);
        dest.writeInt(this.fWorkNumLimit);
        dest.writeInt(this.fWorkShowType);
        dest.writeInt(this.fIsOnTop);
        dest.writeInt(this.fSignNum);
        dest.writeInt(this.fCommentNum);

    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to unparcel instances; createFromParcel delegates to
     * the Parcel constructor, and newArray allocates an empty typed array of the requested size.
     */
    public static final Creator<WonderfulItemEntity> CREATOR = new Creator<WonderfulItemEntity>() {
        @Override
        public WonderfulItemEntity createFromParcel(Parcel source) {
            return new WonderfulItemEntity(source);
        }

        @Override
        public WonderfulItemEntity[] newArray(int size) {
            return new WonderfulItemEntity[size];
        }
    };

    /**
     * Maps getActivityState to a drawable id: 1 is not yet started, 2 is running, 3 is finished.
     * Since getActivityState only returns 1, 2 or 3, the -1 fallback is not reached by the current
     * code.
     */
    public int getActivityStateRes() {
        switch (getActivityState()) {
            case 1:
                return R.drawable.topic_other_activity_1;   //返回即将开始
            case 2:
                return R.drawable.topic_other_activity_2;   //返回正在进行
            case 3:
                return R.drawable.topic_other_activity_3;   //返回已经结束
        }
        return -1;
    }

    /**
     * A time of 0 counts as unset, so both ends must be positive. For example, begin 0 and end
     * 5000 gives false.
     */
    public boolean hasSignTime() {
        return getFSignBeginTime() > 0 && getfSignEndTime() > 0;
    }

    /**
     * Tests the stored string directly rather than a getter; true when TextUtils.isEmpty reports
     * the live time as non-empty.
     */
    public boolean hasLiveTime() {
        return !TextUtils.isEmpty(fLiveTime);
    }

    /**
     * Like hasSignTime: true only when both vote bounds are positive, with 0 read as unset.
     */
    public boolean hasVoteTime() {
        return getfVoteBeginTime() > 0 && getfVoteEndTime() > 0;
    }

    /**
     * Lets callers skip the position row when the position text is empty according to
     * TextUtils.isEmpty.
     */
    public boolean hasActivityPosition() {
        return !TextUtils.isEmpty(getFActivityPosition());
    }

    public boolean hasContactPhone() {
        return !TextUtils.isEmpty(getFContactPhone());
    }

    @Override
    public String toString() {
        // Reads fId straight from the field instead of through getFId, so printing never triggers
        // the numeric parse or its exceptions.
        return "WonderfulItemEntity{" +
                "signInfoEntity=" + signInfoEntity +
                ", fId='" + fId + '\'' +
                ", fName='" + fName + '\'' +
                ", fCover='" + fCover + '\'' +
                ", fActivityType=" + fActivityType +
                ", fMediaId='" + fMediaId + '\'' +
                ", fBriefIntroduction='" + fBriefIntroduction + '\'' +
                ", fActivityTag='" + fActivityTag + '\'' +
                ", fActivityPosition='" + fActivityPosition + '\'' +
                ", fSignBeginTime=" + fSignBeginTime +
                ", fSignEndTime=" + fSignEndTime +
                ", fBeginTime=" + fBeginTime +
                ", fEndTime=" + fEndTime +
                ", fVoteBeginTime=" + fVoteBeginTime +
                ", fVoteEndTime=" + fVoteEndTime +
                ", fLiveTime='" + fLiveTime + '\'' +
                ", signTime=" + signTime +
                ", fContactUser='" + fContactUser + '\'' +
                ", fContactPhone='" + fContactPhone + '\'' +
                ", fActivityChengban='" + fActivityChengban + '\'' +
                ", fActivityZhuban='" + fActivityZhuban + '\'' +
                ", fActivityXieban='" + fActivityXieban + '\'' +
                ", fAcitvityZhichi='" + fAcitvityZhichi + '\'' +
                ", fActivityZanzhu='" + fActivityZanzhu + '\'' +
                ", fActivityMianzeshengming='" + fActivityMianzeshengming + '\'' +
                ", fActivityCreateUserId='" + fActivityCreateUserId + '\'' +
                ", fActivityCreateUserName='" + fActivityCreateUserName + '\'' +
                ", fWorkType=" + fWorkType +
                ", fWorkNumLimit=" + fWorkNumLimit +
                ", fWorkShowType=" + fWorkShowType +
                ", fIsOnTop=" + fIsOnTop +
                ", fSignNum=" + fSignNum +
                ", fCommentNum=" + fCommentNum +
                '}';
    }
}
