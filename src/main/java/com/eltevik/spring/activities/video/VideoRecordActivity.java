/*
 * Drives a segmented short-video camera screen: the user holds a record button to capture sections
 * up to 60 seconds in total, can delete the last section, and once at least 3 seconds exist can
 * join the sections into one file and open a preview screen. onCreate builds the recorder and its
 * settings, then input flows through the hold gesture (beginSection and endSection) and
 * tap-to-focus. The recorder reports back through its state, save and focus callbacks. Those
 * callbacks keep the cached duration and section count, which drive the delete and next buttons
 * and the progress bar. A confirmed preview result is passed back to the caller.
 */
package com.eltevik.spring.activities.video;

import android.content.Intent;
import android.media.AudioFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.utils.RecordSettings;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DateUtil;
import com.eltevik.spring.views.CustomProgressDialog;
import com.eltevik.spring.views.FocusIndicator;
import com.eltevik.spring.views.RecordView;
import com.eltevik.spring.views.SectionProgressBar;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

public class VideoRecordActivity extends BaseActivity implements PLRecordStateListener, PLVideoSaveListener, PLFocusListener {
    /**
     * Request code for the preview screen; onActivityResult forwards only results tagged with it.
     */
    private static final int VIDEO_PREVIEW_CODE = 1001;

    @BindView(R.id.preview)
    GLSurfaceView preview;              // 视频预览
    @BindView(R.id.record_progressbar)
    SectionProgressBar mSectionProgressBar; // 进度条
    @BindView(R.id.iv_flash_video)
    ImageView flashIv;                  // 闪光灯符号
    @BindView(R.id.iv_camera_mode)
    ImageView cameraSwitchIv;           // camera switch 按钮
    @BindView(R.id.recordView)
    RecordView recordView;              // 长按录制 按钮
    @BindView(R.id.iv_delete)
    ImageView deleteIv;                 // delete 按钮
    @BindView(R.id.iv_next)
    ImageView nextIv;                   // next 按钮
    @BindView(R.id.tv_hint)
    TextView hintTv;
    @BindView(R.id.focus_indicator)
    FocusIndicator mFocusIndicator;

    private PLShortVideoRecorder mShortVideoRecorder;
    private PLRecordSetting mRecordSetting;
    private CustomProgressDialog mProcessingDialog;

    /**
     * True between a successful beginSection on press and the matching endSection on release, so
     * at most one section is open at a time.
     */
    private boolean mSectionBegan;
    private boolean mFlashEnabled;

    /**
     * Total recorded time in milliseconds, cached from recorder callbacks; used for the 3-second
     * next rule, breakpoint positions and the preview intent.
     */
    private long totalRecordDuration;
    private int totalSectionCount;

    private GestureDetector mGestureDetector;
    /**
     * Top-left margins for the focus indicator, set on tap and applied only when the recorder
     * reports a manual focus start.
     */
    private int mFocusIndicatorX;
    private int mFocusIndicatorY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.reset()
                .statusBarColor(R.color.black)//状态栏颜色
                .statusBarDarkFont(false).init();
        setContentView(R.layout.activity_video_record);
        ButterKnife.bind(this);

        mShortVideoRecorder = new PLShortVideoRecorder();
        mShortVideoRecorder.setRecordStateListener(this);
        mProcessingDialog = new CustomProgressDialog(this);
        // Cancelling the processing dialog aborts the join, and the recorder then reports through
        // onSaveVideoCanceled.
        mProcessingDialog.setOnCancelListener(dialog -> mShortVideoRecorder.cancelConcat());

        // 录制设置
        videoSetting();

