/*
 * Carries the fields of one live program as plain strings and implements Serializable so it can be
 * stored or passed as a serialized object. It has only accessors and a toString that prints all
 * ten fields, with no validation or conversion.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, Java derives one from the class structure, so adding,
 * removing or retyping a field makes previously serialized instances fail to deserialize.
 */
public class CurrentLiveProgramBean implements Serializable {

    private String fId;
    private String fName;
    private String fPicture;
    private String fRectanglePicture;
    private String fFontColor;
    private String fColumnId;
    private String fMediaId;
    /**
     * The time fields and the font color are kept as raw strings, so any parsing into dates or
     * colors has to happen in the caller.
     */
    private String fPresentTime;
    private String fStartTime;
    private String fEndTime;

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

    public String getFPicture() {
        return fPicture;
    }

    public void setFPicture(String fPicture) {
        this.fPicture = fPicture;
    }

    public String getFRectanglePicture() {
        return fRectanglePicture;
    }

    public void setFRectanglePicture(String fRectanglePicture) {
        this.fRectanglePicture = fRectanglePicture;
    }

    public String getFFontColor() {
        return fFontColor;
    }

    public void setFFontColor(String fFontColor) {
        this.fFontColor = fFontColor;
    }

    public String getFColumnId() {
        return fColumnId;
    }

    public void setFColumnId(String fColumnId) {
        this.fColumnId = fColumnId;
    }

    public String getFMediaId() {
        return fMediaId;
    }

    public void setFMediaId(String fMediaId) {
        this.fMediaId = fMediaId;
    }

    public String getFPresentTime() {
        return fPresentTime;
    }

    public void setFPresentTime(String fPresentTime) {
        this.fPresentTime = fPresentTime;
    }

    public String getFStartTime() {
        return fStartTime;
    }

    public void setFStartTime(String fStartTime) {
        this.fStartTime = fStartTime;
    }

    public String getFEndTime() {
        return fEndTime;
    }

    public void setFEndTime(String fEndTime) {
        this.fEndTime = fEndTime;
    }

    @Override
    public String toString() {
        // Null fields print as null between quotes, for example fName='null', so the output does
        // not tell a missing value from the literal text null.
        return "CurrentLiveProgramBean{" +
                "fId='" + fId + '\'' +
                ", fName='" + fName + '\'' +
                ", fPicture='" + fPicture + '\'' +
                ", fRectanglePicture='" + fRectanglePicture + '\'' +
                ", fFontColor='" + fFontColor + '\'' +
                ", fColumnId='" + fColumnId + '\'' +
                ", fMediaId='" + fMediaId + '\'' +
                ", fPresentTime='" + fPresentTime + '\'' +
                ", fStartTime='" + fStartTime + '\'' +
                ", fEndTime='" + fEndTime + '\'' +
                '}';
    }
}
