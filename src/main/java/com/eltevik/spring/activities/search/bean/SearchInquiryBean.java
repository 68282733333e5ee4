/*
 * Carries one inquiry search result and lets Android pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor move the twenty fields in the same fixed order, and the
 * framework calls CREATOR to rebuild instances. SearchInquiryAdapter reads fType, fSearchType,
 * fTitle, fTextContent, fPictureContent, fReadNum, fCreateUserName and the video fields to choose
 * and fill list rows.
 */
package com.eltevik.spring.activities.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchInquiryBean implements Parcelable {

    private int fId;   //分享Id
    private int fParentId;    //父级分享id
    /**
     * SearchInquiryAdapter maps 1 to a one-image row, 2 to one or three images depending on
     * picture count, 4 to video, and any other value to one image.
     */
    private int fType;  //类型
    private String fTitle;   //标题
    private String fTextContent; //文字内容
    private int fShareObjectId;  //分享对象Id
    private String fShareObject;   //分享对象
    private int fShareObjectType;  //分享对象类型
    private int fCreateUserid;   //创建用户id
    private String fCreateUserName;   //创建用户
    private String fCreateUserPic;  //创建用户头像
    private int fReadNum;  //阅读人数
    private boolean isPraise;  //是否点赞
    private boolean isLikeCreateUser;    //是否关注该用户
    private boolean isCollect;   //是否收藏
    /**
     * The adapter treats 15 as an inquiry, shown with fTitle, and every other value as a reply,
     * shown with fTextContent.
     */
    private int fSearchType;   //搜索类型
    private String fVideoContent;  //视频地址
    private String fVideoFirstImage;    //视频首图
    private int fVideoDuration;  //视频播放时间
    /**
     * Held as raw JSON text; the adapter parses it with fastjson into PictureContentBean entries
     * and reads the URL of each entry.
     */
    private String fPictureContent;  //图片地址------按照数组方式存

    public int getFId() {
        return fId;
    }

    public void setFId(int fId) {
        this.fId = fId;
    }

    public int getFParentId() {
        return fParentId;
    }

    public void setFParentId(int fParentId) {
        this.fParentId = fParentId;
    }

    public int getFType() {
        return fType;
    }

    public void setFType(int fType) {
        this.fType = fType;
    }

    public String getFTextContent() {
        return fTextContent;
    }

    public void setFTextContent(String fTextContent) {
        this.fTextContent = fTextContent;
    }

    public int getFShareObjectId() {
        return fShareObjectId;
    }

    public void setFShareObjectId(int fShareObjectId) {
        this.fShareObjectId = fShareObjectId;
    }

    public String getFShareObject() {
        return fShareObject;
    }

    public void setFShareObject(String fShareObject) {
        this.fShareObject = fShareObject;
    }

    public int getFShareObjectType() {
        return fShareObjectType;
    }

    public void setFShareObjectType(int fShareObjectType) {
        this.fShareObjectType = fShareObjectType;
    }

    public int getFCreateUserid() {
        return fCreateUserid;
    }

    public void setFCreateUserid(int fCreateUserid) {
        this.fCreateUserid = fCreateUserid;
    }

    public String getFCreateUserName() {
        return fCreateUserName;
    }

    public void setFCreateUserName(String fCreateUserName) {
        this.fCreateUserName = fCreateUserName;
    }

    public String getFCreateUserPic() {
        return fCreateUserPic;
    }

    public void setFCreateUserPic(String fCreateUserPic) {
        this.fCreateUserPic = fCreateUserPic;
    }

    public int getFReadNum() {
        return fReadNum;
    }

    public void setFReadNum(int fReadNum) {
        this.fReadNum = fReadNum;
    }

    public boolean isIsPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isIsLikeCreateUser() {
        return isLikeCreateUser;
    }

    public void setIsLikeCreateUser(boolean isLikeCreateUser) {
        this.isLikeCreateUser = isLikeCreateUser;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public int getFSearchType() {
        return fSearchType;
    }

    public void setFSearchType(int fSearchType) {
        this.fSearchType = fSearchType;
    }

    public String getFVideoContent() {
        return fVideoContent;
    }

    public void setFVideoContent(String fVideoContent) {
        this.fVideoContent = fVideoContent;
    }

    public String getFVideoFirstImage() {
        return fVideoFirstImage;
    }

    public void setFVideoFirstImage(String fVideoFirstImage) {
        this.fVideoFirstImage = fVideoFirstImage;
    }

    public int getFVideoDuration() {
        return fVideoDuration;
    }

    public void setFVideoDuration(int fVideoDuration) {
        this.fVideoDuration = fVideoDuration;
    }

    public String getFPictureContent() {
        return fPictureContent;
    }

    public void setFPictureContent(String fPictureContent) {
        this.fPictureContent = fPictureContent;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only case this flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel data has no field names, so this write order must match the read order in the Parcel
     * constructor exactly, and a new field must go at the same position in both. For instance,
     * fTitle is the fourth value written and the fourth value read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fId);
        dest.writeInt(this.fParentId);
        dest.writeInt(this.fType);
        // String fields may be null, and writeString and readString carry a null through the
        // parcel unchanged.
        dest.writeString(this.fTitle);
        dest.writeString(this.fTextContent);
        dest.writeInt(this.fShareObjectId);
        dest.writeString(this.fShareObject);
        dest.writeInt(this.fShareObjectType);
        dest.writeInt(this.fCreateUserid);
        dest.writeString(this.fCreateUserName);
        dest.writeString(this.fCreateUserPic);
        dest.writeInt(this.fReadNum);
        // Booleans go out as one byte each, 1 for true and 0 for false, and are read back with a
        // nonzero test.
        dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLikeCreateUser ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.fSearchType);
        dest.writeString(this.fVideoContent);
        dest.writeString(this.fVideoFirstImage);
        dest.writeInt(this.fVideoDuration);
        dest.writeString(this.fPictureContent);
    }

    /**
     * Leaves every field at its Java default: 0 for ints, false for booleans and null for strings.
     */
    public SearchInquiryBean() {
    }

    /**
     * Used only by CREATOR. It reads values in exactly the order writeToParcel wrote them, so the
     * parcel must come from this class's writeToParcel.
     */
    protected SearchInquiryBean(Parcel in) {
        this.fId = in.readInt();
        this.fParentId = in.readInt();
        this.fType = in.readInt();
        this.fTitle = in.readString();
        this.fTextContent = in.readString();
        this.fShareObjectId = in.readInt();
        this.fShareObject = in.readString();
        this.fShareObjectType = in.readInt();
        this.fCreateUserid = in.readInt();
        this.fCreateUserName = in.readString();
        this.fCreateUserPic = in.readString();
        this.fReadNum = in.readInt();
        this.isPraise = in.readByte() != 0;
        this.isLikeCreateUser = in.readByte() != 0;
        this.isCollect = in.readByte() != 0;
        this.fSearchType = in.readInt();
        this.fVideoContent = in.readString();
        this.fVideoFirstImage = in.readString();
        this.fVideoDuration = in.readInt();
        this.fPictureContent = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it needs that exact name
     * and the public static final modifiers.
     */
    public static final Parcelable.Creator<SearchInquiryBean> CREATOR = new Parcelable.Creator<SearchInquiryBean>() {
        @Override
        public SearchInquiryBean createFromParcel(Parcel source) {
            return new SearchInquiryBean(source);
        }

        @Override
        public SearchInquiryBean[] newArray(int size) {
            return new SearchInquiryBean[size];
        }
    };
    /**
     * Returns the title that the adapter shows for items whose fSearchType is 15.
     */
    public String getFTitle() {
        return fTitle;
    }

    public void setFTitle(String fTitle) {
        this.fTitle = fTitle;
    }
}
