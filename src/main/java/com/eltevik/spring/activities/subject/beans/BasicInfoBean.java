/*
 * Serializable data holder for a module's basic information within a special topic. It holds ids,
 * module and navigation names, type, article counts, sort order, creator and modifier, a delete
 * flag and create and change times. Each field has a plain getter and setter with no checks, so
 * values are stored exactly as given.
 */
package com.eltevik.spring.activities.subject.beans;

import java.io.Serializable;

/**
 * @ClassName BasicInfoBean
 */
public class BasicInfoBean implements Serializable {
    /**
     * Unset String fields stay null and unset numbers stay 0, so a missing fIsDelete reads as the
     * normal, not-deleted state.
     */
    private String fId;//模块关系ID	String
    private String fZhuantiId;//专题ID
    private String fName;//模块名称
    private String fNvaName;//导航名称
    private int fType;//模块类型
    /**
     * fLoadNums and fInfoNums are kept as separate counts; nothing in this class ties one to the
     * other.
     */
    private int fLoadNums;//加载文章数量
    private int fInfoNums;//文章数量
    private int fOrderNo;//排序
    private String fCreatedUserid;//创建者
    private int fIsDelete;//是否删除0-正常1-删除
    /**
     * Times are held as raw long values; the class does no unit conversion.
     */
    private long fCrdate;//创建时间
    private long fChdate;//修改时间

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getfZhuantiId() {
        return fZhuantiId;
    }

    public void setfZhuantiId(String fZhuantiId) {
        this.fZhuantiId = fZhuantiId;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getfNvaName() {
        return fNvaName;
    }

    public void setfNvaName(String fNvaName) {
        this.fNvaName = fNvaName;
    }

    public int getfType() {
        return fType;
    }

    public void setfType(int fType) {
        this.fType = fType;
    }

    public int getfLoadNums() {
        return fLoadNums;
    }

    public void setfLoadNums(int fLoadNums) {
        this.fLoadNums = fLoadNums;
    }

    public int getfInfoNums() {
        return fInfoNums;
    }

    public void setfInfoNums(int fInfoNums) {
        this.fInfoNums = fInfoNums;
    }

    public int getfOrderNo() {
        return fOrderNo;
    }

    public void setfOrderNo(int fOrderNo) {
        this.fOrderNo = fOrderNo;
    }

    public String getfCreatedUserid() {
        return fCreatedUserid;
    }

    public void setfCreatedUserid(String fCreatedUserid) {
        this.fCreatedUserid = fCreatedUserid;
    }

    public String getfModifyUserid() {
        return fModifyUserid;
    }

    public void setfModifyUserid(String fModifyUserid) {
        this.fModifyUserid = fModifyUserid;
    }

    public int getfIsDelete() {
        return fIsDelete;
    }

    public void setfIsDelete(int fIsDelete) {
        this.fIsDelete = fIsDelete;
    }

    public long getfCrdate() {
        return fCrdate;
    }

    public void setfCrdate(long fCrdate) {
        this.fCrdate = fCrdate;
    }

    public long getfChdate() {
        return fChdate;
    }

    public void setfChdate(long fChdate) {
        this.fChdate = fChdate;
    }

    /**
     * Declared after the accessors but still an ordinary instance field, with its getter and
     * setter among the others above.
     */
    private String fModifyUserid;//修改者

}
