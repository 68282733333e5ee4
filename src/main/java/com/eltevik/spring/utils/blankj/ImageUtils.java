package com.eltevik.spring.utils.blankj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Image type checks and decoding.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Decodes the bytes from offset on; null for null or undecodable data.
     */
    public static Bitmap getBitmap(byte[] data, int offset) {
        if (data == null || data.length <= offset) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, offset, data.length - offset);
    }

    /**
     * True when the path or URL ends in an image extension (a query string is ignored).
     */
    public static boolean isImage(String path) {
        if (path == null) {
            return false;
        }
        String name = path.toLowerCase(Locale.ROOT);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp");
    }

    /**
     * The type read from the file's header: "JPEG", "PNG", "GIF", "BMP", "WEBP", or null when the
     * file is unreadable or of another kind. The returned names are constants, so they may be
     * compared by identity.
     */
    public static String getImageType(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        byte[] head = new byte[12];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) < 12) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        if ((head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8) {
            return "JPEG";
        } else if ((head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "PNG";
        } else if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return "GIF";
        } else if (head[0] == 'B' && head[1] == 'M') {
            return "BMP";
        } else if (head[0] == 'R' && head[1] == 'I' && head[8] == 'W' && head[9] == 'E') {
            return "WEBP";
        }
        return null;
    }
}
