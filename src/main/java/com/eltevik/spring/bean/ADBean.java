/*
 * Data holder that extends BannerBean with six more values: an object name, a goods name, a price,
 * two icon strings and a link string. Each value is stored and returned unchanged through a getter
 * and setter pair.
 */
package com.eltevik.spring.bean;

public class ADBean extends BannerBean {


    private String fObjName;
    private String fGoodsIcon;
    private String fGoodsName;
    /**
     * Primitive double, so an object whose setfGoodsPrice was never called reports 0.0 rather than
     * null.
     */
    private double fGoodsPrice;
    private String fGoodsSmallIcon;
    private String fGoodsUrl;

    /**
     * The accessors keep a lowercase f after get/set, so bean-style property lookup sees names
     * such as fObjName.
     */
    public String getfObjName() {
        return fObjName;
    }

    public void setfObjName(String fObjName) {
        this.fObjName = fObjName;
    }

    public String getfGoodsIcon() {
        return fGoodsIcon;
    }

    public void setfGoodsIcon(String fGoodsIcon) {
        this.fGoodsIcon = fGoodsIcon;
    }

    public String getfGoodsName() {
        return fGoodsName;
    }

    public void setfGoodsName(String fGoodsName) {
        this.fGoodsName = fGoodsName;
    }

    public double getfGoodsPrice() {
        return fGoodsPrice;
    }

    public void setfGoodsPrice(double fGoodsPrice) {
        this.fGoodsPrice = fGoodsPrice;
    }

    public String getfGoodsSmallIcon() {
        return fGoodsSmallIcon;
    }

    public void setfGoodsSmallIcon(String fGoodsSmallIcon) {
        this.fGoodsSmallIcon = fGoodsSmallIcon;
    }

    public String getfGoodsUrl() {
        return fGoodsUrl;
    }

    public void setfGoodsUrl(String fGoodsUrl) {
        this.fGoodsUrl = fGoodsUrl;
    }
}
