/*
 * Implements the picker library's presenter callbacks for a dark-themed short-video picker. Glide
 * loads the thumbnails, getUiConfig builds a black-background theme with a custom grid-item
 * colour, and a toast and a ProgressDialog report limits and progress. A completion click with a
 * usable first item, or a camera click on a live activity, is handed off by posting
 * VideoShortTrimEvent or VideoShortRecordEvent on the default EventBus and returning true, so the
 * picker skips its own handling. Cancel and item clicks return false and keep the library
 * defaults. No state is kept between calls.
 */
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
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.eltevik.spring.events.VideoShortRecordEvent;
import com.eltevik.spring.events.VideoShortTrimEvent;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 模仿微信短视频选择器
 */
public class WeChatShortVideoPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View imageView, ImageItem imageItem, int maxWidth, boolean showGif) {
        // The content Uri is preferred over the file path, so an item that carries a Uri loads
        // from it even when a path is also set.
        Object model = imageItem.getUri() != null ? imageItem.getUri() : imageItem.path;
        // When showGif is true the image decodes as RGB_565 and is overridden to a maxWidth by
        // maxWidth size; otherwise it decodes as ARGB_8888 at its original size. The view must be
        // an ImageView, or the cast throws.
        Glide.with(imageView.getContext()).load(model)
                .apply(new RequestOptions().format(showGif ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888))
                .override(showGif ? maxWidth : Target.SIZE_ORIGINAL)
                .into((ImageView) imageView);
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
        // The margin of 0 only remains when context is null; with a context it is replaced below
        // by 100dp converted to pixels for that screen.
        uiConfig.setFolderListOpenDirection(2);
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
                // The cast assumes the default provider returns a WXItemView, and only its
                // background is changed. Every other override below returns the default view
                // unchanged.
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
        // With no context the message is dropped silently. The application context is used so the
        // toast does not depend on the calling screen.
        if (context == null) return;
        Toast.makeText(context.getApplicationContext(), tipMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectedImages) {
        // Returning false lets the picker carry out its own cancel behaviour.
        return false;//不管
    }

    @Override
    public void overMaxCountTip(Context context, int maxCount) {
        // For example, a maxCount of 9 produces the message 最多选择9个文件.
        tip(context, "最多选择" + maxCount + "个文件");
    }

    @Override
    public DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum progressSceneType) {
        // Only the crop scene gets the cropping text, and every other scene shows the loading
        // text. The caller receives the dialog and is responsible for dismissing it.
        return ProgressDialog.show(activity, null, progressSceneType == ProgressSceneEnum.crop ? "正在剪裁..." : "正在加载...");
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectedImageList, BaseSelectConfig selectConfig) {
        // 返回  true ，表示拦截列表界面的点击完成逻辑，由外部自行实现如何处理文件
        if (selectedImageList != null && !selectedImageList.isEmpty() && selectedImageList.get(0).getMimeType() != null) {
            // Only the first item's MIME type is checked. The event carries the activity and the
            // whole selection, so a subscriber must take over the trimming, or the selection is
            // left unhandled.
            EventBus.getDefault().post(new VideoShortTrimEvent(activity, selectedImageList));
            return true;
        }
        // A null or empty list, or a first item with no MIME type, falls back to the picker's
        // normal completion.
        return false;
    }

    @Override
    public boolean interceptCameraClick(Activity activity, ICameraExecutor cameraExecutor) {
        // 返回  true ，表示拦截列表界面的相机点击逻辑，由外部自行实现如何处理文件
        if (activity != null && !activity.isDestroyed()) {
            // The camera executor travels with the event, so the subscriber that records the short
            // video can hand its result back to the picker.
            EventBus.getDefault().post(new VideoShortRecordEvent(activity, cameraExecutor));
            return true;
        }
        // A null or destroyed activity is not intercepted, so the picker's own camera handling
        // runs instead.
        return false;
    }

    @Override
    public boolean interceptItemClick(final Activity activity, ImageItem imageItem, ArrayList<ImageItem> images
            , ArrayList<ImageItem> selectedImages, BaseSelectConfig selectConfig, PickerItemAdapter adapter, boolean isUpdate
            , IReloadExecutor reloadExecutor) {
        // Item taps always follow the picker's default selection and preview logic.
        return false;
    }
}
