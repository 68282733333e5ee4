package com.eltevik.spring.common;

import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide constants: storage folders, intent keys, paging and the headers media requests carry.
 */
public final class Constants {

    /**
     * The app's folder on external storage; its "/Spring/" part marks files the app may delete
     * after uploading them.
     */
    public static final String appRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Spring";
    /**
     * Temporary files: cropped covers, recorded and transcoded videos.
     */
    public static final String SAVE_REAL_PATH = appRootDir + "/temp";
    /**
     * Downloaded sounds.
     */
    public static final String MUSIC_DOWN = appRootDir + "/music";
    /**
     * File name of a downloaded app update in the Downloads folder.
     */
    public static final String APP_NAME = "Spring.apk";
    /**
     * Intent extra holding the VideoBean picked for a post.
     */
    public static final String CHECK_VIDEO = "check_video";
    /**
     * IM user id of the customer service account the help page chats with.
     */
    public static final String ANSER_ID = "10000";
    /**
     * Number of items asked for per page.
     */
    public static final int PAGE_SIZE = 20;

    private Constants() {
    }

    /**
     * Headers for playing media from the CDN, which checks the Referer like the image requests in
     * LoadImageUtils.
     */
    public static Map<String, String> getHuaWeiCDNHeaderMap() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", "app-host.example");
        headers.put("User-Agent", "app-host.example");
        return headers;
    }
}
