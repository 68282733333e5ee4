/*
 * Holds one record of four strings and two long values behind plain getters and setters. Nothing
 * is validated, converted or derived.
 */
package com.eltevik.spring.bean;

public class NewsEntity {
    private String fId;
    private String fNewsTitle;
    private String fNewsLabel;
    private String fXinaoteId;
    /**
     * Both long fields start at 0 and the string fields at null until set, so readers must handle
     * those defaults; no unit or conversion is applied in this class.
     */
    private long fCrdate;
    private long fChdate;

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public String getFNewsTitle() {
        return fNewsTitle;
    }

    public void setFNewsTitle(String fNewsTitle) {
        this.fNewsTitle = fNewsTitle;
    }

    public String getFNewsLabel() {
        return fNewsLabel;
    }

    public void setFNewsLabel(String fNewsLabel) {
        this.fNewsLabel = fNewsLabel;
    }

    public String getFXinaoteId() {
        return fXinaoteId;
    }

    public void setFXinaoteId(String fXinaoteId) {
        this.fXinaoteId = fXinaoteId;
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
}
