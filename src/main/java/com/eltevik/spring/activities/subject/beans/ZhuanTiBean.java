/*
 * Serializable root holder for one special topic. It holds the topic's id, title, summary, icon,
 * three background images, font color, read counts, flags and times, plus the ordered list of
 * ModulesBean. The data forms a tree: a topic holds modules, each module holds InfosBean items,
 * and the adapters consume the lower two levels. Every member is a plain getter or setter with no
 * checks and no derived values.
 */
package com.eltevik.spring.activities.subject.beans;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName ZhuanTiBean
 */
public class ZhuanTiBean implements Serializable {
    private String fId;//专题ID
    private String fSummary;//摘要
    private String fIcon;//专题图片
    private String fTitle;//标题
    /**
     * Three separate background image fields, each a plain String; nothing here chooses between
     * them.
     */
    private String fBgimg1;//背景图1
    private String fBgimg2;//背景图2
    private String fBgimg3;//背景图3
    /**
     * Stored as text, not as a parsed color value.
     */
    private String fFontColor;//文字颜色
    private int fReadNum;//阅读数量
    /**
     * Kept apart from fReadNum; this class never adds or compares the two.
     */
    private int fReadNumFake;//虚拟阅读数量
    private String fCreatedUserid;//创建者
    private int fIsDelete;//0-正常 1-删除
    /**
     * fOnTopTime is stored independently of this flag, so a 0 flag can still come with a nonzero
     * time.
     */
    private int fIsOnTop;//0-不置顶 1-置顶
    private long fOnTopTime;//置顶时间
    /**
     * An int flag kept beside the dingdong image address; this class does not check that the
     * address is present when the flag is set.
     */
    private int fShowDingdong;//是否显示钉钟
    private long fCrdate;
    private long fChdate;
    private String dingdong;//钉钟图片地址
    /**
     * Modules in list order; null until setModules is called, and the list passed in is stored as
     * is, without a copy.
     */
    private List<ModulesBean> modules;

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getfSummary() {
        return fSummary;
    }

    public void setfSummary(String fSummary) {
        this.fSummary = fSummary;
    }

    public String getfIcon() {
        return fIcon;
    }

    public void setfIcon(String fIcon) {
        this.fIcon = fIcon;
    }

    public String getfTitle() {
        return fTitle;
    }

    public void setfTitle(String fTitle) {
        this.fTitle = fTitle;
    }

    public String getfBgimg1() {
        return fBgimg1;
    }

    public void setfBgimg1(String fBgimg1) {
        this.fBgimg1 = fBgimg1;
    }

    public String getfBgimg2() {
        return fBgimg2;
    }

    public void setfBgimg2(String fBgimg2) {
        this.fBgimg2 = fBgimg2;
    }

    public String getfBgimg3() {
        return fBgimg3;
    }

    public void setfBgimg3(String fBgimg3) {
        this.fBgimg3 = fBgimg3;
    }

    public String getfFontColor() {
        return fFontColor;
    }

    public void setfFontColor(String fFontColor) {
        this.fFontColor = fFontColor;
    }

    public int getfReadNum() {
        return fReadNum;
    }

    public void setfReadNum(int fReadNum) {
        this.fReadNum = fReadNum;
    }

    public int getfReadNumFake() {
        return fReadNumFake;
    }

    public void setfReadNumFake(int fReadNumFake) {
        this.fReadNumFake = fReadNumFake;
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

    public int getfIsOnTop() {
        return fIsOnTop;
    }

    public void setfIsOnTop(int fIsOnTop) {
        this.fIsOnTop = fIsOnTop;
    }

    public long getfOnTopTime() {
        return fOnTopTime;
    }

    public void setfOnTopTime(long fOnTopTime) {
        this.fOnTopTime = fOnTopTime;
    }

    public int getfShowDingdong() {
        return fShowDingdong;
    }

    public void setfShowDingdong(int fShowDingdong) {
        this.fShowDingdong = fShowDingdong;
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

    public String getDingdong() {
        return dingdong;
    }

    public void setDingdong(String dingdong) {
        this.dingdong = dingdong;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    public void setModules(List<ModulesBean> modules) {
        this.modules = modules;
    }
}
