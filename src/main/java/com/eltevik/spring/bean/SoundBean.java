/*
 * Carries one sound's catalogue data (album, counts, URLs, duration, size, flags) together with
 * client-side state: play position, a playing flag, a checked flag and an enabled flag. Every
 * field has a getter and setter and nothing is derived. Identity rests only on fId: equals and
 * hashCode both use it, so collections treat two beans with the same fId as one sound even when
 * their counts or UI state differ. The class implements Serializable, so instances can be written
 * out with all of these fields.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;

/**
 * Object:声音实体
 */
public class SoundBean implements Serializable {

    /**
     * fAlbumId : 专辑Id
     * fAlbumName : 专辑名
     * fBriefIntroduction : 简介
     * fCategoryOne : 一级分类
     * fCollectNum : 收藏数
     * fCommentNum : 评论数
     * fCreateUserid : 主播Id
     * fDownloadNum : 下载数
     * fDownloadUrl : 下载地址
     * fDuration : 播放时长（秒）
     * fId : 声音Id
     * fImageTextContent : 图标内容
     * fIsImageText : 是否是图文混编（0：否）
     * fIsOriginal : 是否原创
     * fName : 名称
     * fPicture : 图片
     * fPlayNum : 播放量
     * fPopularity : 流行度（个性化输出指标）
     * fShareNum : 分享数
     * fSize : 大小
     * fSoundUrl : 播放地址
     */

    private String fAlbumId;
    private String fAlbumName;
    private String fBriefIntroduction;
    /**
     * Plain ints hold every count and flag here, so a field missing from the source reads as 0,
     * not null.
     */
    private int fCategoryOne;
    private int fCollectNum;
    private String fCollectTime;        //收藏时间
    private int fCommentNum;
    private String fCreateUserid;
    private int fDownloadNum;
    private String fDownloadUrl;
    private int fDuration;
    private String fId;
    /**
     * fGroupId is not part of toString, so it does not show in log output.
     */
    private String fGroupId;
    private String fImageTextContent;
    private int fIsImageText;
    private int fIsOriginal;
    private String fName;
    private String fPicture;
    private int fPlayNum;
    private int fPopularity;
    private int fShareNum;
    private int fSize;
    private String fSoundUrl;
    /**
     * Stored as an int rather than a boolean, like the other fIs* flags in this class.
     */
    private int fIsDownload;
    private int positon;//播放的位置
    /**
     * Starts false; it is client state only and takes no part in equals or hashCode.
     */
    private boolean isPlaing = false;

    /**
     * Defaults to 0 when never set; it is not used in equality.
     */
    private int fOrderNo;

    /**
     * Accessors here begin with a lowercase f (getfOrderNo), giving property fOrderNo, while those
     * below begin with F (getFAlbumId), which JavaBeans naming keeps as FAlbumId; tools that map
     * by property name see the two groups differently.
     */
    public int getfOrderNo() {
        return fOrderNo;
    }

    public void setfOrderNo(int fOrderNo) {
        this.fOrderNo = fOrderNo;
    }

    public int getfIsDownload() {
        return fIsDownload;
    }

    public void setfIsDownload(int fIsDownload) {
        this.fIsDownload = fIsDownload;
    }

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    public boolean isPlaing() {
        return isPlaing;
    }

    public void setPlaing(boolean is) {
        isPlaing = is;
    }

    public String getfAlbumName() {
        return fAlbumName;
    }

    public void setfAlbumName(String fAlbumName) {
        this.fAlbumName = fAlbumName;
    }

    public String getfCollectTime() {
        return fCollectTime;
    }

    public void setfCollectTime(String fCollectTime) {
        this.fCollectTime = fCollectTime;
    }

    public String getFAlbumId() {
        return fAlbumId;
    }

    public void setFAlbumId(String fAlbumId) {
        this.fAlbumId = fAlbumId;
    }

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public void setFBriefIntroduction(String fBriefIntroduction) {
        this.fBriefIntroduction = fBriefIntroduction;
    }

    public int getFCategoryOne() {
        return fCategoryOne;
    }

    public void setFCategoryOne(int fCategoryOne) {
        this.fCategoryOne = fCategoryOne;
    }

    public int getFCollectNum() {
        return fCollectNum;
    }

    public void setFCollectNum(int fCollectNum) {
        this.fCollectNum = fCollectNum;
    }

    public int getFCommentNum() {
        return fCommentNum;
    }

    public void setFCommentNum(int fCommentNum) {
        this.fCommentNum = fCommentNum;
    }

    public String getFCreateUserid() {
        return fCreateUserid;
    }

    public void setFCreateUserid(String fCreateUserid) {
        this.fCreateUserid = fCreateUserid;
    }

