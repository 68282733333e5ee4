/*
 * Opens pictures in the ImagePreview full-screen viewer and downloads a single picture into a
 * Bitmap. Both preview overloads return quietly on null input. Both then pass their URLs to
 * previewUrls, which also returns when the list is empty or there is no context.
 */
package com.eltevik.spring.utils.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.eltevik.spring.bean.PictureContentBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cc.shinichi.library.ImagePreview;

/**
 * Full-screen picture preview and picture download.
 */
public class ImageUtils {

    public static void preview(List<PictureContentBean> pictures, Context context, int index) {
        if (pictures == null) {
            return;
        }
        List<String> urls = new ArrayList<>();
        for (PictureContentBean picture : pictures) {
            // A bean's null URL is added as it is, and the list keeps the beans' order, so index
            // still points at the same picture.
            urls.add(picture.getUrl());
        }
        previewUrls(urls, context, index);
    }

    public static void preview(String[] urls, Context context, int index) {
        if (urls != null) {
            previewUrls(Arrays.asList(urls), context, index);
        }
    }

    /**
     * Opens the pictures full screen at index; a tap or a drag closes the preview, and the
     * download button saves the shown picture.
     */
    private static void previewUrls(List<String> urls, Context context, int index) {
        if (urls.isEmpty() || context == null) {
            return;
        }
        // The index is clamped into the list; with three URLs, 5 opens the third picture and -1
        // opens the first.
        ImagePreview.getInstance()
                .setContext(context)
                .setImageList(urls)
                .setShowDownButton(true)
                .setShowCloseButton(false)
                .setEnableDragClose(true)
                .setEnableClickClose(true)
                .setIndex(Math.max(0, Math.min(index, urls.size() - 1)))
                .start();
    }

    /**
     * Downloads and decodes a picture; blocks, so call it off the main thread. Null on failure.
     */
    public static Bitmap getImageInputStream(String imageUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                // decodeStream returns null when the data is not an image it can decode, so the
                // caller cannot tell this apart from a failed download.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Disconnecting in finally frees the connection whether the download succeeded, failed
            // or decoded to null.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
