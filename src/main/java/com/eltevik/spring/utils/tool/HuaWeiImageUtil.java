package com.eltevik.spring.utils.tool;

/**
 * Builds image URLs that ask the object storage's image service (x-image-process) for a resized
 * image or a video frame, so lists do not download full-size pictures. Empty and non-http
 * addresses are returned unchanged.
 */
public class HuaWeiImageUtil {

    private static final String PROCESS = "x-image-process=";

    /**
     * The image scaled and cropped to fill width x height.
     */
    public static String getHuaweiImageUrl(String url, int width, int height) {
        return process(url, "image/resize,m_fill,w_" + width + ",h_" + height);
    }

    /**
     * The image scaled to fit inside width x height, keeping its whole content.
     */
    public static String getStyleImage(String url, int width, int height) {
        return process(url, "image/resize,m_lfit,w_" + width + ",h_" + height);
    }

    /**
     * The first frame of a video as a JPEG filling width x height.
     */
    public static String getVideoFirstImg(String url, int width, int height) {
        return process(url, "video/snapshot,t_0,f_jpg,w_" + width + ",h_" + height + ",m_fast");
    }

    /**
     * The 224 x 145 thumbnail used by the inquiry search list.
     */
    public static String getW_224H_145Img(String url) {
        return getHuaweiImageUrl(url, 224, 145);
    }

    private static String process(String url, String operation) {
        if (url == null || !url.startsWith("http") || url.contains(PROCESS)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + PROCESS + operation;
    }
}
