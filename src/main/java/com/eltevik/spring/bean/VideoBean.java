/*
 * Holds a picked video's details, set once by the constructor and exposed through getters only, so
 * a value never changes after it is built. It travels between screens as a Parcel: the path string
 * first, then the four ints, read back in that same order.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local video picked for a post: path, length in ms, size in bytes and frame size.
 */
public class VideoBean implements Parcelable {

    private String path;
    private int duration;
    /**
     * As an int this holds sizes up to 2,147,483,647 bytes.
     */
    private int size;
    private int width;
    private int height;

    public VideoBean(String path, int duration, int size, int width, int height) {
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads path, duration, size, width and height in the order writeToParcel writes them; both
     * methods must change together.
     */
    protected VideoBean(Parcel in) {
        this.path = in.readString();
        this.duration = in.readInt();
        this.size = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeInt(this.duration);
        dest.writeInt(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this up by the name CREATOR when it rebuilds a VideoBean from an intent extra.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public int getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
