/*
 * Describes one gift sent: sender name, gift id, name and images, count, anchor name and id, plus
 * the int values allCore and giftPoint. It is a plain mutable holder, carried by
 * SendGiftDataEvent, whose int fields default to 0 and String fields to null until set.
 */
package com.eltevik.spring.bean;

public class SendGiftBean {
    /**
     * No method here derives it from count or giftPoint; it holds whatever the caller sets.
     */
    private int allCore;
    private String sendUserName;
    private String giftID;
    private String giftName;
    private String giftImageUrl;
    /**
     * Accessor names follow this field exactly as getGiftUserImagUrl/setGiftUserImagUrl, separate
     * from getGiftImageUrl.
     */
    private String giftUserImagUrl;
    /**
     * Primitive int, so an unset count reads 0.
     */
    private int count;
    private String anchorName;
    private String anchorID;
    private int giftPoint;

    private boolean hasShow;
    public int getGiftPoint() {
        return giftPoint;
    }

    public void setGiftPoint(int giftPoint) {
        this.giftPoint = giftPoint;
    }
    public int getAllCore() {
        return allCore;
    }

    public void setAllCore(int allCore) {
        this.allCore = allCore;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public String getGiftUserImagUrl() {
        return giftUserImagUrl;
    }

    public void setGiftUserImagUrl(String giftUserImagUrl) {
        this.giftUserImagUrl = giftUserImagUrl;
    }

    public String getGiftImageUrl() {
        return giftImageUrl;
    }

    public void setGiftImageUrl(String giftImageUrl) {
        this.giftImageUrl = giftImageUrl;
    }

    public String getGiftID() {
        return giftID;
    }

    public void setGiftID(String giftID) {
        this.giftID = giftID;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorID() {
        return anchorID;
    }

    public void setAnchorID(String anchorID) {
        this.anchorID = anchorID;
    }

    @Override
    public String toString() {
        // Prints the gift and anchor fields and count only; allCore, sendUserName and giftPoint
        // are absent, so log lines built from this will not show them.
        return "SendGiftBean{" +
                "giftID='" + giftID + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftImageUrl='" + giftImageUrl + '\'' +
                ", giftUserImagUrl='" + giftUserImagUrl + '\'' +
                ", anchorName='" + anchorName + '\'' +
                ", anchorID='" + anchorID + '\'' +
                ", count=" + count +
                '}';
    }
}
