/*
 * Lets the user get a video for an activity entry in one of two ways, recording or picking from
 * local storage, and hands the result to SubmitWorkVideoActivity together with wonderfulEntity.
 * Recording starts only after camera, microphone and storage permissions are granted, and its
 * result comes back through onActivityResult with request code 100. Picking opens a single-item
 * video picker, and a VideoActivityTrimEvent carrying the selection starts VideoTrimActivity with
 * request code 6, whose result also leads to the submit screen. The picker screen from that event
 * is kept in videoSelectActivity so that a VideoTrimFinishEvent can close it.
 */
package com.eltevik.spring.activities.wonderful;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.video.VideoRecordActivity;
import com.eltevik.spring.activities.video.VideoTrimActivity;
import com.eltevik.spring.bean.VideoBean;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.events.VideoActivityTrimEvent;
import com.eltevik.spring.events.VideoTrimFinishEvent;
import com.eltevik.spring.photo.presenter.ImagePickerConfig;
import com.eltevik.spring.photo.presenter.WeChatActivityVideoPresenter;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.FileUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ChoosePickVideoTypeActivity extends ChoosePickBaseActivity {
    private static final int REQ_CAMERA = 1431;
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 100;
    private static final int VIDEO_LOCAL_CODE = 200;
    private static final int VIDEO_LOCAL_TRIM = 300;

    /**
     * Set by createMediaFile to the last output file it built.
     */
    private File file;
    private ICameraExecutor iCameraExecutor;
    /**
     * Picker screen taken from the last VideoActivityTrimEvent and held so recordFinishTrim can
     * finish it once trimming is done; it stays null until such an event arrives, and the null
     * check then skips the finish.
     */
    private Activity videoSelectActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the two options their text and icons: recording first, local album second.
        setTextAndDrawable("录像",R.drawable.upload3,"本地相册",R.drawable.upload6);
    }

    /**
     * One handler serves both rows and tells them apart by view id; the binding class passes the
     * clicked view in.
     */
    @OnClick({R.id.captureTv, R.id.localPictureTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.captureTv:
                // Recording needs all three permission groups: camera, microphone and storage.
                // video() runs only when they are granted; otherwise a toast is shown and nothing
                // starts.
                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.Group.CAMERA,Permission.Group.MICROPHONE,Permission.Group.STORAGE)
                        .onGranted(permissions -> video())
                        .onDenied(permissions -> {
                            ToastUtils.showCustomeShortToast("无法获取相机权限");
                        })
                        .start();
                break;
            case R.id.localPictureTv:
                selectVideo();
                break;
        }
    }

    @Subscribe
    public void recordFinishTrim(VideoTrimFinishEvent trimFinishEvent) {
        if (videoSelectActivity != null) {
            videoSelectActivity.finish();
        }
    }

    @Subscribe
    public void videoSelectFinishEvent(VideoActivityTrimEvent event) {
        ArrayList<ImageItem> imageItems = event.getSelectedList();
        videoSelectActivity = event.getActivity();
        // Only the first selected item is used, which matches the picker's maximum count of 1.
        if (imageItems.get(0) != null) {
            ImageItem imageItem = imageItems.get(0);
            // The trim screen's input is built from the item's path, its duration cast to int, 0,
            // and its width and height.
            VideoBean videoBean = new VideoBean(imageItem.getPath(),(int) imageItem.duration,0,imageItem.width,imageItem.height);
            Intent intent = new Intent(ChoosePickVideoTypeActivity.this, VideoTrimActivity.class);
            intent.putExtra(Constants.CHECK_VIDEO,videoBean);
            Bundle bundle = new Bundle();
            // Request code 6 is the value onActivityResult checks to receive the trimmed video.
            startActivityForResult(intent,6);
        }
    }

    private void selectVideo(){
        // Opens a single-select video picker with four columns and no camera tile, limited to the
        // mime types from ImagePickerConfig.getVideoTypes(). The follow-up for a chosen video runs
        // in videoSelectFinishEvent, which reads the selected list from its event.
        ImagePicker.withMulti(new WeChatActivityVideoPresenter())//指定presenter
                .setMaxCount(1) //设置选择的最大数
                .setColumnCount(4)//设置列数
                .mimeTypes(ImagePickerConfig.getVideoTypes())
                .setSelectMode(0) //设置flag : 多选、单选
                .showCamera(false) //不显示拍照
                .setVideoSinglePick(false)
                .pick(ChoosePickVideoTypeActivity.this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {

                    }

                    @Override
                    public void onPickFailed(PickerError error) {
                        // A user cancel stays silent; any other picker error shows its message.
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }
                });
    }

    private void video() {
        // Request code 100 routes the recorder's result to the first branch of onActivityResult.
        startActivityForResult(new Intent(this, VideoRecordActivity.class), CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
    }

    private File createMediaFile() {
        // Makes sure the save directory exists, then names the file with the current millisecond
        // time followed by "video.mp4", for example 1234video.mp4, and stores it in file.
        FileUtils.createOrExistsDir(Constants.SAVE_REAL_PATH);
        file = new File(Constants.SAVE_REAL_PATH, System.currentTimeMillis() + "video.mp4");
        return file;
    }

    /**
     * Starts this screen with the entity under the key "wonderfulEntity", the same key
     * SubmitWorkBaseActivity reads from its extras.
     */
    public static void open(WonderfulItemEntity wonderfulItemEntity){
        Bundle bundle = new Bundle();
        bundle.putParcelable("wonderfulEntity",wonderfulItemEntity);
        ActivityUtils.startActivity(bundle,ChoosePickVideoTypeActivity.class);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches read the VideoBean from the extras under Constants.CHECK_VIDEO and open
        // the submit screen. A result other than RESULT_OK, such as a cancel, does nothing.
        if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                ToastUtils.showShort("视频录制成功");
                VideoBean videoBean = (VideoBean) data.getExtras().get(Constants.CHECK_VIDEO);
                SubmitWorkVideoActivity.open(wonderfulEntity,videoBean);
            }
        }else if (requestCode == 6){//视频编辑
            if (resultCode == RESULT_OK) {
                VideoBean videoBean = (VideoBean) data.getExtras().get(Constants.CHECK_VIDEO);
                SubmitWorkVideoActivity.open(wonderfulEntity,videoBean);
            }
        }
    }
}
