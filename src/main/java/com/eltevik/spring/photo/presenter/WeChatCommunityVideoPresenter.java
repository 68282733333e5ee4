package com.eltevik.spring.photo.presenter;

import android.app.Activity;

import com.eltevik.spring.events.VideoCommunityRecordEvent;
import com.eltevik.spring.events.VideoCommunityTrimEvent;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 模仿微信视频选择器 for community posts: the WeChat-style picker whose picked video goes to the
 * VideoCommunityTrimEvent subscriber for trimming, and whose camera tile hands recording to the
 * VideoCommunityRecordEvent subscriber.
 */
public class WeChatCommunityVideoPresenter extends WeChatPresenter {

    /**
     * Only the first item's mime type is checked. A null or empty list, or a first item without a
     * mime type, returns false, so the picker completes normally.
     */
    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectedImageList, BaseSelectConfig selectConfig) {
        if (selectedImageList != null && !selectedImageList.isEmpty() && selectedImageList.get(0).getMimeType() != null) {
            // The subscriber keeps the picker activity and closes it once trimming is done.
            EventBus.getDefault().post(new VideoCommunityTrimEvent(activity, selectedImageList));
            return true;
        }
        return false;
    }

    /**
     * A null or destroyed activity returns false, and the picker's own camera runs.
     */
    @Override
    public boolean interceptCameraClick(Activity activity, ICameraExecutor cameraExecutor) {
        if (activity != null && !activity.isDestroyed()) {
            // The subscriber records the video and reports back through the camera executor.
            EventBus.getDefault().post(new VideoCommunityRecordEvent(activity, cameraExecutor));
            return true;
        }
        return false;
    }
}
