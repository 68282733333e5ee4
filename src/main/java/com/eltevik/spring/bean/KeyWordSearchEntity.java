/*
 * Carries one keyword search response: a total count and a list of result items, each an
 * ObjectsBean holding names, pictures, host data, counters and flags. Both classes are Parcelable,
 * so a result set can be flattened into a Parcel and rebuilt in another Android component. Each
 * parcel constructor reads its fields back in exactly the order its writeToParcel writes them. The
 * outer class hands its list to ObjectsBean.CREATOR, so the two layouts have to change together.
 * No code here ties total to the list size; the setters and the parcel set each one on its own.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KeyWordSearchEntity implements Parcelable {

    /**
     * Stays 0 until set or read from a parcel; nothing here checks it against objects.size().
     */
    private int total;
    /**
     * Stored and returned by reference, so the caller that passed the list and any caller of
     * getObjects share the same instance; it stays null until set.
     */
    private List<ObjectsBean> objects;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public void setObjects(List<ObjectsBean> objects) {
        this.objects = objects;
    }

    public KeyWordSearchEntity() {
    }

    @Override
    public int describeContents() {
        // 0 tells the Parcelable machinery the parcel carries no file descriptors, and neither
        // class here writes any.
        return 0;
    }

    /**
     * Called by CREATOR. It reads total first and then the list, matching writeToParcel.
     * createTypedArrayList reads the element count that writeTypedList stored and builds each
     * element through ObjectsBean.CREATOR, and a list written as null comes back as null.
     */
    protected KeyWordSearchEntity(Parcel in) {
        total = in.readInt();
        objects = in.createTypedArrayList(ObjectsBean.CREATOR);
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel and to allocate
     * typed arrays of them.
     */
    public static final Creator<KeyWordSearchEntity> CREATOR = new Creator<KeyWordSearchEntity>() {
        @Override
        public KeyWordSearchEntity createFromParcel(Parcel in) {
            return new KeyWordSearchEntity(in);
        }

        @Override
        public KeyWordSearchEntity[] newArray(int size) {
            return new KeyWordSearchEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count must go before the list. Swapping these two writes without swapping the reads
        // in the parcel constructor would make the list's size be read as total.
        dest.writeInt(total);
        // writeTypedList stores the size and then calls each element's writeToParcel, so
        // ObjectsBean's whole layout is embedded in this stream.
        dest.writeTypedList(objects);
    }


    /**
     * A static nested class, so it can be created and parcelled without an outer instance. Its
     * String fields may be null, since Parcel string writes and reads carry null through
     * unchanged.
     */
    public static class ObjectsBean implements Parcelable {


        private String fColumnId;
        private String fName;
        private String fPicture;
        private String fRectanglePicture;
        /**
         * The int counters default to 0 when never set and are parcelled as plain ints.
         */
        private int fCollectNum;
        private int fFansCount;
        private String fShowTime;
        private String fMediaId;
        private String fHostName;
        private String fHostId;
        private String imgIcon;
        private String fType;

        private String fId;
        private String fSoundUrl;
        private int fSoundNum;
        private int fDuration;
        private int fPlayNum;
        private String fAlbumName;
        private String fHostDetail;
        private String fBriefIntroduction;
        /**
         * Each of the three flags is parcelled as a single byte, 1 for true and 0 for false.
         */
        private boolean isCollect;
        private boolean isLive;
        private boolean isManager;

        public String getfId() {
            return fId;
        }

        public void setfId(String fId) {
            this.fId = fId;
        }

        public String getfBriefIntroduction() {
            return fBriefIntroduction;
        }

        public void setfBriefIntroduction(String fBriefIntroduction) {
            this.fBriefIntroduction = fBriefIntroduction;
        }

        public int getfSoundNum() {
            return fSoundNum;
        }

        public void setfSoundNum(int fSoundNum) {
            this.fSoundNum = fSoundNum;
        }

        public String getfColumnId() {
            return fColumnId;
        }

        public void setfColumnId(String fColumnId) {
            this.fColumnId = fColumnId;
        }

        public String getfName() {
            return fName;
        }

        public void setfName(String fName) {
            this.fName = fName;
        }

        public String getfPicture() {
            return fPicture;
        }

        public void setfPicture(String fPicture) {
            this.fPicture = fPicture;
        }

        public String getfRectanglePicture() {
            return fRectanglePicture;
        }

        public void setfRectanglePicture(String fRectanglePicture) {
            this.fRectanglePicture = fRectanglePicture;
        }


        public int getfCollectNum() {
            return fCollectNum;
        }

        public void setfCollectNum(int fCollectNum) {
            this.fCollectNum = fCollectNum;
        }

        public int getfFansCount() {
            return fFansCount;
        }

        public void setfFansCount(int fFansCount) {
            this.fFansCount = fFansCount;
        }

        public String getfShowTime() {
            return fShowTime;
        }

        public void setfShowTime(String fShowTime) {
            this.fShowTime = fShowTime;
        }

        public String getfMediaId() {
            return fMediaId;
        }

        public void setfMediaId(String fMediaId) {
            this.fMediaId = fMediaId;
        }

        public String getfHostName() {
            return fHostName;
        }

        public void setfHostName(String fHostName) {
            this.fHostName = fHostName;
        }

        public String getfHostId() {
            return fHostId;
        }

        public void setfHostId(String fHostId) {
            this.fHostId = fHostId;
        }

        public String getImgIcon() {
            return imgIcon;
        }

        public void setImgIcon(String imgIcon) {
            this.imgIcon = imgIcon;
        }


        public String getfHostDetail() {
            return fHostDetail;
        }

        public void setfHostDetail(String fHostDetail) {
            this.fHostDetail = fHostDetail;
        }


        public String getfSoundUrl() {
            return fSoundUrl;
        }

        public void setfSoundUrl(String fSoundUrl) {
            this.fSoundUrl = fSoundUrl;
        }

        public int getfDuration() {
            return fDuration;
        }

        public void setfDuration(int fDuration) {
            this.fDuration = fDuration;
        }

        public int getfPlayNum() {
            return fPlayNum;
        }

        public void setfPlayNum(int fPlayNum) {
            this.fPlayNum = fPlayNum;
        }

        public String getfAlbumName() {
            return fAlbumName;
        }

        public void setfAlbumName(String fAlbumName) {
            this.fAlbumName = fAlbumName;
        }

        public boolean isCollect() {
            return isCollect;
        }

        public void setCollect(boolean collect) {
            isCollect = collect;
        }

        public boolean isLive() {
            return isLive;
        }

        public void setLive(boolean live) {
            isLive = live;
        }

        public boolean isManager() {
            return isManager;
        }

        public void setManager(boolean manager) {
            isManager = manager;
        }

        public ObjectsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads in strict write order: 4 strings, 2 ints, 9 strings, 3 ints, 2 strings, then 3
         * flag bytes. fType sits between fHostId and imgIcon in the stream, not where it is
         * declared, so any new field has to go at the same position in both this constructor and
         * writeToParcel.
         */
        protected ObjectsBean(Parcel in) {
            fColumnId = in.readString();
            fName = in.readString();
            fPicture = in.readString();
            fRectanglePicture = in.readString();
            fCollectNum = in.readInt();
            fFansCount = in.readInt();
            fShowTime = in.readString();
            fMediaId = in.readString();
            fHostName = in.readString();
            fHostId = in.readString();
            fType = in.readString();
            imgIcon = in.readString();
            fHostDetail = in.readString();
            fSoundUrl = in.readString();
            fBriefIntroduction = in.readString();
            fSoundNum = in.readInt();
            fDuration = in.readInt();
            fPlayNum = in.readInt();
            fAlbumName = in.readString();
            fId = in.readString();
            // Any nonzero byte reads as true, so the 1 or 0 written by writeToParcel comes back as
            // the same value.
            isCollect = in.readByte() != 0;
            isLive = in.readByte() != 0;
            isManager = in.readByte() != 0;
        }

        public static final Creator<ObjectsBean> CREATOR = new Creator<ObjectsBean>() {
            @Override
            public ObjectsBean createFromParcel(Parcel in) {
                return new ObjectsBean(in);
            }

            @Override
            public ObjectsBean[] newArray(int size) {
                return new ObjectsBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These 23 writes must stay in step with the 23 reads in the parcel constructor. A
            // field added to one side only would shift every later value.
            dest.writeString(fColumnId);
            dest.writeString(fName);
            dest.writeString(fPicture);
            dest.writeString(fRectanglePicture);
            dest.writeInt(fCollectNum);
            dest.writeInt(fFansCount);
            dest.writeString(fShowTime);
            dest.writeString(fMediaId);
            dest.writeString(fHostName);
            dest.writeString(fHostId);
            dest.writeString(fType);
            dest.writeString(imgIcon);
            dest.writeString(fHostDetail);
            dest.writeString(fSoundUrl);
            dest.writeString(fBriefIntroduction);
            dest.writeInt(fSoundNum);
            dest.writeInt(fDuration);
            dest.writeInt(fPlayNum);
            dest.writeString(fAlbumName);
            dest.writeString(fId);
            dest.writeByte((byte) (isCollect ? 1 : 0));
            dest.writeByte((byte) (isLive ? 1 : 0));
            dest.writeByte((byte) (isManager ? 1 : 0));
        }

        /**
         * These accessors use an upper-case F, unlike the lower-case f of the other accessors in
         * this class, so callers must use getFType and setFType.
         */
        public String getFType() {
            return fType;
        }

        public void setFType(String fType) {
            this.fType = fType;
        }
    }
}
