/*
 * Picture version of the choice screen. The capture option asks for storage and camera permissions
 * and launches the camera with request code 200. The local option opens a multi-select picker
 * capped by the entity's work limit. Either route ends by opening SubmitWorkPictureActivity with a
 * list of ImageItems and the entity. The camera's output path is kept in mCurrentPic and saved in
 * the instance state, so it survives if this screen is recreated while the camera is in front.
 */
package com.eltevik.spring.activities.wonderful;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.photo.presenter.ImagePickerConfig;
import com.eltevik.spring.photo.presenter.WeChatPresenter;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.CameraUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.bean.UriPathInfo;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.utils.PBitmapUtils;
import com.ypx.imagepicker.utils.PSingleMediaScanner;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class ChoosePickPictureTypeActivity extends ChoosePickBaseActivity {

    /**
     * Path the camera was told to write to; it is read back when the result for request code 200
     * arrives.
     */
    private String mCurrentPic;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentPic", mCurrentPic);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentPic = savedInstanceState.getString("mCurrentPic");
    }

    public static void open(WonderfulItemEntity wonderfulEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("wonderfulEntity", wonderfulEntity);
        ActivityUtils.startActivity(bundle, ChoosePickPictureTypeActivity.class);
    }

    @OnClick({R.id.captureTv, R.id.localPictureTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.captureTv:
                AndPermission.with(this).runtime()
                        .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                        .onGranted(permissions -> {
                            // takePictureIntent returns the target path, which is stored for
                            // onActivityResult.
                            mCurrentPic = CameraUtil.takePictureIntent(this, 200);
                        }).onDenied(permissions -> {
                    // No toast is shown when the permissions were permanently denied.
                    if (!AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        ToastUtils.showCustomeShortToast("无法获取相关权限");
                    }
                })
                        .start();
                break;
            case R.id.localPictureTv:
                // The entity's work limit becomes the picker's maximum; with a limit of 3 the user
                // can select up to three images.
                int num = wonderfulEntity.getfWorkNumLimit();
                ImagePicker.withMulti(new WeChatPresenter()).setMaxCount(num).setColumnCount(4).setOriginal(true)
                        .mimeTypes(ImagePickerConfig.getMimeTypes()).setSelectMode(1).setDefaultOriginal(false)
                        .showCamera(true).setPreview(true).pick(this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError error) {
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // A null or empty selection opens nothing.
                        if (items != null && items.size() > 0) {
                            SubmitWorkPictureActivity.open(items, wonderfulEntity);
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful camera result, the photo at mCurrentPic is copied into the gallery
        // folder under a time-based name and the media scanner is asked to index the copy. A
        // one-item list pointing at that copy, marked not original, is then passed on.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            UriPathInfo uriPathInfo = PBitmapUtils.copyFileToDCIM(this, mCurrentPic, "Img_" + System.currentTimeMillis(), MimeType.JPEG);
            PSingleMediaScanner.refresh(this, uriPathInfo.absolutePath, null);
            ImageItem item = new ImageItem();
            item.setPath(uriPathInfo.absolutePath);
            item.setOriginalImage(false);
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item);
            SubmitWorkPictureActivity.open(items, wonderfulEntity);
        }
    }
}
