/*
 * Holds one topic's details as a mutable holder: text, picture, sound and video content,
 * shared-object fields, creator id, name, picture, level and type, review state and time, pin
 * state, engagement counters, and the current user's praise, collect and like-creator flags.
 * Nearly every method gets or sets one field, and no setter checks or changes its value. The only
 * derived results are getFCheckStatusStr, which maps the review status code to a display label,
 * and toString, which writes most fields on one line. No method depends on another being called
 * first.
 */
package com.eltevik.spring.bean;

public class TopicDetailEntity {


    /**
     * Accessor names use two case styles, getfX and getFX. Under JavaBeans naming these give the
     * property names fX and FX, so changing the case of one letter in a method name changes the
     * property that any name-based mapper sees.
     */
    public String getfCreateUserType() {
        return fCreateUserType;
    }

    public void setfCreateUserType(String fCreateUserType) {
        this.fCreateUserType = fCreateUserType;
    }

    /**
     * fCommunityName, fCommunityId and fRedirectColumnId have getters but no setters in this
     * class.
     */
    private String fCommunityName;
    private String fId;
    private String fTextContent;
    private String fShareObjectId;
    private String fCommunityId;
    private String fRedirectColumnId;
    /**
     * fShareObjectType and fShareObject are public, so callers can write them directly as well as
     * through their setters. Both ways assign the value unchanged.
     */
    public int fShareObjectType;
    public String fShareObject;
    private String fSoundContent;
    /**
     * Sound duration, check time and on-top time are longs here. TopicEntity keeps fSoundDuration
     * as an int and both times as Strings, and it also holds fCommunityId and fRedirectColumnId as
     * ints where this class uses Strings. Copying a value from one class to the other therefore
     * needs a type conversion for each of these fields.
     */
    private long fSoundDuration;
    private String fVideoFirstImage;
    private String fPictureContent;
    private String fVideoContent;
    private String fCreateUserid;
    private String fCreateUserType;
    private String fCreateUserName;
    private String fCreateUserPic;
    private int fCreateUserLevel;
    private long fCheckTime;
    /**
     * Starts at -1 so an entity whose status was never set can be told apart from status 0.
     * getFCheckStatusStr returns the empty string for it.
     */
    private int fCheckStatus = -1;
    /**
     * Stored and returned as a raw int by getFIsOnTop. TopicEntity's getter with the same name
     * reduces the same kind of value to a boolean instead.
     */
    private int fIsOnTop;
    private long fOnTopTime;
    private int fTopicType;
    private int fReadNum;
    private int fCollectNum;
    private int fCommentNum;
    private int fLikeNum;
    private int fShareNum;
    private int fPopularity;
    /**
     * The three is-prefixed flags are exposed as isIsPraise, isIsCollect and isIsLikeCreateUser,
     * with setters setIsPraise, setIsCollect and setIsLikeCreateUser. Their bean property names
     * therefore keep the is prefix, for example isPraise.
     */
    private boolean isPraise;
    private boolean isCollect;
    private boolean fIsAllowComment;
    private boolean isLikeCreateUser;


    public String getfCommunityId() {
        return fCommunityId;
    }

    public String getfCommunityName() {
        return fCommunityName;
    }

    public String getfRedirectColumnId() {
        return fRedirectColumnId;
    }


    public String getfShareObjectId() {
        return fShareObjectId;
    }

    public void setfShareObjectId(String fShareObjectId) {
        this.fShareObjectId = fShareObjectId;
    }

    public int getfCheckStatus() {
        return fCheckStatus;
    }

    public void setfCheckStatus(int fCheckStatus) {
        this.fCheckStatus = fCheckStatus;
    }

    /**
     * Only two codes have labels: 0 returns the in-review label and 2 returns the not-passed
     * label. Every other value falls out of the switch to the empty string, including 1 and the
     * default -1. For example, fCheckStatus 2 gives the second label, while 1 gives "".
     */
    public String getFCheckStatusStr() {
        switch (fCheckStatus) {
            case 0:
                return "审核中";
            case 2:
                return "审核未通过";
        }
        return "";
    }

    public String getfSoundContent() {
        return fSoundContent;
    }

    public void setfSoundContent(String fSoundContent) {
        this.fSoundContent = fSoundContent;
    }

    public long getfSoundDuration() {
        return fSoundDuration;
    }

    public void setfSoundDuration(long fSoundDuration) {
        this.fSoundDuration = fSoundDuration;
    }

    public String getfVideoContent() {
        return fVideoContent;
    }

    public void setfVideoContent(String fVideoContent) {
        this.fVideoContent = fVideoContent;
    }

    public String getfVideoFirstImage() {
        return fVideoFirstImage;
    }

    public void setfVideoFirstImage(String fVideoFirstImage) {
        this.fVideoFirstImage = fVideoFirstImage;
    }

    public String getfPictureContent() {
        return fPictureContent;
    }

    public void setfPictureContent(String fPictureContent) {
        this.fPictureContent = fPictureContent;
    }

    public String getFId() {
        return fId;
    }