        recordView.setOnGestureListener(new RecordView.OnGestureListener() {
            private long mSectionBeginTSMs;

            @Override
            public void onDown() {
                // A new section starts only if none is open and the recorder accepts it; in every
                // other case the 60-second limit toast is shown.
                if (!mSectionBegan && mShortVideoRecorder.beginSection()) {
                    // 点击录制部分
                    mSectionBegan = true;
                    // Press time, kept so the release can measure how long this section was held.
                    mSectionBeginTSMs = System.currentTimeMillis();

                    mSectionProgressBar.setCurrentState(SectionProgressBar.State.START);

                    hintTv.setVisibility(View.GONE);
                    deleteIv.setVisibility(View.GONE);
                    nextIv.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShort("已达到拍摄总时长60秒");
                }
            }

            @Override
            public void onUp() {
                if (mSectionBegan) {
                    // Hold length in milliseconds, measured here from wall-clock time rather than
                    // reported by the recorder.
                    long time = System.currentTimeMillis() - mSectionBeginTSMs;
                    // Holds under 170 ms add no breakpoint; delete and next are shown again from
                    // the cached count and duration, e.g. a 2500 ms total keeps next hidden.
                    if (time < 170) {
                        deleteIv.setVisibility(totalSectionCount > 0 ? View.VISIBLE : View.GONE);
                        nextIv.setVisibility(totalRecordDuration >= 3 * 1000 ? View.VISIBLE : View.GONE);
                    } else {
                        // The breakpoint sits at the running total plus this hold, e.g. 5000 ms
                        // recorded plus a 2000 ms hold marks 7000 ms.
                        mSectionProgressBar.addBreakPointTime(totalRecordDuration + time);
                    }
                    mSectionProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);

                    // endSection runs in both branches, so every section that began on press is
                    // closed on release.
                    mShortVideoRecorder.endSection();
                    // The hint reappears only while the record button itself is visible.
                    if (recordView.getVisibility() == View.VISIBLE) {
                        hintTv.setVisibility(View.VISIBLE);
                    }
                    mSectionBegan = false;
                }
            }

            @Override
            public void onClick() {

            }
        });

        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Centres the indicator on the tap: a tap at (300, 500) with a 100x100 indicator
                // gives margins 250 and 450.
                mFocusIndicatorX = (int) e.getX() - mFocusIndicator.getWidth() / 2;
                mFocusIndicatorY = (int) e.getY() - mFocusIndicator.getHeight() / 2;
                // The recorder receives the raw tap point and the indicator size as the focus
                // area.
                mShortVideoRecorder.manualFocus(mFocusIndicator.getWidth(), mFocusIndicator.getHeight(), (int) e.getX(), (int) e.getY());
                return false;
            }
        });
        // Every touch on the preview goes to the gesture detector, and returning true keeps the
        // event stream coming so single taps can be recognised.
        preview.setOnTouchListener((v, event) -> {
            mGestureDetector.onTouchEvent(event);
            return true;
        });
    }

    /**
     * Configures camera, microphone, encoders and the record limit, then prepares the recorder on
     * the preview surface; prepare takes all the settings as arguments, so it must come last.
     */
    private void videoSetting() {
        RecordSettings.chooseCameraFacingId();
        // 摄像头 CameraSetting
        PLCameraSetting cameraSetting = new PLCameraSetting();
        cameraSetting.setCameraId(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK);
        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9);
        // Fixed indices pick the preview size, encoding size and bitrate levels from the
        // RecordSettings arrays.
        cameraSetting.setCameraPreviewSizeLevel(RecordSettings.PREVIEW_SIZE_LEVEL_ARRAY[3]);
        // 麦克风 MicrophoneSetting
        PLMicrophoneSetting microphoneSetting = new PLMicrophoneSetting();
        microphoneSetting.setChannelConfig(AudioFormat.CHANNEL_IN_MONO);
        // 分辨率 VideoEncodeSetting
        PLVideoEncodeSetting videoEncodeSetting = new PLVideoEncodeSetting(this);
        videoEncodeSetting.setEncodingSizeLevel(RecordSettings.ENCODING_SIZE_LEVEL_ARRAY[14]);
        videoEncodeSetting.setEncodingBitrate(RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[6]);
        videoEncodeSetting.setHWCodecEnabled(true);
        videoEncodeSetting.setConstFrameRateEnabled(true);
        // 音频编码 AudioEncodeSetting
        PLAudioEncodeSetting audioEncodeSetting = new PLAudioEncodeSetting();
        audioEncodeSetting.setHWCodecEnabled(true);
        audioEncodeSetting.setChannels(RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[0]);
        // 视频缓存路径信息
        mRecordSetting = new PLRecordSetting();
        // Caps the total of all sections at 60 000 ms; reaching it leads to onRecordCompleted.
        mRecordSetting.setMaxRecordDuration(60 * 1000);
        mRecordSetting.setVideoCacheDir(RecordSettings.VIDEO_STORAGE_DIR);
        // The output file name embeds the current time from DateUtil inside the storage directory.
        mRecordSetting.setVideoFilepath(RecordSettings.VIDEO_STORAGE_DIR + "/" + DateUtil.getCurrent() + "_record.mp4");

        mShortVideoRecorder.prepare(preview, cameraSetting, microphoneSetting, videoEncodeSetting, audioEncodeSetting
                , null, mRecordSetting);
        // Starting at zero sections and zero time hides delete and next until something is
        // recorded.
        onSectionCountChanged(0, 0);
        // The progress bar scale matches the recorder limit.
        mSectionProgressBar.setTotalTime(this, mRecordSetting.getMaxRecordDuration());
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recording stays disabled after resume until the recorder calls onReady.
        recordView.setEnabled(false);
        mShortVideoRecorder.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraSwitchIv.setEnabled(true);
        mShortVideoRecorder.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShortVideoRecorder.destroy();
    }

    @Override
    public void onReady() {
        // Enables recording and registers for focus events; the flash is reset to off with its
        // icon and its button is shown only when the device supports flash.
        mShortVideoRecorder.setFocusListener(this);
        hintTv.setVisibility(View.VISIBLE);
        recordView.setEnabled(true);
        flashIv.setVisibility(mShortVideoRecorder.isFlashSupport() ? View.VISIBLE : View.GONE);
        mFlashEnabled = false;
        flashIv.setImageResource(R.drawable.video_flash_close);
    }

    @Override
    public void onError(int code) {
        ToastUtils.toastErrorCode(code);
    }

    @Override
    public void onDurationTooShort() {

    }

    @Override
    public void onRecordStarted() {

    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
        // Caches the recorder's totals so the gesture handler can use them without querying the
        // recorder.
        totalRecordDuration = totalDuration;
        totalSectionCount = sectionCount;
        onSectionCountChanged(sectionCount, totalDuration);
    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {
        // The cache is reduced by the removed length, and the last progress breakpoint is dropped
        // to match.
        totalRecordDuration -= decDuration;
        totalSectionCount = sectionCount;
        mSectionProgressBar.removeLastBreakPoint();
        onSectionCountChanged(sectionCount, totalDuration);
    }

    @Override
    public void onRecordCompleted() {
        // At the limit the record button is disabled, so no further section can begin.
        recordView.setEnabled(false);
        hintTv.setVisibility(View.GONE);
        ToastUtils.showShort("已达到拍摄总时长60秒");
    }

    @Override
    public void onRecordStopped() {

    }

    @Override
    public void onSectionRecording(long l, long l1, int i) {

    }

    public void onClickSwitchCamera(View v) {
        mShortVideoRecorder.switchCamera();
    }

    public void onClickSwitchFlash(View v) {
        // Flash state is tracked here and pushed to the recorder; the icon follows it.
        mFlashEnabled = !mFlashEnabled;
        mShortVideoRecorder.setFlashEnabled(mFlashEnabled);
        if (mFlashEnabled) {
            flashIv.setImageResource(R.drawable.video_flash_open);
        } else {
            flashIv.setImageResource(R.drawable.video_flash_close);
        }
    }

    public void onClickDelete(View v) {
        // On success the recorder reports through onSectionDecreased; only failure is handled
        // here.
        if (!mShortVideoRecorder.deleteLastSection()) {
            ToastUtils.showShort("回删视频段失败");
            recordView.setVisibility(View.VISIBLE);
            hintTv.setVisibility(View.VISIBLE);
        }
    }

    public void onClickNext(View v) {
        // The dialog is shown first; concatSections reports progress and outcome through this
        // activity's save callbacks.
        mProcessingDialog.show();
        mShortVideoRecorder.concatSections(this);
    }

    @Override
    public void onSaveVideoSuccess(String filePath) {
        mProcessingDialog.dismiss();
        Intent intent = new Intent(this, ShortVideoPreviewActivity.class);
        intent.putExtra("path", filePath);
        intent.putExtra("fromRecord", true);
        // The preview screen receives the joined file path plus the total in milliseconds.
        intent.putExtra("totalRecordDuration", totalRecordDuration);
        startActivityForResult(intent, VIDEO_PREVIEW_CODE);
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        mProcessingDialog.dismiss();
        ToastUtils.showShort("拼接视频段失败: " + errorCode);
    }

    @Override
    public void onSaveVideoCanceled() {
        mProcessingDialog.dismiss();
    }

    @Override
    public void onProgressUpdate(float percentage) {
        // Progress arrives as a fraction and is scaled to a whole percent on the UI thread, e.g.
        // 0.42 becomes 42.
        runOnUiThread(()-> mProcessingDialog.setProgress((int) (100 * percentage)));
    }

    @Override
    public void onAutoFocusStart() {

    }

    @Override
    public void onAutoFocusStop() {

    }

    /**
     * Next appears only from 3000 ms of total recording, e.g. 2999 hides it and 3000 shows it; the
     * update runs on the UI thread so both setup and recorder callbacks can call it.
     */
    private void onSectionCountChanged(final int count, final long totalTime) {
        runOnUiThread(() -> {
            deleteIv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            nextIv.setVisibility(totalTime < 3 * 1000 ? View.GONE : View.VISIBLE);
        });
    }


    @Override
    public void onManualFocusStart(boolean b) {
        if (b) {
            // The cast requires the indicator to sit in a FrameLayout; the stored tap margins move
            // it before focus() is called.
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mFocusIndicator.getLayoutParams();
            param.leftMargin = mFocusIndicatorX;
            param.topMargin = mFocusIndicatorY;

            mFocusIndicator.setLayoutParams(param);
            mFocusIndicator.focus();
        } else {
            mFocusIndicator.focusCancel();
        }
    }

    @Override
    public void onManualFocusStop(boolean b) {
        // The indicator shows success or failure according to the recorder's result flag.
        if (b) {
            mFocusIndicator.focusSuccess();
        } else {
            mFocusIndicator.focusFail();
        }
    }

    @Override
    public void onManualFocusCancel() {
        mFocusIndicator.focusCancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted preview closes this screen, passing the preview's data back to the
        // caller; any other result leaves recording open.
        if (resultCode == RESULT_OK && requestCode == VIDEO_PREVIEW_CODE) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
