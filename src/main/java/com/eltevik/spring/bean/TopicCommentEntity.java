/*
 * Holds one comment with its author, the object it targets, the comment it answers and a list of
 * replies of the same type, so a thread forms a tree of these objects. Being Serializable, every
 * nested field must be serializable too, including the concrete list set as childComments (an
 * ArrayList is). Only getFCheckStatusStr computes anything; every other member stores a value as
 * given.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on an object (topic, programme, inquiry reply ...) with its first replies.
 */
public class TopicCommentEntity implements Serializable {

    private String fId;
    private String fContent;
    /**
     * JSON array text in the PictureContentBean shape, stored unparsed, so callers decode it
     * themselves and must allow null or empty.
     */
    private String fPictureContent;
    private String fCreateUserid;
    private String fCreateUserNickname;
    private String fCreateUserPicture;
    private int fCommentObjType;
    private String fCommentObjId;
    private String fCommentObjOwnerId;
    private String fParentCommentId;
    private String fReplyCommentId;
    /**
     * Owner id and nickname of the answered comment are stored on the reply itself, so naming the
     * answered user needs no lookup of that comment.
     */
    private String fReplyCommentOwnerId;
    private String fReplyCommentOwnerNickname;
    /**
     * Kept separately from childComments; the class never compares it to that list's size, so the
     * two can differ.
     */
    private int fReplyNum;
    private int fLikeNum;
    /**
     * A String, so it is never treated as a number here.
     */
    private String fPopularity;
    private long fCrdate;
    private long fCheckTime;
    /**
     * 0 under review, 1 approved, 2 rejected; -1 when not sent.
     */
    private int fCheckStatus = -1;
    /**
     * Accessors are isPraise/setPraise, so bean tools see a property named praise rather than
     * isPraise.
     */
    private boolean isPraise;
    /**
     * Replies use the same type and stay null until set; each child's own childComments can nest
     * further.
     */
    private List<TopicCommentEntity> childComments;
    /**
     * Reply typed to this comment but not sent yet (kept only on this device).
     */
    private String noSendComments;

    /**
     * Review label: only 0 (under review) and 2 (rejected) have one; otherwise "".
     */
    public String getFCheckStatusStr() {
        // There is no default branch: any unmatched value, including 1 and the -1 default, leaves
        // the switch and reaches the return below, as do values outside -1..2.
        switch (fCheckStatus) {
            case 0:
                return "审核中";
            case 2:
                return "审核未通过";
        }
        // Empty string rather than null, so callers can test isEmpty() without a null check.
        return "";
    }

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public String getFContent() {
        return fContent;
    }

    public void setFContent(String fContent) {
        this.fContent = fContent;
    }

    public String getFPictureContent() {
        return fPictureContent;
    }

    public void setFPictureContent(String fPictureContent) {
        this.fPictureContent = fPictureContent;
    }

    public String getFCreateUserid() {
        return fCreateUserid;
    }

    public void setFCreateUserid(String fCreateUserid) {
        this.fCreateUserid = fCreateUserid;
    }

    public String getFCreateUserNickname() {
        return fCreateUserNickname;
    }

    public void setFCreateUserNickname(String fCreateUserNickname) {
        this.fCreateUserNickname = fCreateUserNickname;
    }

    public String getFCreateUserPicture() {
        return fCreateUserPicture;
    }

    public void setFCreateUserPicture(String fCreateUserPicture) {
        this.fCreateUserPicture = fCreateUserPicture;
    }

    public int getFCommentObjType() {
        return fCommentObjType;
    }

    public void setFCommentObjType(int fCommentObjType) {
        this.fCommentObjType = fCommentObjType;
    }

    public String getFCommentObjId() {
        return fCommentObjId;
    }

    public void setFCommentObjId(String fCommentObjId) {
        this.fCommentObjId = fCommentObjId;
    }

    public String getFCommentObjOwnerId() {
        return fCommentObjOwnerId;
    }

    public void setFCommentObjOwnerId(String fCommentObjOwnerId) {
        this.fCommentObjOwnerId = fCommentObjOwnerId;
    }

    public String getFParentCommentId() {
        return fParentCommentId;
    }

    public void setFParentCommentId(String fParentCommentId) {
        this.fParentCommentId = fParentCommentId;
    }

    public String getFReplyCommentId() {
        return fReplyCommentId;
    }

    public void setFReplyCommentId(String fReplyCommentId) {
        this.fReplyCommentId = fReplyCommentId;
    }

    public String getFReplyCommentOwnerId() {
        return fReplyCommentOwnerId;
    }

    public void setFReplyCommentOwnerId(String fReplyCommentOwnerId) {
        this.fReplyCommentOwnerId = fReplyCommentOwnerId;
    }

    public String getFReplyCommentOwnerNickname() {
        return fReplyCommentOwnerNickname;
    }

    public void setFReplyCommentOwnerNickname(String fReplyCommentOwnerNickname) {
        this.fReplyCommentOwnerNickname = fReplyCommentOwnerNickname;
    }

    public int getFReplyNum() {
        return fReplyNum;
    }

    public void setFReplyNum(int fReplyNum) {
        this.fReplyNum = fReplyNum;
    }

    public int getFLikeNum() {
        return fLikeNum;
    }

    public void setFLikeNum(int fLikeNum) {
        this.fLikeNum = fLikeNum;
    }

    public String getFPopularity() {
        return fPopularity;
    }

    public void setFPopularity(String fPopularity) {
        this.fPopularity = fPopularity;
    }

    public long getfCrdate() {
        return fCrdate;
    }

    public void setfCrdate(long fCrdate) {
        this.fCrdate = fCrdate;
    }

    public long getFCheckTime() {
        return fCheckTime;
    }

    public void setFCheckTime(long fCheckTime) {
        this.fCheckTime = fCheckTime;
    }

    public int getFCheckStatus() {
        return fCheckStatus;
    }

    public void setFCheckStatus(int fCheckStatus) {
        this.fCheckStatus = fCheckStatus;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public List<TopicCommentEntity> getChildComments() {
        return childComments;
    }

    public void setChildComments(List<TopicCommentEntity> childComments) {
        this.childComments = childComments;
    }

    public String getNoSendComments() {
        return noSendComments;
    }

    public void setNoSendComments(String noSendComments) {
        // Overwrites any earlier draft; passing null drops it.
        this.noSendComments = noSendComments;
    }
}
