package com.eltevik.spring.photo.presenter;

import com.ypx.imagepicker.bean.MimeType;

import java.util.Set;

/**
 * Media types handed to the image picker: pictures for photo picks, videos for video picks.
 */
public class ImagePickerConfig {

    /** All picture types, GIF included. */
    public static Set<MimeType> getMimeTypes() {
        return MimeType.ofImage();
    }

    public static Set<MimeType> getVideoTypes() {
        return MimeType.ofVideo();
    }
}
