/*
 * Carries one menu entry's type, name, icon and six boolean flags, and can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor form a pair: the
 * constructor must read values in exactly the order writeToParcel writes them. The framework
 * reaches that constructor through CREATOR.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreBean implements Parcelable {
    private int menuType;
    private String menuName;
    private String menuIcon;
    private boolean isCollect;
    private boolean isLike;
    /**
     * Declared here but written and read last in the parcel, after isLiveTopic; its place in the
     * field list does not set its place in the parcel.
     */
    private boolean isClock;

    private boolean isAllowComment;
    private boolean isTopTopic;
    private boolean isLiveTopic;

    public boolean isClock() {
        return isClock;
    }

    public void setClock(boolean clock) {
        isClock = clock;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }


    /**
     * Reads an int, two strings, then six bytes in the order isCollect, isLike, isAllowComment,
     * isTopTopic, isLiveTopic, isClock, and any nonzero byte becomes true. A new field must go in
     * at the same position here and in writeToParcel, or every later value shifts.
     */
    protected MoreBean(Parcel in) {
        menuType = in.readInt();
        menuName = in.readString();
        menuIcon = in.readString();
        isCollect = in.readByte() != 0;
        isLike = in.readByte() != 0;
        isAllowComment = in.readByte() != 0;
        isTopTopic = in.readByte() != 0;
        isLiveTopic = in.readByte() != 0;
        isClock = in.readByte() != 0;
    }

    /**
     * Parcelable requires this public static field named CREATOR; newArray returns an array of
     * null slots that the framework fills.
     */
    public static final Creator<MoreBean> CREATOR = new Creator<MoreBean>() {
        @Override
        public MoreBean createFromParcel(Parcel in) {
            return new MoreBean(in);
        }

        @Override
        public MoreBean[] newArray(int size) {
            return new MoreBean[size];
        }
    };

    public boolean getIsAllowComment() {
        return isAllowComment;
    }

    public void setIsAllowComment(boolean isAllowComment) {
        this.isAllowComment = isAllowComment;
    }

    public boolean isLiveTopic() {
        return isLiveTopic;
    }

    public void setLiveTopic(boolean liveTopic) {
        isLiveTopic = liveTopic;
    }

    public boolean isTopTopic() {
        return isTopTopic;
    }

    public void setTopTopic(boolean topTopic) {
        isTopTopic = topTopic;
    }

    /**
     * Leaves menuType 0, both strings null and every flag false until setters run.
     */
    public MoreBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(menuType);
        dest.writeString(menuName);
        dest.writeString(menuIcon);
        dest.writeByte((byte) (isCollect ? 1 : 0));
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeByte((byte) (isAllowComment ? 1 : 0));
        dest.writeByte((byte) (isTopTopic ? 1 : 0));
        dest.writeByte((byte) (isLiveTopic ? 1 : 0));
        dest.writeByte((byte) (isClock ? 1 : 0));
    }
}
