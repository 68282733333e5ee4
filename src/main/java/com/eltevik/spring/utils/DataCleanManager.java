package com.eltevik.spring.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Sizes and clears the app's cache folders (internal and external). Glide keeps its image cache
 * in the "image_manager_disk_cache" folder of the internal cache.
 */
public final class DataCleanManager {

    private static final String IMAGE_CACHE = "image_manager_disk_cache";

    private DataCleanManager() {
    }

    /**
     * Bytes held by the internal and external cache folders.
     */
    public static long getTotalCacheSizeLong(Context context) {
        return getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
    }

    /**
     * Empties both cache folders, the image cache included.
     */
    public static void clearAllCache(Context context) {
        Glide.get(context).clearMemory();
        deleteContents(context.getCacheDir(), null);
        deleteContents(context.getExternalCacheDir(), null);
    }

    /**
     * Empties both cache folders but keeps the image cache.
     */
    public static void clearAllCacheExceptImage(Context context) {
        deleteContents(context.getCacheDir(), IMAGE_CACHE);
        deleteContents(context.getExternalCacheDir(), IMAGE_CACHE);
    }

    /**
     * Drops Glide's memory cache and deletes its disk cache.
     */
    public static void clearImageAllCache(Context context) {
        Glide.get(context).clearMemory();
        deleteDir(new File(context.getCacheDir(), IMAGE_CACHE));
    }

    /**
     * Deletes a file, or a folder with everything in it. True when nothing is left.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (dir.isDirectory()) {
            deleteContents(dir, null);
        }
        return dir.delete();
    }

    private static void deleteContents(File dir, String keep) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (!child.getName().equals(keep)) {
                deleteDir(child);
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
