/*
 * A data holder with no logic: one private field per value, each with a getter and setter, so
 * whoever reads fObjType and fObjId or fUrl decides what a tap opens. Because it is Serializable,
 * it can be put into an Intent or Bundle and passed between screens.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;

/**
 * A banner, recommendation or notification entry that opens an object: TypeJumpUtil reads fObjType
 * and fObjId (or fUrl) to pick the screen.
 */
public class BannerBean implements Serializable {

    private String fId;
    private String fName;
    /**
     * This is a primitive, so if it is never set it stays 0 and cannot be told apart from a real
     * type 0.
     */
    private int fObjType;
    private String fObjId;
    private String fUrl;
    private String fRecommendIcon;
    /**
     * Background color (#rrggbb) shown behind this banner on the home tab.
     */
    private String fRecommendIconHue;
    private String fMessageContent;
    /**
     * Both timestamps are primitive longs, so an unset one reads as 0.
     */
    private long fCrdate;
    private long fChdate;

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public int getFObjType() {
        return fObjType;
    }

    public void setFObjType(int fObjType) {
        this.fObjType = fObjType;
    }

    public String getFObjId() {
        return fObjId;
    }

    public void setFObjId(String fObjId) {
        this.fObjId = fObjId;
    }

    public String getFUrl() {
        return fUrl;
    }

    public void setFUrl(String fUrl) {
        this.fUrl = fUrl;
    }

    public String getFRecommendIcon() {
        return fRecommendIcon;
    }

    public void setFRecommendIcon(String fRecommendIcon) {
        this.fRecommendIcon = fRecommendIcon;
    }

    /**
     * Getter and setter names mix getF and getf prefixes; callers must use each name exactly as
     * written.
     */
    public String getfRecommendIconHue() {
        return fRecommendIconHue;
    }

    public void setfRecommendIconHue(String fRecommendIconHue) {
        this.fRecommendIconHue = fRecommendIconHue;
    }

    public String getFMessageContent() {
        return fMessageContent;
    }

    public void setFMessageContent(String fMessageContent) {
        this.fMessageContent = fMessageContent;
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
