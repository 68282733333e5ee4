package com.eltevik.spring.utils.tool;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.bean.InquiryFirstRecordBean;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.utils.InquiryUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.Utils;

/**
 * Opens the share sheet for topics and inquiry replies.
 */
public class ShareConstant {

    /** Share types, as in ShareUtil.shareUrl. */
    private static final int SHARE_TOPIC = 3;
    private static final int SHARE_INQUIRY_REPLY = 22;
    private static final int SHARE_VIDEO_TOPIC = 23;

    /** Longest share description. */
    private static final int MAX_CONTENT = 40;

    /**
     * Shares a topic: a video topic as a video page, others as a topic page. The picture is the
     * topic's first picture or its video cover. A caller that opens its more sheet, which has its
     * own share row, passes inMoreSheet and no share sheet opens here.
     */
    public static void methodToshareTopic(TopicEntity topic, Context context, boolean inMoreSheet) {
        if (topic == null || context == null || inMoreSheet) {
            return;
        }
        boolean isVideo = !TextUtils.isEmpty(topic.getFVideoContent());
        String image = isVideo ? getUrl(topic.getFVideoFirstImage()) : getFirstPicture(topic.getFPictureContent());
        String title = "来自【" + topic.getFCreateUserName() + "】的话题";
        ShareListActivity.open(context, image, title, getContent(topic.getFTextContent()),
                isVideo ? SHARE_VIDEO_TOPIC : SHARE_TOPIC, "", topic.getFId(), false);
    }

    /**
     * Shares an inquiry reply from the top activity, with its first picture.
     */
    public static void replyShare(InquiryFirstRecordBean reply) {
        Context context = ActivityUtils.getTopActivity();
        if (reply == null || context == null) {
            return;
        }
        String title = "答复|" + (TextUtils.isEmpty(reply.getfTitle()) ? reply.getFCreateUserName() : reply.getfTitle());
        String content = reply.getFTextContent();
        if (TextUtils.isEmpty(content)) {
            content = Utils.getApp().getString(R.string.str_share_inquiry_tips);
        }
        ShareListActivity.open(context, getFirstPicture(reply.getFPictureContent()), title, getContent(content),
                SHARE_INQUIRY_REPLY, "", String.valueOf(reply.getFId()), false);
    }

    private static String getContent(String text) {
        if (text == null) {
            return "";
        }
        return text.length() > MAX_CONTENT ? text.substring(0, MAX_CONTENT) : text;
    }

    private static String getFirstPicture(String picturesJson) {
        try {
            return InquiryUtils.getInquiryIcon(picturesJson);
        } catch (JSONException e) {
            return null;
        }
    }

    private static String getUrl(String pictureJson) {
        if (TextUtils.isEmpty(pictureJson)) {
            return null;
        }
        try {
            return JSONObject.parseObject(pictureJson).getString("url");
        } catch (JSONException e) {
            return null;
        }
    }
}