    public int getFDownloadNum() {
        return fDownloadNum;
    }

    public void setFDownloadNum(int fDownloadNum) {
        this.fDownloadNum = fDownloadNum;
    }

    public String getFDownloadUrl() {
        return fDownloadUrl;
    }

    public void setFDownloadUrl(String fDownloadUrl) {
        this.fDownloadUrl = fDownloadUrl;
    }

    public int getFDuration() {
        return fDuration;
    }

    public void setFDuration(int fDuration) {
        this.fDuration = fDuration;
    }

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public String getFImageTextContent() {
        return fImageTextContent;
    }

    public void setFImageTextContent(String fImageTextContent) {
        this.fImageTextContent = fImageTextContent;
    }

    public int getFIsImageText() {
        return fIsImageText;
    }

    public void setFIsImageText(int fIsImageText) {
        this.fIsImageText = fIsImageText;
    }

    public int getFIsOriginal() {
        return fIsOriginal;
    }

    public void setFIsOriginal(int fIsOriginal) {
        this.fIsOriginal = fIsOriginal;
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

    public int getFPlayNum() {
        return fPlayNum;
    }

    public void setFPlayNum(int fPlayNum) {
        this.fPlayNum = fPlayNum;
    }

    public int getFPopularity() {
        return fPopularity;
    }

    public void setFPopularity(int fPopularity) {
        this.fPopularity = fPopularity;
    }

    public int getFShareNum() {
        return fShareNum;
    }

    public void setFShareNum(int fShareNum) {
        this.fShareNum = fShareNum;
    }

    public int getFSize() {
        return fSize;
    }

    public void setFSize(int fSize) {
        this.fSize = fSize;
    }

    public String getFSoundUrl() {
        return fSoundUrl;
    }

    public void setFSoundUrl(String fSoundUrl) {
        this.fSoundUrl = fSoundUrl;
    }

    /**
     * checked starts false and enable starts true; both are UI state that equals and hashCode
     * ignore.
     */
    private boolean checked;
    private boolean enable = true;

    public void setChecked(boolean c) {
        checked = c;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setEnable(boolean b) {
        enable = b;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Prints every field except fGroupId, including the UI flags, so a log shows selection and
     * playback state together with catalogue data.
     */
    @Override
    public String toString() {
        return "SoundBean{" +
                "positon=" + positon +
                ", fIsDownload=" + fIsDownload +
                ", fOrderNo=" + fOrderNo +
                ", fAlbumId='" + fAlbumId + '\'' +
                ", fAlbumName='" + fAlbumName + '\'' +
                ", fBriefIntroduction='" + fBriefIntroduction + '\'' +
                ", fCategoryOne=" + fCategoryOne +
                ", fCollectNum=" + fCollectNum +
                ", fCommentNum=" + fCommentNum +
                ", fCreateUserid='" + fCreateUserid + '\'' +
                ", fDownloadNum=" + fDownloadNum +
                ", fDownloadUrl='" + fDownloadUrl + '\'' +
                ", fDuration=" + fDuration +
                ", fId='" + fId + '\'' +
                ", fImageTextContent='" + fImageTextContent + '\'' +
                ", fIsImageText=" + fIsImageText +
                ", fIsOriginal=" + fIsOriginal +
                ", fName='" + fName + '\'' +
                ", fPicture='" + fPicture + '\'' +
                ", fPlayNum=" + fPlayNum +
                ", fPopularity=" + fPopularity +
                ", fShareNum=" + fShareNum +
                ", fSize=" + fSize +
                ", fSoundUrl='" + fSoundUrl + '\'' +
                ", fCollectTime='" + fCollectTime + '\'' +
                ", checked=" + checked +
                ", enable=" + enable +
                ", isPlaing=" + isPlaing +
                '}';
    }

    /**
     * Sits apart from the other accessors and works like them, returning the stored reference.
     */
    public String getFGroupId() {
        return fGroupId;
    }

    public void setFGroupId(String fGroupId) {
        this.fGroupId = fGroupId;
    }

    /**
     * Two sounds are equal when their fId strings are equal, and every other field is ignored. obj
     * that is null or not a SoundBean is unequal; this fId must be non-null, or the call throws.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof SoundBean && fId.equals(((SoundBean) obj).fId);
    }

    /**
     * Agrees with equals: beans with equal fId strings give the same hash, and a null fId gives 0.
     * For example, two beans with fId "a" and different fPlayNum are equal and hash alike, so a
     * HashSet keeps only one of them. Changing fId on a bean already inside a hash-based
     * collection leaves it filed under the old hash.
     */
    @Override
    public int hashCode() {
        return fId == null ? 0 : fId.hashCode();
    }
}
