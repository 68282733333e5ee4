// Stand-in for YImagePicker's com.ypx.imagepicker.bean.UriPathInfo (library not served).
package com.ypx.imagepicker.bean;

import android.net.Uri;

/**
 * A media file's Uri together with its absolute file path.
 */
public class UriPathInfo {

    public Uri uri;
    public String absolutePath;

    public UriPathInfo(Uri uri, String absolutePath) {
        this.uri = uri;
        this.absolutePath = absolutePath;
    }
}
