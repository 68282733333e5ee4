/*
 * Plain holder with getters and setters and no validation, grouping version strings, a
 * description, url and title, an int flag, a list of LayoutItem and a list of HotSearchBean. Every
 * reference field starts null and the int starts at 0 until set. Getters return the stored list
 * instances as they are, so changes made through them show in the bean.
 */
package com.eltevik.spring.bean;

import java.util.List;

public class UpdateBean {

    private int isQiyi;
    /**
     * Both versions are Strings and nothing here compares them; compared as plain strings "10"
     * sorts before "9", so any version check needs parsing first.
     */
    private String highVersion;
    private String lowVersion;
    private String desc;
    private String url;
    private String title;
    /**
     * Null until set, so callers must check before iterating.
     */
    private List<LayoutItem> layouts;
    private List<HotSearchBean> searchKeywords;

    public List<HotSearchBean> getSearchKeywords() {
        return searchKeywords;
    }

    public void setSearchKeywords(List<HotSearchBean> searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    public String getHighVersion() {
        return highVersion;
    }

    public void setHighVersion(String highVersion) {
        this.highVersion = highVersion;
    }

    public String getLowVersion() {
        return lowVersion;
    }

    public void setLowVersion(String lowVersion) {
        this.lowVersion = lowVersion;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsQiyi() {
        return isQiyi;
    }

    public void setIsQiyi(int isQiyi) {
        this.isQiyi = isQiyi;
    }

    public List<LayoutItem> getLayouts() {
        return layouts;
    }

    public void setLayouts(List<LayoutItem> layouts) {
        this.layouts = layouts;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an UpdateBean and must be made
     * as outer.new LayoutItem().
     */
    public class LayoutItem{

        private String fType;
        private String fTextColorOn;
        private String fTextColorOff;
        /**
         * Kept as a String, so sorting by it directly gives "10" before "2" unless it is parsed to
         * a number.
         */
        private String fOrderNo;
        private String fName;
        private String fIconOn;
        private String fIconOff;
        private String fExtObj;
        /**
         * Both child lists start null and are returned as stored, without copying.
         */
        private List<HomeTabItem> childs;
        private List<HomeTabItem> other;

        public String getfExtObj() {
            return fExtObj;
        }

        public void setfExtObj(String fExtObj) {
            this.fExtObj = fExtObj;
        }

        public String getfIconOff() {
            return fIconOff;
        }

        public void setfIconOff(String fIconOff) {
            this.fIconOff = fIconOff;
        }

        public String getfIconOn() {
            return fIconOn;
        }

        public void setfIconOn(String fIconOn) {
            this.fIconOn = fIconOn;
        }

        public String getfName() {
            return fName;
        }

        public void setfName(String fName) {
            this.fName = fName;
        }

        public String getfOrderNo() {
            return fOrderNo;
        }

        public void setfOrderNo(String fOrderNo) {
            this.fOrderNo = fOrderNo;
        }

        public String getfTextColorOff() {
            return fTextColorOff;
        }

        public void setfTextColorOff(String fTextColorOff) {
            this.fTextColorOff = fTextColorOff;
        }

        public String getfTextColorOn() {
            return fTextColorOn;
        }

        public void setfTextColorOn(String fTextColorOn) {
            this.fTextColorOn = fTextColorOn;
        }

        public String getfType() {
            return fType;
        }

        public void setfType(String fType) {
            this.fType = fType;
        }

        public List<HomeTabItem> getChilds() {
            return childs;
        }

        public void setChilds(List<HomeTabItem> childs) {
            this.childs = childs;
        }

        public List<HomeTabItem> getOther() {
            return other;
        }

        public void setOther(List<HomeTabItem> other) {
            this.other = other;
        }
    }
}