    public void setFId(String FId) {
        this.fId = FId;
    }

    public String getFTextContent() {
        return fTextContent;
    }

    public void setFTextContent(String FTextContent) {
        this.fTextContent = FTextContent;
    }

    public String getFCreateUserid() {
        return fCreateUserid;
    }

    public void setFCreateUserid(String fCreateUserid) {
        this.fCreateUserid = fCreateUserid;
    }

    public boolean isIsLikeCreateUser() {
        return isLikeCreateUser;
    }

    public void setIsLikeCreateUser(boolean isLikeCreateUser) {
        this.isLikeCreateUser = isLikeCreateUser;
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

    public long getFCheckTime() {
        return fCheckTime;
    }

    public void setFCheckTime(long FCheckTime) {
        this.fCheckTime = FCheckTime;
    }

    public int getFIsOnTop() {
        return fIsOnTop;
    }

    public void setFIsOnTop(int fIsOnTop) {
        this.fIsOnTop = fIsOnTop;
    }

    public long getFOnTopTime() {
        return fOnTopTime;
    }

    public void setFOnTopTime(long FOnTopTime) {
        this.fOnTopTime = FOnTopTime;
    }

    public int getFTopicType() {
        return fTopicType;
    }

    public void setFTopicType(int FTopicType) {
        this.fTopicType = FTopicType;
    }

    public int getFReadNum() {
        return fReadNum;
    }

    public void setFReadNum(int FReadNum) {
        this.fReadNum = FReadNum;
    }

    public int getFCollectNum() {
        return fCollectNum;
    }

    public void setFCollectNum(int FCollectNum) {
        this.fCollectNum = FCollectNum;
    }

    public int getFCommentNum() {
        return fCommentNum;
    }

    public void setFCommentNum(int FCommentNum) {
        this.fCommentNum = FCommentNum;
    }

    public int getFLikeNum() {
        return fLikeNum;
    }

    public void setFLikeNum(int FLikeNum) {
        this.fLikeNum = FLikeNum;
    }

    public int getFShareNum() {
        return fShareNum;
    }

    public void setFShareNum(int FShareNum) {
        this.fShareNum = FShareNum;
    }

    public int getFPopularity() {
        return fPopularity;
    }

    public void setFPopularity(int FPopularity) {
        this.fPopularity = FPopularity;
    }


    public boolean isIsPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isFIsAllowComment() {
        return fIsAllowComment;
    }

    public void setFIsAllowComment(boolean FIsAllowComment) {
        this.fIsAllowComment = FIsAllowComment;
    }

    public int getFShareObjectType() {
        return fShareObjectType;
    }

    public void setFShareObjectType(int fShareObjectType) {
        this.fShareObjectType = fShareObjectType;
    }

    public String getFShareObject() {
        return fShareObject;
    }

    public void setFShareObject(String fShareObject) {
        this.fShareObject = fShareObject;
    }

    @Override
    public String toString() {
        // Fields are listed in their own order, not in declaration order, and fCreateUserType is
        // left out. A null String field prints as 'null'. fShareObjectType is printed inside
        // quotes like the strings, so a type of 3 appears as fShareObjectType='3'.
        return "TopicDetailEntity{" +
                "fId='" + fId + '\'' +
                ", fTextContent='" + fTextContent + '\'' +
                ", fShareObjectId='" + fShareObjectId + '\'' +
                ", fCommunityId='" + fCommunityId + '\'' +
                ", fCommunityName='" + fCommunityName + '\'' +
                ", fRedirectColumnId='" + fRedirectColumnId + '\'' +
                ", fPictureContent='" + fPictureContent + '\'' +
                ", fSoundContent='" + fSoundContent + '\'' +
                ", fSoundDuration=" + fSoundDuration +
                ", fVideoContent='" + fVideoContent + '\'' +
                ", fVideoFirstImage='" + fVideoFirstImage + '\'' +
                ", fCreateUserid='" + fCreateUserid + '\'' +
                ", isLikeCreateUser=" + isLikeCreateUser +
                ", fCreateUserName='" + fCreateUserName + '\'' +
                ", fCreateUserPic='" + fCreateUserPic + '\'' +
                ", fCreateUserLevel=" + fCreateUserLevel +
                ", fCheckTime=" + fCheckTime +
                ", fCheckStatus=" + fCheckStatus +
                ", fIsOnTop=" + fIsOnTop +
                ", fOnTopTime=" + fOnTopTime +
                ", fTopicType=" + fTopicType +
                ", fReadNum=" + fReadNum +
                ", fCollectNum=" + fCollectNum +
                ", fCommentNum=" + fCommentNum +
                ", fLikeNum=" + fLikeNum +
                ", fShareNum=" + fShareNum +
                ", fPopularity=" + fPopularity +
                ", isPraise=" + isPraise +
                ", isCollect=" + isCollect +
                ", fIsAllowComment=" + fIsAllowComment +
                ", fShareObjectType='" + fShareObjectType + '\'' +
                ", fShareObject='" + fShareObject + '\'' +
                '}';
    }
}
