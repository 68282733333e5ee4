// Stand-in for YImagePicker's com.ypx.imagepicker.bean.ImageItem (library not served).
package com.ypx.imagepicker.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked image or video: its media store id, content Uri, file path, mime type, size in px,
 * duration in ms (videos) and whether the user asked for the original file.
 */
public class ImageItem implements Parcelable {

    public long id;
    public int width;
    public int height;
    public long duration;
    public String mimeType;
    public String path;
    public boolean isOriginalImage;
    private String uriPath;

    public ImageItem() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The content Uri, or null for an item that is only a file path. */
    public Uri getUri() {
        return uriPath == null ? null : Uri.parse(uriPath);
    }

    public void setUri(Uri uri) {
        uriPath = uri == null ? null : uri.toString();
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    public void setOriginalImage(boolean originalImage) {
        isOriginalImage = originalImage;
    }

    protected ImageItem(Parcel in) {
        id = in.readLong();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        mimeType = in.readString();
        path = in.readString();
        isOriginalImage = in.readByte() != 0;
        uriPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeString(mimeType);
        dest.writeString(path);
        dest.writeByte((byte) (isOriginalImage ? 1 : 0));
        dest.writeString(uriPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
