/*
 * Holds one message record: an int objType, a TopicCommentEntity comment and an Obj carrying the
 * fields of a commented object. Obj is a static nested holder with string ids and text, long
 * fields, and int counters and flags. Each of these is read and written independently, with no
 * checks between them.
 */
package com.eltevik.spring.bean;

/**
 * 消息记录
 */
public class RecordCommentEntity {

  /**
   * Primitive, so it is 0 until setObjType is called; nothing in this class attaches a meaning to
   * particular values.
   */
  private int objType;
  private TopicCommentEntity comment;

  public TopicCommentEntity getComment() {
    return comment;
  }
  public int getObjType() {
    return objType;
  }
  /**
   * Returns null until setObj has run; the field is declared further down, which Java allows for
   * instance fields used inside methods.
   */
  public Obj getObj() {
    return obj;
  }

  public void setComment(TopicCommentEntity comment) {
    this.comment = comment;
  }
  public void setObjType(int objType) {
    this.objType = objType;
  }
  public void setObj(Obj obj) {
    this.obj = obj;
  }

  /**
   * Assigned only through setObj and stored by reference.
   */
  private Obj obj;
  private TopicCommentEntity objComment;
  private TopicDetailEntity objTopic;



  /**
   * Static nested, so instances can be created without an outer RecordCommentEntity.
   */
  public static class Obj {

    private String fId;
    private String fContent;
    private String fCreateUserid;
    private String fCreateUserNickname;
    private String fCreateUserPicture;
    /**
     * The long fields fCrdate, fChdate and fCheckTime read 0 until set.
     */
    private long fCrdate;
    private long fChdate;
    /**
     * Stored separately from fCommentObjId and fCommentObjOwnerId; no setter checks that the three
     * agree with one another.
     */
    private int fCommentObjType;
    private String fCommentObjId;
    private String fCommentObjOwnerId;
    private int fReplyNum;
    private int fLikeNum;
    /**
     * Kept as a String while the like and reply counts are ints, so callers must parse it before
     * comparing it numerically.
     */
    private String fPopularity;
    private long fCheckTime;
    private int fCheckStatus;
    private int fSensitiveWordFilterResult;
    /**
     * fIsDelete, fIsReport and the other int flags default to 0 and accept any int value; no range
     * is enforced.
     */
    private int fIsDelete;
    private int fIsReport;
    /**
     * Unlike the other Obj fields it has no f prefix, so its accessors are getSource/setSource.
     */
    private int source;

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

    public int getFSensitiveWordFilterResult() {
      return fSensitiveWordFilterResult;
    }

    public void setFSensitiveWordFilterResult(int fSensitiveWordFilterResult) {
      this.fSensitiveWordFilterResult = fSensitiveWordFilterResult;
    }

    public int getFIsDelete() {
      return fIsDelete;
    }

    public void setFIsDelete(int fIsDelete) {
      this.fIsDelete = fIsDelete;
    }

    public int getFIsReport() {
      return fIsReport;
    }

    public void setFIsReport(int fIsReport) {
      this.fIsReport = fIsReport;
    }

    public int getSource() {
      return source;
    }

    public void setSource(int source) {
      this.source = source;
    }
  }
}
