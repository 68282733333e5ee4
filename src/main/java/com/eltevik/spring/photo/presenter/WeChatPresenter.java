package com.eltevik.spring.photo.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;

import java.util.ArrayList;

/**
 * 模仿微信图片选择器: the WeChat-style picker of WeChatVideoPresenter, whose completion and camera the
 * picker does itself. The video presenters extend this class and hand those steps to their EventBus
 * subscribers.
 */
public class WeChatPresenter extends WeChatVideoPresenter {

    /**
     * Loads the item, by Uri when it has one and by path otherwise, scaled down to maxWidth so a
     * grid of camera photos stays small in memory. The view has to be an ImageView.
     */
    @Override
    public void displayImage(View imageView, ImageItem imageItem, int maxWidth, boolean showGif) {
        Object model = imageItem.getUri() != null ? imageItem.getUri() : imageItem.path;
        Glide.with(imageView.getContext()).load(model).override(maxWidth).into((ImageView) imageView);
    }

    /**
     * Returning false lets the picker return the selection to the caller's listener.
     */
    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectedImageList, BaseSelectConfig selectConfig) {
        return false;
    }

    /**
     * Returning false lets the picker open the camera app itself.
     */
    @Override
    public boolean interceptCameraClick(Activity activity, ICameraExecutor cameraExecutor) {
        return false;
    }
}
