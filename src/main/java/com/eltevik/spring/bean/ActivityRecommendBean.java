/*
 * Serializable record of one recommended entry: an id, an object type and object id, two long
 * stamps, an order number, a navigation id and a nested OBJ payload. Most outer fields have two
 * accessor pairs, one spelled with a lowercase f (getfId) and one with an uppercase F (getFId).
 * Both pairs read and write the same field, so a value set through either spelling is seen through
 * the other. fObject is reachable only through the lowercase pair. toString gathers the fields,
 * including the nested payload, into one string.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;

/**
 * No version id is declared, so Java serialization computes one from the class shape; changing the
 * members changes which previously stored forms can be read back.
 */
public class ActivityRecommendBean implements Serializable {

    private String fId;
    /**
     * Primitive int, so an unset type reads as 0, which cannot be told apart from a type
     * explicitly set to 0.
     */
    private int fObjType;
    private String fObjId;
    /**
     * Both stamps are raw longs that default to 0 when absent; no unit or conversion is applied
     * here.
     */
    private long fCrdate;
    private long fChdate;
    private int fOrderNo;
    private String fObj;
    /**
     * Holds the nested payload; OBJ implements Serializable, which lets this bean serialize with a
     * non-null fObject.
     */
    private OBJ fObject;
    private String fNavigationId;

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public int getfObjType() {
        return fObjType;
    }

    public void setfObjType(int fObjType) {
        this.fObjType = fObjType;
    }

    public String getfObjId() {
        return fObjId;
    }

    public void setfObjId(String fObjId) {
        this.fObjId = fObjId;
    }


    public long getfCrdate() {
        return fCrdate;
    }

    public void setfCrdate(long fCrdate) {
        this.fCrdate = fCrdate;
    }

    public long getfChdate() {
        return fChdate;
    }

    public void setfChdate(long fChdate) {
        this.fChdate = fChdate;
    }

    public int getfOrderNo() {
        return fOrderNo;
    }

    public void setfOrderNo(int fOrderNo) {
        this.fOrderNo = fOrderNo;
    }

    public OBJ getfObject() {
        return fObject;
    }

    public void setfObject(OBJ fObject) {
        this.fObject = fObject;
    }

    public String getfNavigationId() {
        return fNavigationId;
    }

    public void setfNavigationId(String fNavigationId) {
        this.fNavigationId = fNavigationId;
    }

    /**
     * Uppercase-F twins of the accessors above; each touches the same backing field, so keep both
     * spellings in step when adding or renaming a field.
     */
    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public int getFObjType() {
        return fObjType;
    }

    public void setFObjType(int fObjType) {
        this.fObjType = fObjType;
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


    public String getFNavigationId() {
        return fNavigationId;
    }

    public void setFNavigationId(String fNavigationId) {
        this.fNavigationId = fNavigationId;
    }

    @Override
    public String toString() {
        // String concatenation renders null fields as "null"; fObject prints through OBJ, which
        // does not override toString, so it shows in the default Object form of class name and
        // hash code.
        return "ActivityRecommendBean{" +
                "fId='" + fId + '\'' +
                ", fObjType=" + fObjType +
                ", fObjId='" + fObjId + '\'' +
                ", fCrdate=" + fCrdate +
                ", fChdate=" + fChdate +
                ", fOrderNo=" + fOrderNo +
                ", fObj='" + fObj + '\'' +
                ", fObject=" + fObject +
                ", fNavigationId='" + fNavigationId + '\'' +
                '}';
    }

    /**
     * Nested payload with uppercase-F accessors only. Like the outer class, it implements
     * Serializable.
     */
    public static class OBJ implements Serializable {

        /**
         * Each payload value is stored and returned unchanged; the four long time values default
         * to 0 when never set.
         */
        private String fName;
        private String fIcon;
        private long fLiveStarttime;
        private long fLiveEndtime;
        private String fHostName;
        private String fCover;
        private long fBeginTime;
        private long fEndTime;
        private String fActivityPosition;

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

        public long getFLiveStarttime() {
            return fLiveStarttime;
        }

        public void setFLiveStarttime(long fLiveStarttime) {
            this.fLiveStarttime = fLiveStarttime;
        }

        public long getFLiveEndtime() {
            return fLiveEndtime;
        }

        public void setFLiveEndtime(long fLiveEndtime) {
            this.fLiveEndtime = fLiveEndtime;
        }

        public String getFHostName() {
            return fHostName;
        }

        public void setFHostName(String fHostName) {
            this.fHostName = fHostName;
        }

        public String getFCover() {
            return fCover;
        }

        public void setFCover(String fCover) {
            this.fCover = fCover;
        }

        public long getFBeginTime() {
            return fBeginTime;
        }

        public void setFBeginTime(long fBeginTime) {
            this.fBeginTime = fBeginTime;
        }

        public long getFEndTime() {
            return fEndTime;
        }

        public void setFEndTime(long fEndTime) {
            this.fEndTime = fEndTime;
        }

        public String getFActivityPosition() {
            return fActivityPosition;
        }

        public void setFActivityPosition(String fActivityPosition) {
            this.fActivityPosition = fActivityPosition;
        }

    }
}
