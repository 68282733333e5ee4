/*
 * Carries a picked or recorded audio file between Android components as a Parcelable; the parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local audio file picked or recorded for an activity entry: name, path, display size and length
 * in ms.
 */
public class Song implements Parcelable {

    private String fileName;
    private String fileUrl;
    private String size;
    private int duration;

    public Song() {
    }

    /**
     * Reads must match writeToParcel field for field: swapping two readString calls would silently
     * swap name and path, and moving readInt would misread the stream.
     */
    protected Song(Parcel in) {
        this.fileName = in.readString();
        this.fileUrl = in.readString();
        this.size = in.readString();
        this.duration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileName);
        dest.writeString(this.fileUrl);
        dest.writeString(this.size);
        dest.writeInt(this.duration);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name to rebuild Song objects and arrays from a
     * parcel; renaming or removing it breaks unparcelling.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel source) {
            return new Song(source);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
