/*
 * Bundles a URL string, a banner list, a list of InquiryBean entries and two panel objects,
 * LeftBean and RightBean, and carries them across Parcels. The outer Parcel constructor reads
 * newsurl, lunbo, inquirys, left and right in the same order writeToParcel writes them. Each part
 * uses a different Parcel mechanism, so the two methods must change together. The two nested
 * classes share the same title, desc and pic layout, and each parcels its three strings in that
 * order.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class InquiryHomeBean implements Parcelable {

    private String newsurl;
    /**
     * Parceled with writeList/readList, which record each element's type, unlike inquirys, which
     * uses a typed list.
     */
    private List<BannerBean> lunbo;
    private List<InquiryBean> inquirys;
    private LeftBean left;
    private RightBean right;

    public String getNewsurl() {
        return newsurl;
    }

    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
    }

    public List<BannerBean> getLunbo() {
        return lunbo;
    }

    public void setLunbo(List<BannerBean> lunbo) {
        this.lunbo = lunbo;
    }

    public List<InquiryBean> getInquirys() {
        return inquirys;
    }

    public void setInquirys(List<InquiryBean> inquirys) {
        this.inquirys = inquirys;
    }


    public InquiryHomeBean() {
    }

    protected InquiryHomeBean(Parcel in) {
        newsurl=in.readString();
        // A fresh list is created before readList fills it, so lunbo is a list object after
        // unparceling even when no elements were written.
        lunbo=new ArrayList<>();
        in.readList(lunbo, BannerBean.class.getClassLoader());
        // Pairs with writeTypedList and builds each entry through InquiryBean.CREATOR. A null list
        // written on the other side reads back as null here, unlike lunbo.
        inquirys = in.createTypedArrayList(InquiryBean.CREATOR);
        // Each panel is read with its own class loader; a null written by writeParcelable returns
        // as null.
        left=in.readParcelable(LeftBean.class.getClassLoader());
        right=in.readParcelable(RightBean.class.getClassLoader());
    }

    public static final Creator<InquiryHomeBean> CREATOR = new Creator<InquiryHomeBean>() {
        @Override
        public InquiryHomeBean createFromParcel(Parcel in) {
            return new InquiryHomeBean(in);
        }

        @Override
        public InquiryHomeBean[] newArray(int size) {
            return new InquiryHomeBean[size];
        }
    };

    public LeftBean getLeft() {
        return left;
    }

    public void setLeft(LeftBean left) {
        this.left = left;
    }

    public RightBean getRight() {
        return right;
    }

    public void setRight(RightBean right) {
        this.right = right;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.newsurl);
        dest.writeList(this.lunbo);
        // Entries are written without per-element class names, because the reader supplies
        // InquiryBean.CREATOR directly.
        dest.writeTypedList(this.inquirys);
        // flags is passed on to the nested panels, which do not use it.
        dest.writeParcelable(this.left, flags);
        dest.writeParcelable(this.right, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Three strings parceled in title, desc, pic order; the Parcel constructor must read them back
     * in that same order.
     */
    public static class LeftBean implements Parcelable {

        private String title;
        private String desc;
        private String pic;

        protected LeftBean(Parcel in) {
            title = in.readString();
            desc = in.readString();
            pic = in.readString();
        }

        public LeftBean() {
        }

        public static final Creator<LeftBean> CREATOR = new Creator<LeftBean>() {
            @Override
            public LeftBean createFromParcel(Parcel in) {
                return new LeftBean(in);
            }

            @Override
            public LeftBean[] newArray(int size) {
                return new LeftBean[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(desc);
            dest.writeString(pic);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Same field layout and parcel order as LeftBean, but kept as a separate type with its own
     * CREATOR.
     */
    public static class RightBean implements Parcelable {

        private String title;
        private String desc;
        private String pic;

        public RightBean() {
        }

        /**
         * Reads title, desc, pic in the order writeToParcel below writes them.
         */
        protected RightBean(Parcel in) {
            title=in.readString();
            desc=in.readString();
            pic = in.readString();
        }

        public static final Creator<RightBean> CREATOR = new Creator<RightBean>() {
            @Override
            public RightBean createFromParcel(Parcel in) {
                return new RightBean(in);
            }

            @Override
            public RightBean[] newArray(int size) {
                return new RightBean[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(desc);
            dest.writeString(pic);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
