/*
 * Holds one system message: its text and type, plus product details given as name, price, two icon
 * references and a link. Every value is a String, stored and returned as is by its setter and
 * getter, with no checks.
 */
package com.eltevik.spring.bean;

public class SystemMsgBean {
    /**
     * Fields start with uppercase M while accessors are getMsgText and setMsgText, so the
     * JavaBeans property is msgText, not MsgText.
     */
    private String MsgText;
    private String MsgType;
    private String fGoodsIcon;
    /**
     * The price is a String, so no number format or rounding is applied here.
     */
    private String fGoodsPrice;
    private String fGoodsName;
    private String fGoodsSmallIcon;
    private String fGoodsUrl;

    public String getFGoodsUrl() {
        return fGoodsUrl;
    }

    public void setFGoodsUrl(String fGoodsUrl) {
        this.fGoodsUrl = fGoodsUrl;
    }

    public String getFGoodsSmallIcon() {
        return fGoodsSmallIcon;
    }

    public void setFGoodsSmallIcon(String fGoodsSmallIcon) {
        this.fGoodsSmallIcon = fGoodsSmallIcon;
    }

    public String getFGoodsIcon() {
        return fGoodsIcon;
    }

    public void setFGoodsIcon(String fGoodsIcon) {
        this.fGoodsIcon = fGoodsIcon;
    }

    public String getFGoodsName() {
        return fGoodsName;
    }

    public void setFGoodsName(String fGoodsName) {
        this.fGoodsName = fGoodsName;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public String getFGoodsPrice() {
        return fGoodsPrice;
    }

    public void setFGoodsPrice(String fGoodsPrice) {
        this.fGoodsPrice = fGoodsPrice;
    }

    public String getMsgText() {
        return MsgText;
    }

    public void setMsgText(String msgText) {
        MsgText = msgText;
    }
}
