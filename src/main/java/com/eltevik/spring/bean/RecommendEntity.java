/*
 * Groups the content lists of a recommendation payload: ads, news, a banner list stored under
 * lunbo, menu entries and modules, each held as a plain List reference that stays null until its
 * setter runs. Ads are reachable through two property pairs, getAdBeans/setAdBeans and
 * getStaticAd/setStaticAd, which read and write the same adBeans field, so setting one replaces
 * what the other returns. MenuBean is a nested holder for one menu entry with text fields, int
 * fields and two long fields.
 */
package com.eltevik.spring.bean;

import java.util.List;

public class RecommendEntity {

    /**
     * Backs both the adBeans and staticAd accessors; whichever setter ran last decides what both
     * getters return.
     */
    private List<ADBean> adBeans;
    private List<NewsEntity> news;
    private List<BannerBean> lunbo;
    private List<MenuBean> menu;

    public List<ADBean> getAdBeans() {
        return adBeans;
    }

    public void setAdBeans(List<ADBean> adBeans) {
        this.adBeans = adBeans;
    }

    /**
     * Null until setModule; getModule hands back the stored reference itself, so callers that
     * mutate it change this entity's state.
     */
    private List<ModuleBean> module;

    public List<NewsEntity> getNews() {
        return news;
    }

    public void setNews(List<NewsEntity> news) {
        this.news = news;
    }

    public List<BannerBean> getLunbo() {
        return lunbo;
    }

    public void setLunbo(List<BannerBean> lunbo) {
        this.lunbo = lunbo;
    }

    /**
     * Returns the very same list reference as getAdBeans.
     */
    public List<ADBean> getStaticAd() {
        return adBeans;
    }

    /**
     * Overwrites adBeans, so a value stored earlier through setAdBeans is discarded.
     */
    public void setStaticAd(List<ADBean> adBeans) {
        this.adBeans = adBeans;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuBean> menu) {
        this.menu = menu;
    }

    public List<ModuleBean> getModule() {
        return module;
    }

    public void setModule(List<ModuleBean> module) {
        this.module = module;
    }

    @Override
    public String toString() {
        // Prints lunbo first and adBeans only once, even though two accessor pairs expose that
        // list.
        return "RecommendEntity{" +
                "lunbo=" + lunbo +
                ", adBeans=" + adBeans +
                ", menu=" + menu +
                ", module=" + module +
                ", news=" + news +
                '}';
    }

    /**
     * Static nested, so it can be created without a RecommendEntity instance; every field is set
     * independently, and the primitive ones default to 0.
     */
    public static class MenuBean {

        private String fId;
        private String fName;
        private String fIcon;
        private int fOrderNo;
        private int fType;
        private long fCrdate;
        private long fChdate;
        private int fCtype;
        private String fExtObj;

        public String getFId() {
            return fId;
        }

        public void setFId(String fId) {
            this.fId = fId;
        }

        public String getFName() {
            return fName;
        }

        public void setFName(String fName) {
            this.fName = fName;
        }

        public String getFIcon() {
            return fIcon;
        }

        public void setFIcon(String fIcon) {
            this.fIcon = fIcon;
        }

        public int getFOrderNo() {
            return fOrderNo;
        }

        public void setFOrderNo(int fOrderNo) {
            this.fOrderNo = fOrderNo;
        }

        public int getFType() {
            return fType;
        }

        public void setFType(int fType) {
            this.fType = fType;
        }

        public long getFCrdate() {
            return fCrdate;
        }

        public void setFCrdate(long fCrdate) {
            this.fCrdate = fCrdate;
        }

        public long getFChdate() {
            return fChdate;
        }

        public void setFChdate(long fChdate) {
            this.fChdate = fChdate;
        }

        public int getFCtype() {
            return fCtype;
        }

        public void setFCtype(int fCtype) {
            this.fCtype = fCtype;
        }

        public String getFExtObj() {
            return fExtObj;
        }

        public void setFExtObj(String fExtObj) {
            this.fExtObj = fExtObj;
        }

        @Override
        public String toString() {
            return "MenuBean{" +
                    "fId='" + fId + '\'' +
                    ", fName='" + fName + '\'' +
                    ", fIcon='" + fIcon + '\'' +
                    ", fOrderNo=" + fOrderNo +
                    ", fType=" + fType +
                    ", fCrdate=" + fCrdate +
                    ", fChdate=" + fChdate +
                    ", fCtype=" + fCtype +
                    ", fExtObj='" + fExtObj + '\'' +
                    '}';
        }
    }
}
