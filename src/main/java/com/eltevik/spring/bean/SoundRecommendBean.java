/*
 * Describes one recommended item that points to a channel, album or sound, by type, id, name,
 * picture, order, timestamps and a nested detail object. The nested OBJ carries album and sound
 * details plus generic obj* id, picture and name fields. Both classes implement Serializable, so
 * the nested detail is written with its parent. Every accessor stores or returns a value
 * unchanged, and the toString methods print them for logging.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;

public class SoundRecommendBean implements Serializable {

    /**
     * fId : 重命名之后的名称
     * fObjType : 0:频道    1:专辑   2 :声音
     * fObjId : 对象Id
     * fCrdate : 创建时间
     * fChdate : 更新时间
     * fOrderNo :排列顺序
     * fObjName : 名称(频道/专辑/声音)
     * fObjPic : 图片(频道/专辑/声音)
     * fObject : 关联对象（详情）
     */

    private String fId;
    /**
     * fObjType has no getter or setter; it is written only by field-level mapping and read only in
     * toString.
     */
    private int fObjType;
    private String fObjId;
    /**
     * Unlike the date Strings in the other beans, both timestamps here are longs, and they default
     * to 0 when absent.
     */
    private long fCrdate;
    private long fChdate;
    private int fOrderNo;
    private String fObjName;
    private String fObjPic;

    /**
     * getFObj and setFObj read and write this OBJ field, not the String field fObj below.
     */
    private OBJ fObject;
    /**
     * No accessor reads or writes this String; it only shows up in toString, so a caller asking
     * for getFObj gets fObject instead.
     */
    private String fObj;
    private String fNavigationId;

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public String getFObjId() {
        return fObjId;
    }

    public void setFObjId(String fObjId) {
        this.fObjId = fObjId;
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

    public int getFOrderNo() {
        return fOrderNo;
    }

    public void setFOrderNo(int fOrderNo) {
        this.fOrderNo = fOrderNo;
    }

    public String getFObjName() {
        return fObjName;
    }

    public void setFObjName(String fObjName) {
        this.fObjName = fObjName;
    }

    public String getFObjPic() {
        return fObjPic;
    }

    public void setFObjPic(String fObjPic) {
        this.fObjPic = fObjPic;
    }

    /**
     * Returns the OBJ in fObject, or null if setFObj never ran.
     */
    public OBJ getFObj() {
        return fObject;
    }

    public void setFObj(OBJ fObj) {
        fObject = fObj;
    }

    public String getFNavigationId() {
        return fNavigationId;
    }

    public void setFNavigationId(String fNavigationId) {
        this.fNavigationId = fNavigationId;
    }

    /**
     * The detail object for a recommendation; its fields all start null and are set only through
     * the setters.
     */
    public static class OBJ implements Serializable {
        /**
         * fPicture : 专辑/声音图片
         * fAlbumName : 专辑名
         * fSoundUrl : 声音地址
         * fName : 声音名称
         * fAlbumId : 专辑Id
         */

        private String fPicture;
        private String fAlbumName;
        private String fSoundUrl;
        private String fName;
        private String fAlbumId;
        /**
         * objID, objPic and objName have accessors but are left out of this class's toString.
         */
        private String objID;
        private String objPic;
        private String objName;

        public String getObjID() {
            return objID;
        }

        public void setObjID(String objID) {
            this.objID = objID;
        }

        public String getObjPic() {
            return objPic;
        }

        public void setObjPic(String objPic) {
            this.objPic = objPic;
        }

        public String getObjName() {
            return objName;
        }

        public void setObjName(String objName) {
            this.objName = objName;
        }

        public String getFPicture() {
            return fPicture;
        }

        public void setFPicture(String fPicture) {
            this.fPicture = fPicture;
        }

        public String getFAlbumName() {
            return fAlbumName;
        }

        public void setFAlbumName(String fAlbumName) {
            this.fAlbumName = fAlbumName;
        }

        public String getFSoundUrl() {
            return fSoundUrl;
        }

        public void setFSoundUrl(String fSoundUrl) {
            this.fSoundUrl = fSoundUrl;
        }

        public String getFName() {
            return fName;
        }

        public void setFName(String fName) {
            this.fName = fName;
        }

        public String getFAlbumId() {
            return fAlbumId;
        }

        public void setFAlbumId(String fAlbumId) {
            this.fAlbumId = fAlbumId;
        }

        /**
         * Prints only the five f-prefixed fields, and objID, objPic and objName do not appear.
         */
        @Override
        public String toString() {
            return "OBJ{" +
                    "fPicture='" + fPicture + '\'' +
                    ", fAlbumName='" + fAlbumName + '\'' +
                    ", fSoundUrl='" + fSoundUrl + '\'' +
                    ", fName='" + fName + '\'' +
                    ", fAlbumId='" + fAlbumId + '\'' +
                    '}';
        }
    }

    /**
     * Nests fObject through OBJ.toString and prints fObj separately as a quoted String, so the two
     * can hold different values.
     */
    @Override
    public String toString() {
        return "SoundRecommendBean{" +
                "fId='" + fId + '\'' +
                ", fObjType=" + fObjType +
                ", fObjId='" + fObjId + '\'' +
                ", fCrdate=" + fCrdate +
                ", fChdate=" + fChdate +
                ", fOrderNo=" + fOrderNo +
                ", fObjName='" + fObjName + '\'' +
                ", fObjPic='" + fObjPic + '\'' +
                ", fObject=" + fObject +
                ", fObj='" + fObj + '\'' +
                ", fNavigationId='" + fNavigationId + '\'' +
                '}';
    }
}
