package com.eltevik.spring.photo.presenter;

import android.app.Activity;

import com.eltevik.spring.events.VideoActivityTrimEvent;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 模仿微信视频选择器 for activity entries: the WeChat-style picker whose picked video goes to the
 * VideoActivityTrimEvent subscriber for trimming; recording has its own entry on that screen, so
 * the camera stays the picker's.
 */
public class WeChatActivityVideoPresenter extends WeChatPresenter {

    /**
     * Only the first item's mime type is checked. A null or empty list, or a first item without a
     * mime type, returns false, so the picker completes normally.
     */
    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectedImageList, BaseSelectConfig selectConfig) {
        if (selectedImageList != null && !selectedImageList.isEmpty() && selectedImageList.get(0).getMimeType() != null) {
            // The subscriber keeps the picker activity and closes it once trimming is done.
            EventBus.getDefault().post(new VideoActivityTrimEvent(activity, selectedImageList));
            return true;
        }
        return false;
    }
}
