// Stand-in for YImagePicker's com.ypx.imagepicker.builder.MultiPickerBuilder (library not served).
package com.ypx.imagepicker.builder;

import android.app.Activity;

import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.Set;

/**
 * Collects the options of one pick (see {@link BaseSelectConfig}) and opens the picker.
 */
public class MultiPickerBuilder {

    private final IPickerPresenter mPresenter;
    private final BaseSelectConfig mConfig = new BaseSelectConfig();

    public MultiPickerBuilder(IPickerPresenter presenter) {
        mPresenter = presenter;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        mConfig.setMaxCount(maxCount);
        return this;
    }

    public MultiPickerBuilder setColumnCount(int columnCount) {
        mConfig.setColumnCount(columnCount);
        return this;
    }

    /** Whether the "original" box is offered. */
    public MultiPickerBuilder setOriginal(boolean showOriginal) {
        mConfig.setShowOriginal(showOriginal);
        return this;
    }

    /** Whether the "original" box starts ticked. */
    public MultiPickerBuilder setDefaultOriginal(boolean defaultOriginal) {
        mConfig.setDefaultOriginal(defaultOriginal);
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        mConfig.setMimeTypes(mimeTypes);
        return this;
    }

    /** {@link BaseSelectConfig#SELECT_MODE_SINGLE} or {@link BaseSelectConfig#SELECT_MODE_MULTI}. */
    public MultiPickerBuilder setSelectMode(int selectMode) {
        mConfig.setSelectMode(selectMode);
        return this;
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        mConfig.setShowCamera(showCamera);
        return this;
    }

    /** Whether a long press shows an item full size. */
    public MultiPickerBuilder setPreview(boolean preview) {
        mConfig.setPreview(preview);
        return this;
    }

    /** Whether tapping a video picks it alone at once. */
    public MultiPickerBuilder setVideoSinglePick(boolean videoSinglePick) {
        mConfig.setVideoSinglePick(videoSinglePick);
        return this;
    }

    /** Items picked before; those still in the media store start selected. */
    public MultiPickerBuilder setLastImageList(ArrayList<ImageItem> lastImageList) {
        mConfig.setLastImageList(lastImageList);
        return this;
    }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        MultiImagePickerActivity.start(activity, mPresenter, mConfig, listener);
    }
}
