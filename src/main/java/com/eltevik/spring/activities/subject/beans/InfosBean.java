/*
 * Serializable holder for one article or ad entry shown in a special topic's lists. Adapters read
 * it in three ways. SpecialGraphicAdapter uses fLayout to pick the row layout. SpecialTopAdapter
 * rows show fTitle, fPic, fChdate and the icon fields. Every row passes fObjType, fObjId and fUrl
 * to TypeJumpUtil when tapped. The accessors are plain getters and setters with no checks.
 */
package com.eltevik.spring.activities.subject.beans;

import java.io.Serializable;

/**
 * @ClassName InfosBean
 * 文章信息
 */
public class InfosBean implements Serializable {

    /**
     * fObjType	int	5	对象类型			1：帖子2：视频文章3：纯文文章,6收藏帖子,7收藏纯文,8收藏视频,9上传视频，10上传音频，11上传图片
     * fAdobjType	int	5	广告类型	1广告，点击弹框。2外链，点击跳转外部链接。3无跳转。	非广告 -1，广告：	1广告，点击弹框。2外链，点击跳转外部链接。3无跳转。
     * fAdobjId	text	2000	广告对象ID	如果广告类型是1，则对象ID是广告ID。	如果fAdobjType是1，则对象ID是广告ID
     * fTitle	text	2000	帖子标题标题		文章标题;广告标题
     * fPic	text	2000	封面图		文章封面图;广告图
     * fUrl	text	2000	链接地址		url
     * fLayout	int		占位id		服务器返回占位id用于客户端采取不同的布局样式
     */
    private String fId;//模块关系ID
    private String fModuleId;//	模块关系表id
    private String fZhuantiId;//专题ID
    private String fObjId;//对象ID
    /**
     * Read twice by the adapters: with fChdate to build the bottom text in SpecialTopAdapter, and
     * with fObjId and fUrl for the tap jump.
     */
    private int fObjType;//对象类型	1：帖子2：视频文章3：纯文文章,6收藏帖子,7收藏纯文,8收藏视频
    private int fReadNum;//阅读数量
    private int fAdobjType;//广告类型
    private String fAdobjId;//广告ID
    private String fTitle;//文章标题
    private String fPic;//图片
    private String fPicInfo;//图片信息
    /**
     * SpecialGraphicAdapter returns this value as the view type. Besides 0 to 3 it also draws 4 as
     * an ad view, and any other value gets an empty row. Changing these numbers means changing the
     * adapter's constants along with them.
     */
    private int  fLayout;//占位id 0-专题头部推荐（无图），1-左文右图，2-多图（三大图），3-上文下图
    private String fUrl;//链接地址
    /**
     * fIconType and fIconShow are passed together to SpecialUtils.showIcon in SpecialTopAdapter.
     */
    private int fIconType;//图标显示0-文字1-图片2-视频3-音频
    private int fIconShow;//图标显示
    /**
     * Passed with fObjType to SpecialUtils.getStrBottom to produce the row's bottom text.
     */
    private long  fChdate;//修改时间

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getfModuleId() {
        return fModuleId;
    }

    public void setfModuleId(String fModuleId) {
        this.fModuleId = fModuleId;
    }

    public String getfZhuantiId() {
        return fZhuantiId;
    }

    public void setfZhuantiId(String fZhuantiId) {
        this.fZhuantiId = fZhuantiId;
    }

    public String getfObjId() {
        return fObjId;
    }

    public void setfObjId(String fObjId) {
        this.fObjId = fObjId;
    }

    public int getfObjType() {
        return fObjType;
    }

    public void setfObjType(int fObjType) {
        this.fObjType = fObjType;
    }

    public String getfTitle() {
        return fTitle;
    }

    public void setfTitle(String fTitle) {
        this.fTitle = fTitle;
    }

    public String getfPic() {
        return fPic;
    }

    public void setfPic(String fPic) {
        this.fPic = fPic;
    }

    public String getfPicInfo() {
        return fPicInfo;
    }

    public void setfPicInfo(String fPicInfo) {
        this.fPicInfo = fPicInfo;
    }

    public int getfAdobjType() {
        return fAdobjType;
    }

    public void setfAdobjType(int fAdobjType) {
        this.fAdobjType = fAdobjType;
    }

    public String getfAdobjId() {
        return fAdobjId;
    }

    public void setfAdobjId(String fAdobjId) {
        this.fAdobjId = fAdobjId;
    }

    public int getfLayout() {
        return fLayout;
    }

    public void setfLayout(int fLayout) {
        this.fLayout = fLayout;
    }

    public String getfUrl() {
        return fUrl;
    }

    public void setfUrl(String fUrl) {
        this.fUrl = fUrl;
    }

    public int getfIconType() {
        return fIconType;
    }

    public void setfIconType(int fIconType) {
        this.fIconType = fIconType;
    }

    public int getfIconShow() {
        return fIconShow;
    }

    public void setfIconShow(int fIconShow) {
        this.fIconShow = fIconShow;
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

    /**
     * These fields are declared after the accessors but behave like the ones at the top; an unset
     * fIsDelete reads 0.
     */
    private int fOrderNo;//排序
    private String fCreatedUserid;//创建者
    private int  fIsDelete;//0-正常 1-删除
    private long  fCrdate;//创建时间

    /**
     * The field behind these accessors is declared with the others near the top.
     */
    public int getfReadNum() {
        return fReadNum;
    }

    public void setfReadNum(int fReadNum) {
        this.fReadNum = fReadNum;
    }
}
