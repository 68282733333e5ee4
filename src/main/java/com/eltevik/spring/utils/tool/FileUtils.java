package com.eltevik.spring.utils.tool;

import android.content.Context;
import android.net.Uri;

import com.eltevik.spring.utils.blankj.UriUtils;

/**
 * Uri helpers for picked files.
 */
public class FileUtils {

    /**
     * The file path behind a picked file's Uri, or null when it cannot be resolved.
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        return UriUtils.getRealFilePath(context, uri);
    }
}
