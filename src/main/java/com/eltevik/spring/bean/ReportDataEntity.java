/*
 * Holds one report type entry as six String fields, each with a plain getter and setter and no
 * validation.
 */
package com.eltevik.spring.bean;

/**
 * 举报类型
 */
public class ReportDataEntity {

  private String fId;
  private String fReportId;
  /**
   * A String here, unlike the int objType of RecordCommentEntity in this package.
   */
  private String fObjType;
  private String fReportDesc;
  /**
   * Both times are kept as Strings rather than numbers, so any parsing or ordering is left to the
   * caller.
   */
  private String fCreateTime;
  private String fUpdateTime;

  public String getFId() {
    return fId;
  }

  public void setFId(String fId) {
    this.fId = fId;
  }

  public String getFReportId() {
    return fReportId;
  }

  public void setFReportId(String fReportId) {
    this.fReportId = fReportId;
  }

  public String getFObjType() {
    return fObjType;
  }

  public void setFObjType(String fObjType) {
    this.fObjType = fObjType;
  }

  public String getFReportDesc() {
    return fReportDesc;
  }

  public void setFReportDesc(String fReportDesc) {
    this.fReportDesc = fReportDesc;
  }

  public String getFCreateTime() {
    return fCreateTime;
  }

  public void setFCreateTime(String fCreateTime) {
    this.fCreateTime = fCreateTime;
  }

  public String getFUpdateTime() {
    return fUpdateTime;
  }

  public void setFUpdateTime(String fUpdateTime) {
    this.fUpdateTime = fUpdateTime;
  }

}
