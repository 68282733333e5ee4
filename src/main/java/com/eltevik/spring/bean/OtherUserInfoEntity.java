/*
 * Holds a profile of another user as a Serializable object graph: flat profile fields with
 * accessors, plus two nested holders, ZhuBoUserInfoBean and OrdinaryUserInfoBean. Each holder
 * carries counts and lists of related entities. Values go in through setters and come out through
 * getters and toString, and no method computes or checks anything. The two holders sit in
 * independent fields, so either, both or neither may be null. The whole graph is serialized
 * together, so every reachable non-null value must be Serializable.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The serialized form is checked against a serialVersionUID, and with none declared the JVM
 * computes one from the class shape. Adding, removing or retyping a field changes it, and
 * previously serialized instances then fail to deserialize with InvalidClassException.
 */
public class OtherUserInfoEntity implements Serializable {
    private String fAddress;
    private int fAlbumCount;
    private int fAudioCount;
    private String fAuthPhone;
    private int fBalance;
    /**
     * Counts such as fFansCount, fFollowingCount, fAlbumCount and fAudioCount are plain ints that
     * default to 0. None is computed from a list, so they can disagree with list sizes in the
     * nested holders.
     */
    private int fFansCount;
    private int fFollowingCount;
    private String fHostDetail;
    private String fJob;
    private int fLevel;
    /**
     * Defaults to false, like isBlackUser; the setter follows the JavaBeans boolean pattern,
     * setLike.
     */
    private boolean isLike;
    private boolean isBlackUser;
    private String fBackgroundPic;
    private String fSex;
    private String fName;
    private String fBrief;
    private String fPhone;
    private String fQqId;
    private String fQqName;
    private int fScore;
    private String fSinaWeiboId;
    private String fSinaWeiboName;
    private String fType;
    private String fWechatName;
    private String fWechatUnionId;
    private String imgIcon;
    /**
     * ordinaryUserInfo and zhuBoUserInfo are independent: nothing sets one when the other is set,
     * so callers must null-check each before use.
     */
    private OrdinaryUserInfoBean ordinaryUserInfo;
    private String userid;
    /**
     * The explicit null matches the default for an object field and changes nothing.
     */
    private ZhuBoUserInfoBean zhuBoUserInfo = null;
    /**
     * Its type must be Serializable, or serializing an instance with a non-null medals value
     * throws NotSerializableException.
     */
    private BadgeBean medals;
    /**
     * Kept separate from the nested topicNum fields; no method sums or copies between them.
     */
    private int topicLikeNum;

    private String fPlace;

    public BadgeBean getMedals() {
        return medals;
    }

    public void setMedals(BadgeBean medals) {
        this.medals = medals;
    }

    /**
     * Accessors for fPlace, fBackgroundPic, fSex and fBrief use a lowercase f after get or set,
     * while the rest use an uppercase F, as in getFAddress. Code that finds properties by accessor
     * name must use each spelling as it stands.
     */
    public String getfPlace() {
        return fPlace;
    }

    public void setfPlace(String fPlace) {
        this.fPlace = fPlace;
    }

    public boolean isBlackUser() {
        return isBlackUser;
    }

    public void setBlackUser(boolean blackUser) {
        isBlackUser = blackUser;
    }

    public String getfBackgroundPic() {
        return fBackgroundPic;
    }

