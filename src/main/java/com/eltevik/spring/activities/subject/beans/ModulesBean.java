/*
 * Serializable holder for one module of a special topic. It combines server fields (ids, names,
 * type, counts, order, flags, times) with the module's article list and three client-side values:
 * a selection flag, a recorded position and an optional title color. ZhuanTiTitleAadpter reads the
 * navigation name, isSelected and textColor to draw one title per module. All accessors store and
 * return values without checks.
 */
package com.eltevik.spring.activities.subject.beans;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName ModulesBean
 */
public class ModulesBean implements Serializable {
    private String fId;//模块关系ID
    private String fZhuantiId;//专题ID
    private String fName;//模块名称
    /**
     * Shown as the title text in ZhuanTiTitleAadpter.
     */
    private String fNvaName;//导航名称
    private String fNamePic;//导航名称图标
    private int fType;//模块类型
    private int fLoadNums;//加载文章数量
    private int fInfoNums;//文章数量
    private int fOrderNo;//排序
    private String fCreatedUserid;//创建者
    private int fIsDelete;//是否删除0-正常1-删除
    private long fCrdate;//创建时间
    private long fChdate;//修改时间
    /**
     * Each element is an InfosBean, the same item type that the graphic and top adapters take as
     * their list; null until set.
     */
    private List<InfosBean> infos;
    /**
     * Controls the title's bold text and indicator image; it defaults to false, so a new module is
     * drawn unselected.
     */
    private boolean isSelected;
    /**
     * Nothing in this class keeps this value in step with the module's index, so whoever sets it
     * must update it if modules are reordered.
     */
    private int position; //记录自己在自己模块的位置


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

    public String getfNamePic() {
        return fNamePic;
    }

    public void setfNamePic(String fNamePic) {
        this.fNamePic = fNamePic;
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

    public List<InfosBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * When this is null, the title keeps its existing color; ZhuanTiTitleAadpter.setTextColor
     * writes it onto the first module.
     */
    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    private String textColor;
}
