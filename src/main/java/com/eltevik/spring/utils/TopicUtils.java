package com.eltevik.spring.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.adapter.TopicPicAdapter;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.common.TypeJumpUtil;

import java.util.List;

/**
 * Shared parts of the topic cells: the picture area, the video cover and the shared-object card.
 */
public final class TopicUtils {

    private TopicUtils() {
    }

    /**
     * Opens the object shared in the topic's card: a column (0, 18, 19), a sound (2, its replay),
     * an activity (5) or a live room (8, which asks for login first).
     */
    public static void topicItemContainerClick(Context context, TopicEntity topic) {
        if (topic == null) {
            return;
        }
        String objectId = topic.getFShareObjectId();
        if (TextUtils.isEmpty(objectId) || TextUtils.isEmpty(objectId.trim())) {
            return;
        }
        int type = topic.getfShareObjectType();
        switch (type) {
            case 0:
                ColumnActivity.open(objectId, "community");
                break;
            case 18:
            case 19:
                ColumnActivity.open(objectId, "community", type);
                break;
            case 2:
                TypeJumpUtil.jumpTypeUseID(objectId, TypeJumpUtil.Type_Relisten);
                break;
            case 5:
                TypeJumpUtil.jumpTypeUseID(objectId, TypeJumpUtil.Type_Activity);
                break;
            case 8:
                TypeJumpUtil.jumpType(TypeJumpUtil.Type_ActivityLive, objectId, "");
                break;
            default:
                break;
        }
    }

    /**
     * One picture goes in onePic, several in the grid (a tap previews the tapped one); without
     * pictures, or with unreadable picture JSON, the whole area is hidden.
     */
    public static void showTopicImage(Context context, TopicEntity topic, LinearLayout picLayout, ImageView onePic, GridView gridView) {
        List<PictureContentBean> pictures = null;
        String json = topic.getFPictureContent();
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(json.trim())) {
            try {
                pictures = JSONArray.parseArray(json, PictureContentBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (pictures == null || pictures.isEmpty()) {
            picLayout.setVisibility(View.GONE);
            return;
        }
        picLayout.setVisibility(View.VISIBLE);
        if (pictures.size() == 1) {
            onePic.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            OneImageShowUtils.showOneImage(onePic, pictures);
        } else {
            onePic.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new TopicPicAdapter(context, pictures));
        }
    }

    /**
     * Shows videoLayout with the video's cover when the topic has a video, and hides it otherwise.
     * cover is the cover ImageView itself or a view holding one with id "thumb".
     */
    public static void showTopicVideo(Context context, TopicEntity topic, View videoLayout, View cover) {
        String video = topic.getFVideoContent();
        if (TextUtils.isEmpty(video) || TextUtils.isEmpty(video.trim())) {
            videoLayout.setVisibility(View.GONE);
            return;
        }
        videoLayout.setVisibility(View.VISIBLE);
        ImageView thumb = cover instanceof ImageView ? (ImageView) cover : cover.findViewById(R.id.thumb);
        LoadImageUtils.showVideoThumbImg(topic.getFVideoFirstImage(), thumb);
    }
}
