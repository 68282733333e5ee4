/*
 * Plays a recorded or trimmed short video on a loop so it can be previewed, then hands it back to
 * the caller. The intent supplies the file path, flags for where the video came from, and the
 * total recorded duration. onCreate reads these, then initPlay builds the player, a media file
 * probe, and a transcoder with its progress dialog. The finish button reports the clip through
 * EventBus and as an activity result when it came from recording. Each save-listener callback
 * posts its work with runOnUiThread before touching the dialog or finishing.
 */
package com.eltevik.spring.activities.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.VideoBean;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.events.VideoRecordFinishEvent;
import com.eltevik.spring.utils.RecordSettings;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DateUtil;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.views.CustomProgressDialog;
import com.eltevik.spring.widget.component.ShortVideoCommonControlView;
import com.eltevik.spring.widget.controller.TikTokController;
import com.eltevik.spring.widget.render.TikTokRenderViewFactory;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 短视频预览界面
 */
public class ShortVideoPreviewActivity extends BaseActivity implements
        PLVideoSaveListener {
    @BindView(R.id.tv_finish)
    TextView finishTv;
    @BindView(R.id.video_view)
    VideoView videoView;
    private String videoPath;
    @BindView(R.id.video_control_view)
    ShortVideoCommonControlView videoControlView;
    /**
     * fromRecord decides whether finishing returns a result, and isTrim makes a successful save
     * delete the source file.
     */
    private boolean fromTrim;
    private boolean fromRecord;
    private boolean isPreview;
    private boolean isTrim;
    /**
     * Total recording time from the intent, used as the fallback duration in onFinishClick; it is
     * 0 when the extra is absent.
     */
    private long mDuration;
    /**
     * Writes to a new file in RecordSettings.VIDEO_STORAGE_DIR, named from the current date string
     * plus _transcoder.mp4; cancelling the progress dialog cancels it.
     */
    private PLShortVideoTranscoder mShortVideoTranscoder;
    private PLMediaFile mMediaFile;
    private CustomProgressDialog mProcessingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.reset()
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init();
        setContentView(R.layout.activity_short_video_preview);
        // Must follow setContentView, because the views to bind exist only once the layout is
        // inflated.
        ButterKnife.bind(this);

        videoPath = getIntent().getStringExtra("path");
        fromTrim = getIntent().getBooleanExtra("fromTrim", false);
        fromRecord = getIntent().getBooleanExtra("fromRecord", false);
        isPreview = getIntent().getBooleanExtra("isPreview", false);
        isTrim = getIntent().getBooleanExtra("isTrim", false);
        mDuration=getIntent().getLongExtra("totalRecordDuration",0);

        // initPlay needs videoPath already set, because both the transcoder and the player read
        // it.
        initPlay();

    }

    private void initPlay() {
        mShortVideoTranscoder = new PLShortVideoTranscoder(getApplicationContext(),
                videoPath,
                RecordSettings.VIDEO_STORAGE_DIR + DateUtil.getCurrent() + "_transcoder.mp4");
        // Probe of the source file that supplies the duration, width and height of the returned
        // VideoBean; it is released in onDestroy.
        mMediaFile=new PLMediaFile(videoPath);
        mProcessingDialog = new CustomProgressDialog(this);
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mShortVideoTranscoder.cancelTranscode();
            }
        });
        // Looping makes the preview replay until the user leaves the screen.
        videoView.setLooping(true);
        // 竖屏比例显示
        videoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        // 默认使用TikTokController
        TikTokController controller = new TikTokController(this);
        videoView.setVideoController(controller);
        controller.addControlComponent(videoControlView, true);
        videoView.setUrl(videoPath);
        videoView.start();
    }

    /**
     * Handler for the finish button. Only a video that came from recording posts
     * VideoRecordFinishEvent and sets a RESULT_OK result; any other video just closes the screen
     * with no result.
     */
    public void onFinishClick(View view) {
        if (fromRecord) {
            EventBus.getDefault().post(new VideoRecordFinishEvent());
            Intent intent = new Intent();
            // Uses the probed duration, but falls back to the recorded total when the probe
            // reports 0 or less; with a probe of 0 and mDuration of 15000 it gives 15000. The
            // result is then cast to int for VideoBean.
            long duration=mMediaFile.getDurationMs() <= 0 ? mDuration:mMediaFile.getDurationMs();
            VideoBean videoBean = new VideoBean(videoPath, (int) duration
                    , 0, mMediaFile.getVideoWidth(), mMediaFile.getVideoHeight());
            intent.putExtra(Constants.CHECK_VIDEO, videoBean);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();

    }


    public void onBackClick(View view) {
        finish();
    }

    /**
     * Nothing is loaded here; all input comes from the intent.
     */
    @Override
    protected void loadData(boolean isRefresh) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses with the activity, and onResume starts it again when the activity
        // returns to the foreground.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player and the media file probe opened in initPlay.
        videoView.release();
        mMediaFile.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, and the activity handles it only when the player
        // returns false.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }




    /**
     * s is the path of the saved output. If isTrim is set, the source file at videoPath is deleted
     * first. The result then carries path s with the duration and size taken from the source
     * probe.
     */
    @Override
    public void onSaveVideoSuccess(final String s) {
        runOnUiThread(() -> {
            mProcessingDialog.dismiss();
            if (isTrim) {
                FileUtil.deleteVideoFile(videoPath);
            }
            Intent intent = new Intent();
            VideoBean videoBean = new VideoBean(s, (int) mMediaFile.getDurationMs(), 0
                    , mMediaFile.getVideoWidth(), mMediaFile.getVideoHeight());
            intent.putExtra(Constants.CHECK_VIDEO, videoBean);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onSaveVideoFailed(final int errorCode) {
        runOnUiThread(() -> {
            mProcessingDialog.dismiss();
            // Dismisses the dialog, then shows a toast for the failure code.
            ToastUtils.toastErrorCode(errorCode);
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        runOnUiThread(() -> mProcessingDialog.dismiss());
    }

    @Override
    public void onProgressUpdate(final float v) {
        // Progress arrives as a fraction, while the dialog takes a whole percent; 0.427 becomes
        // 42.
        runOnUiThread(() -> mProcessingDialog.setProgress((int) (v * 100)));
    }
}
