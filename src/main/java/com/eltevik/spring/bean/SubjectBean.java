/*
 * Describes a subject or article entry: title, summary, icon, media id, read counts, top and
 * delete flags, creator and modifier ids, and two date strings. Every field is private, with a
 * getter and setter that pass the value through unchanged. The dates are kept as text, and the
 * flags as ints.
 */
package com.eltevik.spring.bean;

public class SubjectBean {
    /**
     * fChdate : 2016-03-09 20:48:14
     * fCrdate : 2016-03-09 16:59:09
     */
    private int fIsOnTop;
    /**
     * fReadNumFake and fReadNum are separate ints; no code here ties or adds them together.
     */
    private int fReadNumFake;
    /**
     * Both dates are Strings, so nothing here parses or compares them as times.
     */
    private String fChdate;
    private String fCrdate;
    private String fCreatedUserid;
    private String fIcon;
    private String fId;
    /**
     * An int flag like fIsOnTop, so it is 0 when the source leaves it out.
     */
    private int fIsDelete;
    private String fMediaId;
    private String fModifyUserid;
    private int fReadNum;
    private String fSummary;
    private String fTitle;

    /**
     * These two accessors use a lowercase f (getfIsOnTop), giving JavaBeans property fIsOnTop,
     * while the rest use F (getFChdate, property FChdate).
     */
    public int getfIsOnTop() {
        return fIsOnTop;
    }

    public void setfIsOnTop(int fIsOnTop) {
        this.fIsOnTop = fIsOnTop;
    }

    public int getfReadNumFake() {
        return fReadNumFake;
    }

    public void setfReadNumFake(int fReadNumFake) {
        this.fReadNumFake = fReadNumFake;
    }

    public String getFChdate() {
        return fChdate;
    }

    public void setFChdate(String fChdate) {
        this.fChdate = fChdate;
    }

    public String getFCrdate() {
        return fCrdate;
    }

    public void setFCrdate(String fCrdate) {
        this.fCrdate = fCrdate;
    }

    public String getFCreatedUserid() {
        return fCreatedUserid;
    }

    public void setFCreatedUserid(String fCreatedUserid) {
        this.fCreatedUserid = fCreatedUserid;
    }

    public String getFIcon() {
        return fIcon;
    }

    public void setFIcon(String fIcon) {
        this.fIcon = fIcon;
    }

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public int getFIsDelete() {
        return fIsDelete;
    }

    public void setFIsDelete(int fIsDelete) {
        this.fIsDelete = fIsDelete;
    }

    public String getFMediaId() {
        return fMediaId;
    }

    public void setFMediaId(String fMediaId) {
        this.fMediaId = fMediaId;
    }

    public String getFModifyUserid() {
        return fModifyUserid;
    }

    public void setFModifyUserid(String fModifyUserid) {
        this.fModifyUserid = fModifyUserid;
    }

    public int getFReadNum() {
        return fReadNum;
    }

    public void setFReadNum(int fReadNum) {
        this.fReadNum = fReadNum;
    }

    public String getFSummary() {
        return fSummary;
    }

    public void setFSummary(String fSummary) {
        this.fSummary = fSummary;
    }

    public String getFTitle() {
        return fTitle;
    }

    public void setFTitle(String fTitle) {
        this.fTitle = fTitle;
    }
}
