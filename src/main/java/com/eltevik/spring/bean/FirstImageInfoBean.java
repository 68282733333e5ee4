/*
 * Holds an image's url with an int height h and width w, and carries them across Android
 * components as a Parcelable.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe:Image对象
 */

public class FirstImageInfoBean implements Parcelable {

    private int h;
    private String url;
    private int w;

    public FirstImageInfoBean() {
    }

    /**
     * Parameters come in the order h, url, w, the same order used in the Parcel; passing the width
     * first would swap the two sizes without any error, since both are ints.
     */
    public FirstImageInfoBean(int h, String url, int w) {
        this.h = h;
        this.url = url;
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    /**
     * Reads h, url, w exactly as writeToParcel writes them; an int that was never set comes back
     * as 0.
     */
    protected FirstImageInfoBean(Parcel in) {
        this.h = in.readInt();
        this.url = in.readString();
        this.w = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.h);
        dest.writeString(this.url);
        dest.writeInt(this.w);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FirstImageInfoBean> CREATOR = new Creator<FirstImageInfoBean>() {
        @Override
        public FirstImageInfoBean createFromParcel(Parcel source) {
            return new FirstImageInfoBean(source);
        }

        @Override
        public FirstImageInfoBean[] newArray(int size) {
            return new FirstImageInfoBean[size];
        }
    };
}
