/*
 * Models a sound book: category, description, creation date text, id, name, picture, play and
 * sound counts, and a list of hosts. Each nested type is a static class with its own getters and
 * setters. Values pass straight through the accessors, and none is derived or checked.
 */
package com.eltevik.spring.bean;

import java.util.List;

/**
 * Owns the category and hosts objects by reference only: setters store whatever is passed in, and
 * getters hand back the same objects.
 */
public class SoundBookBean {
    /**
     * category : {"fDictionaryKey":1,"fDictionaryPictureUrl":"1","fDictionaryValue":"古代军事"}
     * fBriefIntroduction : 古代军事有声书
     * fCrdate : 2016-10-25 10:39:50:10
     * fName : 古代军事
     * fPicture : 1
     * fPlayNum : 1001
     * fSoundNum : 1001
     */

    private CategoryBean category;
    private String fBriefIntroduction;
    /**
     * Kept as a String, so the date text is never parsed and any format passes through unchanged.
     */
    private String fCrdate;
    /**
     * fId is not part of the sample in the comment above, but it is mapped like the other strings.
     */
    private String fId;
    private String fName;
    private String fPicture;
    /**
     * The int counts default to 0 when absent.
     */
    private int fPlayNum;
    private int fSoundNum;

    public CategoryBean getCategory() {
        return category;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public void setFBriefIntroduction(String fBriefIntroduction) {
        this.fBriefIntroduction = fBriefIntroduction;
    }

    public String getFCrdate() {
        return fCrdate;
    }

    public void setFCrdate(String fCrdate) {
        this.fCrdate = fCrdate;
    }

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

    public int getFSoundNum() {
        return fSoundNum;
    }

    public void setFSoundNum(int fSoundNum) {
        this.fSoundNum = fSoundNum;
    }

    /**
     * Returns the list held in hosts, which is null until setHosts runs; callers share that list
     * and don't get a copy.
     */
    public List<HostsBean> getHosts() {
        return hosts;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through getHosts.
     */
    public void setHosts(List<HostsBean> hosts) {
        this.hosts = hosts;
    }

    /**
     * Declared after its accessors, which changes nothing, since field order in the file does not
     * affect access.
     */
    private List<HostsBean> hosts;

    /**
     * One dictionary entry: a numeric key, a picture reference and a display value.
     */
    public static class CategoryBean {
        /**
         * fDictionaryKey : 1
         * fDictionaryPictureUrl : 1
         * fDictionaryValue : 古代军事
         */

        private int fDictionaryKey;
        private String fDictionaryPictureUrl;
        private String fDictionaryValue;

        public int getFDictionaryKey() {
            return fDictionaryKey;
        }

        public void setFDictionaryKey(int fDictionaryKey) {
            this.fDictionaryKey = fDictionaryKey;
        }

        public String getFDictionaryPictureUrl() {
            return fDictionaryPictureUrl;
        }

        public void setFDictionaryPictureUrl(String fDictionaryPictureUrl) {
            this.fDictionaryPictureUrl = fDictionaryPictureUrl;
        }

        public String getFDictionaryValue() {
            return fDictionaryValue;
        }

        public void setFDictionaryValue(String fDictionaryValue) {
            this.fDictionaryValue = fDictionaryValue;
        }
    }

    /**
     * One host of the book, with fan count, level, icon, a like flag and two time strings.
     */
    public static class HostsBean {
        /**
         * fFansCount : 123
         * fLevel : 1
         * imgIcon : 1
         */

        private String blackUserTime;
        private int fFansCount;
        private String fHostDetail;
        private String fHostId;
        private String fHostName;
        private int fLevel;
        private String imgIcon;
        /**
         * The getter isIsLike maps under JavaBeans naming to property isLike, which matches the
         * field name.
         */
        private boolean isLike;
        private String likeTime;

        public String getBlackUserTime() {
            return blackUserTime;
        }

        public void setBlackUserTime(String blackUserTime) {
            this.blackUserTime = blackUserTime;
        }

        public int getFFansCount() {
            return fFansCount;
        }

        public void setFFansCount(int fFansCount) {
            this.fFansCount = fFansCount;
        }

        public String getFHostDetail() {
            return fHostDetail;
        }

        public void setFHostDetail(String fHostDetail) {
            this.fHostDetail = fHostDetail;
        }

        public String getFHostId() {
            return fHostId;
        }

        public void setFHostId(String fHostId) {
            this.fHostId = fHostId;
        }

        public String getFHostName() {
            return fHostName;
        }

        public void setFHostName(String fHostName) {
            this.fHostName = fHostName;
        }

        public int getFLevel() {
            return fLevel;
        }

        public void setFLevel(int fLevel) {
            this.fLevel = fLevel;
        }

        public String getImgIcon() {
            return imgIcon;
        }

        public void setImgIcon(String imgIcon) {
            this.imgIcon = imgIcon;
        }

        public boolean isIsLike() {
            return isLike;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }

        public String getLikeTime() {
            return likeTime;
        }

        public void setLikeTime(String likeTime) {
            this.likeTime = likeTime;
        }
    }
}