    public void setfBackgroundPic(String fBackgroundPic) {
        this.fBackgroundPic = fBackgroundPic;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public String getfSex() {
        return fSex;
    }

    public void setfSex(String fSex) {
        this.fSex = fSex;
    }

    public String getfBrief() {
        return fBrief;
    }

    public void setfBrief(String fBrief) {
        this.fBrief = fBrief;
    }

    public String getFAddress() {
        return fAddress;
    }

    /**
     * Setters take parameters with an uppercase first letter, FAddress here, and assign them to
     * the matching lowercase field. The value is stored as given, with no trimming or checks.
     */
    public void setFAddress(String FAddress) {
        this.fAddress = FAddress;
    }

    public int getFAlbumCount() {
        return fAlbumCount;
    }

    public void setFAlbumCount(int FAlbumCount) {
        this.fAlbumCount = FAlbumCount;
    }

    public int getFAudioCount() {
        return fAudioCount;
    }

    public void setFAudioCount(int FAudioCount) {
        this.fAudioCount = FAudioCount;
    }

    public String getFAuthPhone() {
        return fAuthPhone;
    }

    public void setFAuthPhone(String FAuthPhone) {
        this.fAuthPhone = FAuthPhone;
    }

    public int getFBalance() {
        return fBalance;
    }

    public void setFBalance(int FBalance) {
        this.fBalance = FBalance;
    }

    public int getFFansCount() {
        return fFansCount;
    }

    public void setFFansCount(int FFansCount) {
        this.fFansCount = FFansCount;
    }

    public int getFFollowingCount() {
        return fFollowingCount;
    }

    public void setFFollowingCount(int FFollowingCount) {
        this.fFollowingCount = FFollowingCount;
    }

    public String getFHostDetail() {
        return fHostDetail;
    }

    public void setFHostDetail(String FHostDetail) {
        this.fHostDetail = FHostDetail;
    }

    public String getFJob() {
        return fJob;
    }

    public void setFJob(String FJob) {
        this.fJob = FJob;
    }

    public int getFLevel() {
        return fLevel;
    }

    public void setFLevel(int FLevel) {
        this.fLevel = FLevel;
    }

    public String getFName() {
        return fName;
    }

    public void setFName(String FName) {
        this.fName = FName;
    }

    public String getFPhone() {
        return fPhone;
    }

    public void setFPhone(String FPhone) {
        this.fPhone = FPhone;
    }

    public String getFQqId() {
        return fQqId;
    }

    public void setFQqId(String FQqId) {
        this.fQqId = FQqId;
    }

    public String getFQqName() {
        return fQqName;
    }

    public void setFQqName(String FQqName) {
        this.fQqName = FQqName;
    }

    public int getFScore() {
        return fScore;
    }

    public void setFScore(int FScore) {
        this.fScore = FScore;
    }

    public String getFSinaWeiboId() {
        return fSinaWeiboId;
    }

    public void setFSinaWeiboId(String FSinaWeiboId) {
        this.fSinaWeiboId = FSinaWeiboId;
    }

    public String getFSinaWeiboName() {
        return fSinaWeiboName;
    }

    public void setFSinaWeiboName(String FSinaWeiboName) {
        this.fSinaWeiboName = FSinaWeiboName;
    }

    public String getFType() {
        return fType;
    }

    public void setFType(String FType) {
        this.fType = FType;
    }

    public String getFWechatName() {
        return fWechatName;
    }

    public void setFWechatName(String FWechatName) {
        this.fWechatName = FWechatName;
    }

    public String getFWechatUnionId() {
        return fWechatUnionId;
    }

    public void setFWechatUnionId(String FWechatUnionId) {
        this.fWechatUnionId = FWechatUnionId;
    }

    public String getImgIcon() {
        return imgIcon;
    }

    public void setImgIcon(String imgIcon) {
        this.imgIcon = imgIcon;
    }

    /**
     * Returns the stored reference, so changes a caller makes to the returned bean are seen by
     * this object and go along when it is serialized.
     */
    public OrdinaryUserInfoBean getOrdinaryUserInfo() {
        return ordinaryUserInfo;
    }

    public void setOrdinaryUserInfo(OrdinaryUserInfoBean ordinaryUserInfo) {
        this.ordinaryUserInfo = ordinaryUserInfo;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * May return null, since the field starts null and no method here fills it.
     */
    public ZhuBoUserInfoBean getZhuBoUserInfo() {
        return zhuBoUserInfo;
    }

    public void setZhuBoUserInfo(ZhuBoUserInfoBean zhuBoUserInfo) {
        this.zhuBoUserInfo = zhuBoUserInfo;
    }

    public int getTopicLikeNum() {
        return topicLikeNum;
    }

    public void setTopicLikeNum(int topicLikeNum) {
        this.topicLikeNum = topicLikeNum;
    }

    /**
     * Prints all 32 fields in declaration order by concatenation. Nested beans and medals print
     * through their own toString, and a null one prints as null. Strings appear quoted, so an
     * unset fName shows as fName='null'.
     */
    @Override
    public String toString() {
        return "OtherUserInfoEntity{" +
                "fAddress='" + fAddress + '\'' +
                ", fAlbumCount=" + fAlbumCount +
                ", fAudioCount=" + fAudioCount +
                ", fAuthPhone='" + fAuthPhone + '\'' +
                ", fBalance=" + fBalance +
                ", fFansCount=" + fFansCount +
                ", fFollowingCount=" + fFollowingCount +
                ", fHostDetail='" + fHostDetail + '\'' +
                ", fJob='" + fJob + '\'' +
                ", fLevel=" + fLevel +
                ", isLike=" + isLike +
                ", isBlackUser=" + isBlackUser +
                ", fBackgroundPic='" + fBackgroundPic + '\'' +
                ", fSex='" + fSex + '\'' +
                ", fName='" + fName + '\'' +
                ", fBrief='" + fBrief + '\'' +
                ", fPhone='" + fPhone + '\'' +
                ", fQqId='" + fQqId + '\'' +
                ", fQqName='" + fQqName + '\'' +
                ", fScore=" + fScore +
                ", fSinaWeiboId='" + fSinaWeiboId + '\'' +
                ", fSinaWeiboName='" + fSinaWeiboName + '\'' +
                ", fType='" + fType + '\'' +
                ", fWechatName='" + fWechatName + '\'' +
                ", fWechatUnionId='" + fWechatUnionId + '\'' +
                ", imgIcon='" + imgIcon + '\'' +
                ", ordinaryUserInfo=" + ordinaryUserInfo +
                ", userid='" + userid + '\'' +
                ", zhuBoUserInfo=" + zhuBoUserInfo +
                ", medals=" + medals +
                ", topicLikeNum=" + topicLikeNum +
                ", fPlace='" + fPlace + '\'' +
                '}';
    }

    /**
     * Holds lists and counts for one kind of profile, with each count stored apart from its list.
     * For example, albumNum 3 with an albumList of two entries is kept as given. Being static and
     * nested, it serializes on its own with no link to an outer instance.
     */
    public static class ZhuBoUserInfoBean implements Serializable {
        private int albumNum;
        private int columnNum;
        private int topicNum;
        private int inquiryNum;
        private int inquiryItemNum;
        /**
         * AlbumTypeBean, ColumnEntity and TopicEntity elements must be Serializable for a
         * non-null, non-empty list to serialize, and the List implementation itself must be
         * Serializable too.
         */
        private List<AlbumTypeBean> albumList;
        private List<ColumnEntity> columnList;
        /**
         * Separate from columnList though both hold ColumnEntity; setting one leaves the other
         * unchanged.
         */
        private List<ColumnEntity> tvColumnList;
        private List<TopicEntity> topicList;

        public int getAlbumNum() {
            return albumNum;
        }

        public void setAlbumNum(int albumNum) {
            this.albumNum = albumNum;
        }

        public int getColumnNum() {
            return columnNum;
        }

        public void setColumnNum(int columnNum) {
            this.columnNum = columnNum;
        }

        public int getTopicNum() {
            return topicNum;
        }

        public void setTopicNum(int topicNum) {
            this.topicNum = topicNum;
        }

        public List<AlbumTypeBean> getAlbumList() {
            return albumList;
        }

        /**
         * Stores the caller's list reference, not a copy, so later changes to that list show up
         * through getAlbumList.
         */
        public void setAlbumList(List<AlbumTypeBean> albumList) {
            this.albumList = albumList;
        }

        public List<ColumnEntity> getColumnList() {
            return columnList;
        }

        public void setColumnList(List<ColumnEntity> columnList) {
            this.columnList = columnList;
        }

        public List<ColumnEntity> getTvColumnList() {
            return tvColumnList;
        }

        public void setTvColumnList(List<ColumnEntity> tvColumnList) {
            this.tvColumnList = tvColumnList;
        }

        public List<TopicEntity> getTopicList() {
            return topicList;
        }

        public void setTopicList(List<TopicEntity> topicList) {
            this.topicList = topicList;
        }

        /**
         * Prints only albumNum, columnNum, topicNum, albumList, columnList and topicList.
         * inquiryNum, inquiryItemNum and tvColumnList are left out, so two beans that differ only
         * there print the same text.
         */
        @Override
        public String toString() {
            return "ZhuBoUserInfoBean{" +
                    "albumNum=" + albumNum +
                    ", columnNum=" + columnNum +
                    ", topicNum=" + topicNum +
                    ", albumList=" + albumList +
                    ", columnList=" + columnList +
                    ", topicList=" + topicList +
                    '}';
        }

        /**
         * inquiryNum and inquiryItemNum are plain ints defaulting to 0, set only through these
         * setters and not tied to any list here.
         */
        public int getInquiryNum() {
            return inquiryNum;
        }

        public void setInquiryNum(int inquiryNum) {
            this.inquiryNum = inquiryNum;
        }

        public int getInquiryItemNum() {
            return inquiryItemNum;
        }

        public void setInquiryItemNum(int inquiryItemNum) {
            this.inquiryItemNum = inquiryItemNum;
        }
    }

    /**
     * Holds the same kind of counts and lists as ZhuBoUserInfoBean, minus the album fields and
     * plus zhuBoNum and zhuBoList. Each count is stored independently of its list.
     */
    public static class OrdinaryUserInfoBean implements Serializable {
        private int columnNum;
        private int topicNum;
        private int zhuBoNum;
        private int inquiryNum;
        private int inquiryItemNum;
        private List<ColumnEntity> columnList;
        private List<ColumnEntity> tvColumnList;
        private List<TopicEntity> topicList;
        /**
         * UserHostBean elements must be Serializable when present, since this class is serialized
         * along with its outer entity.
         */
        private List<UserHostBean> zhuBoList;

        public int getColumnNum() {
            return columnNum;
        }

        public void setColumnNum(int columnNum) {
            this.columnNum = columnNum;
        }

        public int getTopicNum() {
            return topicNum;
        }

        public void setTopicNum(int topicNum) {
            this.topicNum = topicNum;
        }

        public int getZhuBoNum() {
            return zhuBoNum;
        }

        public void setZhuBoNum(int zhuBoNum) {
            this.zhuBoNum = zhuBoNum;
        }

        public List<ColumnEntity> getColumnList() {
            return columnList;
        }

        public void setColumnList(List<ColumnEntity> columnList) {
            this.columnList = columnList;
        }

        public List<ColumnEntity> getTvColumnList() {
            return tvColumnList;
        }

        public void setTvColumnList(List<ColumnEntity> tvColumnList) {
            this.tvColumnList = tvColumnList;
        }

        public List<TopicEntity> getTopicList() {
            return topicList;
        }

        public void setTopicList(List<TopicEntity> topicList) {
            this.topicList = topicList;
        }

        /**
         * Returns the stored list reference, which is null until setZhuBoList runs.
         */
        public List<UserHostBean> getZhuBoList() {
            return zhuBoList;
        }

        public void setZhuBoList(List<UserHostBean> zhuBoList) {
            this.zhuBoList = zhuBoList;
        }

        /**
         * Prints the counts columnNum, topicNum and zhuBoNum and the lists columnList, topicList
         * and zhuBoList, but not inquiryNum, inquiryItemNum or tvColumnList. Each list prints via
         * List.toString, which calls each element's toString.
         */
        @Override
        public String toString() {
            return "OrdinaryUserInfoBean{" +
                    "columnNum=" + columnNum +
                    ", topicNum=" + topicNum +
                    ", zhuBoNum=" + zhuBoNum +
                    ", columnList=" + columnList +
                    ", topicList=" + topicList +
                    ", zhuBoList=" + zhuBoList +
                    '}';
        }

        public int getInquiryNum() {
            return inquiryNum;
        }

        public void setInquiryNum(int inquiryNum) {
            this.inquiryNum = inquiryNum;
        }

        /**
         * Like getInquiryNum, returns 0 until set; nothing here relates the two inquiry counts to
         * each other.
         */
        public int getInquiryItemNum() {
            return inquiryItemNum;
        }

        public void setInquiryItemNum(int inquiryItemNum) {
            this.inquiryItemNum = inquiryItemNum;
        }
    }

}
