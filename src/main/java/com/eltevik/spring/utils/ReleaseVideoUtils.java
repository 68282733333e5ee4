package com.eltevik.spring.utils;

import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.bean.VideoBean;
import com.eltevik.spring.utils.tool.HuaWeiImageUtil;

/**
 * Adds an uploaded video to a release request body.
 */
public final class ReleaseVideoUtils {

    private ReleaseVideoUtils() {
    }

    /**
     * Puts the video URL, its cover as a picture JSON string {"url","w","h"} and the duration in
     * seconds into json, and returns json. Without a cover URL the cover is the video's first
     * frame as served by the image service.
     */
    public static JSONObject getVideo(JSONObject json, String videoUrl, String coverUrl, VideoBean videoBean) {
        json.put("fVideoContent", videoUrl);
        JSONObject cover = new JSONObject();
        cover.put("url", coverUrl != null ? coverUrl
                : HuaWeiImageUtil.getVideoFirstImg(videoUrl, videoBean.getWidth(), videoBean.getHeight()));
        cover.put("w", String.valueOf(videoBean.getWidth()));
        cover.put("h", String.valueOf(videoBean.getHeight()));
        json.put("fVideoFirstImage", cover.toJSONString());
        json.put("fVideoFirstImageW", videoBean.getWidth());
        json.put("fVideoFirstImageH", videoBean.getHeight());
        json.put("fVideoDuration", videoBean.getDuration() / 1000);
        return json;
    }
}
