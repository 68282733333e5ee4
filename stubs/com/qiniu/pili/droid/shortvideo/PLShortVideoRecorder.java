package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which no registry serves.
 * The camera recorder is not rebuilt: it drives no camera, so it answers as a recorder whose camera
 * cannot be opened. On resume it reports an error instead of becoming ready, no section can begin,
 * and there is nothing to join.
 */
public class PLShortVideoRecorder {
    /** Reported when the camera cannot be opened. */
    private static final int ERROR_CAMERA_UNAVAILABLE = -4;
    /** Reported when sections are to be joined but none was recorded. */
    private static final int ERROR_NO_SECTION = -9;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private PLRecordStateListener mRecordStateListener;
    private boolean mPrepared;

    public void setRecordStateListener(PLRecordStateListener listener) {
        mRecordStateListener = listener;
    }

    public void setFocusListener(PLFocusListener listener) {
    }

    /** Takes the settings; faceBeautySetting is not used (passed as null). */
    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        Object faceBeautySetting, PLRecordSetting recordSetting) {
        mPrepared = true;
    }

    /** Where the camera would open: reports that it cannot. */
    public void resume() {
        final PLRecordStateListener listener = mRecordStateListener;
        if (mPrepared && listener != null) {
            mMainHandler.post(() -> listener.onError(ERROR_CAMERA_UNAVAILABLE));
        }
    }

    public void pause() {
    }

    public void destroy() {
        mPrepared = false;
        mRecordStateListener = null;
        mMainHandler.removeCallbacksAndMessages(null);
    }

    /** No camera, so no section starts. */
    public boolean beginSection() {
        return false;
    }

    public boolean endSection() {
        return false;
    }

    public boolean deleteLastSection() {
        return false;
    }

    public void concatSections(final PLVideoSaveListener listener) {
        if (listener != null) {
            mMainHandler.post(() -> listener.onSaveVideoFailed(ERROR_NO_SECTION));
        }
    }

    public void cancelConcat() {
    }

    public boolean isFlashSupport() {
        return false;
    }

    public void setFlashEnabled(boolean enabled) {
    }

    public void switchCamera() {
    }

    public void manualFocus(int indicatorWidth, int indicatorHeight, int x, int y) {
    }
}
