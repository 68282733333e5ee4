package com.eltevik.spring.utils;

import android.hardware.Camera;

import com.eltevik.spring.common.Constants;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;

/**
 * Settings shared by short-video recording, transcoding and picture compression: choice lists
 * ordered from low to high, and the working folders.
 */
public final class RecordSettings {

    /** Recorded and transcoded videos; ends with a separator. */
    public static final String VIDEO_STORAGE_DIR = Constants.appRootDir + "/video/";

    /** Compressed pictures waiting for upload. */
    public static final String COMPRESS_PIC_STORAGE_DIR = Constants.appRootDir + "/compress/";

    public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL[] PREVIEW_SIZE_LEVEL_ARRAY =
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.values();

    /**
     * Three aspect variants (4:3, 16:9, 1:1) per height; the encoder takes the height level only,
     * so the variants of one height share it.
     */
    public static final PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL[] ENCODING_SIZE_LEVEL_ARRAY = encodingLevels();

    /** Video bitrates in bit/s. */
    public static final int[] ENCODING_BITRATE_LEVEL_ARRAY = {
            500 * 1000, 800 * 1000, 1000 * 1000, 1200 * 1000, 1600 * 1000,
            2000 * 1000, 2500 * 1000, 4000 * 1000, 8000 * 1000};

    /** Audio channel counts: mono, stereo. */
    public static final int[] AUDIO_CHANNEL_NUM_ARRAY = {1, 2};

    private RecordSettings() {
    }

    private static PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL[] encodingLevels() {
        PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL[] heights = PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.values();
        PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL[] levels = new PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL[heights.length * 3];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = heights[i / 3];
        }
        return levels;
    }

    /**
     * The facing of the camera to record with: the back camera when the device has one,
     * otherwise the front camera.
     */
    public static int chooseCameraFacingId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return Camera.CameraInfo.CAMERA_FACING_BACK;
            }
        }
        return Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
