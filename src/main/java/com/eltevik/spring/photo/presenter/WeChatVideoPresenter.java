/*
 * Implements the picker library's presenter callbacks for a dark-themed video picker. Glide draws
 * the thumbnails, getUiConfig sets black backgrounds and a grey item colour, and toasts and a
 * ProgressDialog show limits and progress. Finishing a selection whose first item has a MIME type
 * posts a VideoTrimEvent, and a camera tap on a live activity posts a VideoRecordEvent, both on
 * the default EventBus. Each of these returns true so the picker leaves the work to the
 * subscriber. Cancel and item taps return false and stay with the library. Nothing is stored
 * between calls.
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
import com.eltevik.spring.events.VideoRecordEvent;
import com.eltevik.spring.events.VideoTrimEvent;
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
 * 模仿微信视频选择器
 */
public class WeChatVideoPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View imageView, ImageItem imageItem, int maxWidth, boolean showGif) {
        // A non-null content Uri wins over the path, so Uri-backed items never load from their
        // path.
        Object model = imageItem.getUri() != null ? imageItem.getUri() : imageItem.path;
        // showGif true picks RGB_565 and a square maxWidth override; showGif false picks ARGB_8888
        // with the original size. The view is cast to ImageView, so another view type throws.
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
        // The 0 margin survives only for a null context, because a real context replaces it with
        // 100dp in pixels below.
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
                // Relies on the default provider handing back a WXItemView, whose background is
                // recoloured. The remaining provider methods just return the defaults.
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
        // A null context means no message is shown. The toast is built on the application context
        // rather than the calling screen.
        if (context == null) return;
        Toast.makeText(context.getApplicationContext(), tipMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectedImages) {
        // Cancel is never intercepted, so the picker closes in its usual way.
        return false;//不管
    }

    @Override
    public void overMaxCountTip(Context context, int maxCount) {
        // With maxCount 3 the text becomes 最多选择3个文件.
        tip(context, "最多选择" + maxCount + "个文件");
    }

    @Override
    public DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum progressSceneType) {
        // The crop scene shows the cropping text and any other scene shows the loading text. The
        // returned dialog is dismissed by the caller.
        return ProgressDialog.show(activity, null, progressSceneType == ProgressSceneEnum.crop ? "正在剪裁..." : "正在加载...");
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectedImageList, BaseSelectConfig selectConfig) {
        // 返回  true ，表示拦截列表界面的点击完成逻辑，由外部自行实现如何处理文件
        if (selectedImageList != null && !selectedImageList.isEmpty() && selectedImageList.get(0).getMimeType() != null) {
            // Only the first selected item needs a MIME type. The subscriber receives the activity
            // and the full list and must carry out the trimming itself.
            EventBus.getDefault().post(new VideoTrimEvent(activity, selectedImageList));
            return true;
        }
        // An empty or null list, or a first item with no MIME type, leaves completion to the
        // picker.
        return false;
    }

    @Override
    public boolean interceptCameraClick(Activity activity, ICameraExecutor cameraExecutor) {
        // 返回  true ，表示拦截列表界面的相机点击逻辑，由外部自行实现如何处理文件
        if (activity != null && !activity.isDestroyed()) {
            // The subscriber gets the camera executor along with the activity so it can pass
            // recorded output back to the picker.
            EventBus.getDefault().post(new VideoRecordEvent(activity, cameraExecutor));
            return true;
        }
        // For a null or destroyed activity the picker's built-in camera handling runs.
        return false;
    }

    @Override
    public boolean interceptItemClick(final Activity activity, ImageItem imageItem, ArrayList<ImageItem> images
            , ArrayList<ImageItem> selectedImages, BaseSelectConfig selectConfig, PickerItemAdapter adapter, boolean isUpdate
            , IReloadExecutor reloadExecutor) {
        // Tapping an item always uses the picker's default behaviour.
        return false;
    }
}
