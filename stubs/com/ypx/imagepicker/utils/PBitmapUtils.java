// Stand-in for YImagePicker's com.ypx.imagepicker.utils.PBitmapUtils (library not served).
package com.ypx.imagepicker.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.UriPathInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PBitmapUtils {

    /**
     * Copies a file into DCIM/Camera as fileName.suffix and adds it to the media store. When the
     * gallery cannot take the copy, the source file itself is returned.
     */
    public static UriPathInfo copyFileToDCIM(Context context, String filePath, String fileName, MimeType mimeType) {
        UriPathInfo info = null;
        try {
            info = createDCIMEntry(context, fileName, mimeType);
            if (info != null) {
                try (InputStream in = new FileInputStream(filePath);
                     OutputStream out = context.getContentResolver().openOutputStream(info.uri)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            if (info != null) context.getContentResolver().delete(info.uri, null, null);
            info = null;
        }
        return info != null ? info : new UriPathInfo(Uri.fromFile(new File(filePath)), filePath);
    }

    /** Adds an empty media store entry in DCIM/Camera for a file to be written; null on failure. */
    public static UriPathInfo createDCIMEntry(Context context, String fileName, MimeType mimeType) {
        String name = fileName + "." + mimeType.getSuffix();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType.toString());
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        } else {
            dir.mkdirs();
            values.put(MediaStore.MediaColumns.DATA, new File(dir, name).getAbsolutePath());
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(mimeType.isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return null;
        // The provider may rename the file on a name clash, so its real path is read back.
        String path = new File(dir, name).getAbsolutePath();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) path = cursor.getString(0);
        }
        return new UriPathInfo(uri, path);
    }
}
