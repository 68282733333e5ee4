/*
 * Holds share settings: an id, an int share type, a title, a brief introduction, two long fields
 * and an app download URL. Each has a getter and setter, and no validation is done.
 */
package com.eltevik.spring.bean;

public class ShareBean {

  private String fId;
  /**
   * Primitive, so an unset share type reads 0 rather than null.
   */
  private int fShareType;
  private String fTitle;
  private String fBriefIntroduction;
  /**
   * fCrdate and fChdate are raw longs with no unit or conversion applied here.
   */
  private long fCrdate;
  private long fChdate;
  /**
   * Stored exactly as given; no format check happens here.
   */
  private String fAppDownloadUrl;

  public String getFId() {
    return fId;
  }

  public void setFId(String fId) {
    this.fId = fId;
  }

  public int getFShareType() {
    return fShareType;
  }

  public void setFShareType(int fShareType) {
    this.fShareType = fShareType;
  }

  public String getFTitle() {
    return fTitle;
  }

  public void setFTitle(String fTitle) {
    this.fTitle = fTitle;
  }

  public String getFBriefIntroduction() {
    return fBriefIntroduction;
  }

  public void setFBriefIntroduction(String fBriefIntroduction) {
    this.fBriefIntroduction = fBriefIntroduction;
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

  public String getFAppDownloadUrl() {
    return fAppDownloadUrl;
  }

  public void setFAppDownloadUrl(String fAppDownloadUrl) {
    this.fAppDownloadUrl = fAppDownloadUrl;
  }
}
