// Stand-in for YImagePicker's com.ypx.imagepicker.bean.MimeType (library not served).
package com.ypx.imagepicker.bean;

import java.util.EnumSet;
import java.util.Set;

/**
 * Media types the picker can list; {@link #toString()} gives the mime type string.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/bmp", "bmp"),
    WEBP("image/webp", "webp"),
    HEIC("image/heic", "heic"),
    MP4("video/mp4", "mp4"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    AVI("video/avi", "avi");

    private final String mMimeType;
    private final String mSuffix;

    MimeType(String mimeType, String suffix) {
        mMimeType = mimeType;
        mSuffix = suffix;
    }

    public String getSuffix() {
        return mSuffix;
    }

    public boolean isVideo() {
        return mMimeType.startsWith("video");
    }

    @Override
    public String toString() {
        return mMimeType;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP, HEIC);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MP4, QUICKTIME, THREEGPP, MKV, WEBM, AVI);
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }
}
