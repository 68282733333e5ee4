package com.eltevik.spring.photo.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.utils.PViewSizeUtils;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.PickerUiProvider;
import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.PreviewControllerView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXItemView;

import java.util.ArrayList;

/**
 * 模仿微信图片选择器. The picker does its own completion and camera; the video presenters extend
 * this class and hand those steps to their EventBus subscribers.
 */
public class WeChatPresenter implements IPickerPresenter {

    /**
     * Loads the item, by Uri when it has one and by path otherwise, scaled down to maxWidth so a
     * grid of camera photos stays small in memory. The view has to be an ImageView.
     */
    @Override
    public void displayImage(View imageView, ImageItem imageItem, int maxWidth, boolean showGif) {
        Object model = imageItem.getUri() != null ? imageItem.getUri() : imageItem.path;
        Glide.with(imageView.getContext()).load(model).override(maxWidth).into((ImageView) imageView);
    }

    @Override
    public PickerUiConfig getUiConfig(Context context) {
        PickerUiConfig uiConfig = new PickerUiConfig();
        uiConfig.setThemeColor(Color.parseColor("#09C768"));
        uiConfig.setShowStatusBar(true);
        uiConfig.setStatusBarColor(Color.parseColor("#F5F5F5"));
        uiConfig.setPickerBackgroundColor(Color.BLACK);
        uiConfig.setSingleCropBackgroundColor(Color.BLACK);
        uiConfig.setPreviewBackgroundColor(Color.BLACK);
        uiConfig.setFolderListOpenDirection(2);
        // This 0 survives only for a null context. A non-null one replaces it with 100dp.
        uiConfig.setFolderListOpenMaxMargin(0);
        uiConfig.setCropViewBackgroundColor(Color.BLACK);
        if (context != null) uiConfig.setFolderListOpenMaxMargin(PViewSizeUtils.dp(context, 100));
        uiConfig.setPickerUiProvider(new PickerUiProvider() {
            @Override
            public PickerControllerView getTitleBar(Context context) {
                return super.getTitleBar(context);
            }

            @Override
            public PickerControllerView getBottomBar(Context context) {
                return super.getBottomBar(context);
            }

            @Override
            public PickerItemView getItemView(Context context) {
                // This works only while the default item view is a WXItemView.
                WXItemView itemView = (WXItemView) super.getItemView(context);
                itemView.setBackgroundColor(Color.parseColor("#303030"));
                return itemView;
            }

            @Override
            public PickerFolderItemView getFolderItemView(Context context) {
                return super.getFolderItemView(context);
            }

            @Override
            public PreviewControllerView getPreviewControllerView(Context context) {
                return super.getPreviewControllerView(context);
            }

            @Override
            public SingleCropControllerView getSingleCropControllerView(Context context) {
                return super.getSingleCropControllerView(context);
            }
        });
        return uiConfig;
    }

    @Override
    public void tip(Context context, String tipMessage) {
        // A null context means no toast is shown.
        if (context == null) return;
        // Using the application context avoids the toast referencing the activity.
        Toast.makeText(context.getApplicationContext(), tipMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectedImages) {
        // Returning false lets the picker handle cancel as usual.
        return false;//不管
    }

    @Override
    public void overMaxCountTip(Context context, int maxCount) {
        tip(context, "最多选择" + maxCount + "个文件");
    }

    @Override
    public DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum progressSceneType) {
        // The crop scene shows its own text. All other scenes share the loading text.
        return ProgressDialog.show(activity, null, progressSceneType == ProgressSceneEnum.crop ? "正在剪裁..." : "正在加载...");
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

    @Override
    public boolean interceptItemClick(final Activity activity, ImageItem imageItem, ArrayList<ImageItem> images
            , ArrayList<ImageItem> selectedImages, BaseSelectConfig selectConfig, PickerItemAdapter adapter, boolean isUpdate
            , IReloadExecutor reloadExecutor) {
        // Item clicks always go to the picker.
        return false;
    }
}
