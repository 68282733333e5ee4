/*
 * Holds one hot-search entry: a keyword, an object reference as id, type and string, an order
 * number, a delete flag, creator and modifier ids, and two date strings. It is a plain mutable
 * holder with no serialization and no logic; every int field defaults to 0 and every String to
 * null until set.
 */
package com.eltevik.spring.bean;

public class HotSearchBean {

    private String fChdate;
    private String fCrdate;
    private int fCreatedUserid;
    private int fId;
    /**
     * fIsDelete is stored as an int, not a boolean; the class attaches no meaning to particular
     * values.
     */
    private int fIsDelete;
    private String fKeyWord;
    private int fModifyUserid;
    private String fObj;
    private int fObjId;
    private int fObjType;
    /**
     * fOrderNo is only stored here; nothing in this class sorts entries by it.
     */
    private int fOrderNo;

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

    public int getFCreatedUserid() {
        return fCreatedUserid;
    }

    public void setFCreatedUserid(int fCreatedUserid) {
        this.fCreatedUserid = fCreatedUserid;
    }

    public int getFId() {
        return fId;
    }

    public void setFId(int fId) {
        this.fId = fId;
    }

    public int getFIsDelete() {
        return fIsDelete;
    }

    public void setFIsDelete(int fIsDelete) {
        this.fIsDelete = fIsDelete;
    }

    public String getFKeyWord() {
        return fKeyWord;
    }

    public void setFKeyWord(String fKeyWord) {
        this.fKeyWord = fKeyWord;
    }

    public int getFModifyUserid() {
        return fModifyUserid;
    }

    public void setFModifyUserid(int fModifyUserid) {
        this.fModifyUserid = fModifyUserid;
    }

    public String getFObj() {
        return fObj;
    }

    public void setFObj(String fObj) {
        this.fObj = fObj;
    }

    public int getFObjId() {
        return fObjId;
    }

    public void setFObjId(int fObjId) {
        this.fObjId = fObjId;
    }

    public int getFObjType() {
        return fObjType;
    }

    public void setFObjType(int fObjType) {
        this.fObjType = fObjType;
    }

    public int getFOrderNo() {
        return fOrderNo;
    }

    public void setFOrderNo(int fOrderNo) {
        this.fOrderNo = fOrderNo;
    }
}
