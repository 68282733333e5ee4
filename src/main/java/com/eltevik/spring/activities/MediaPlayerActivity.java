/*
 * Plays one video from the "URL" extra in MyVideoView, with a controller built from prepare,
 * completion, error, title, control-bar and gesture components. When the intent marks the video as
 * coming from recording or trimming, playback loops and the title view shows a publish action
 * whose tap returns the path to the caller through setResult. For trimmed videos above the level-6
 * bitrate and wider than 720 pixels, publishing first transcodes to 720 wide with
 * PLShortVideoTranscoder, whose callbacks drive a progress dialog and return the new path. A
 * PlayRemindEvent pauses playback and shows a network warning.
 */
package com.eltevik.spring.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;

import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.events.PlayRemindEvent;
import com.eltevik.spring.utils.RecordSettings;
import com.eltevik.spring.utils.blankj.SPUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DateUtil;
import com.eltevik.spring.views.CustomProgressDialog;
import com.eltevik.spring.views.MyVideoView;
import com.eltevik.spring.widget.component.CompleteView;
import com.eltevik.spring.widget.component.GestureView;
import com.eltevik.spring.widget.component.MyTitleView;
import com.eltevik.spring.widget.component.PrepareView;
import com.eltevik.spring.widget.component.TvErrorView;
import com.eltevik.spring.widget.component.VodControlView;
import com.eltevik.spring.widget.controller.MyStandardVideoController;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MediaPlayerActivity extends BaseActivity implements View.OnClickListener, PLVideoSaveListener {
    private String path;
    private MyVideoView mVideoView;
    /**
     * fromRecord and fromTrim come from intent extras and default to false; open() never sets
     * them, so videos started through it do not loop, have no publish action and return RESULT_OK
     * on back.
     */
    private boolean fromRecord;
    private boolean fromTrim;

    @Override
    protected void loadData(boolean isRefresh) {

    }


    private Dialog mLoginingDialog;

    /**
     * The transcoder, media file and progress dialog are created in init only when fromTrim is
     * true, and onClick and the transcoder callbacks reach them only on that path.
     */
    private PLShortVideoTranscoder mShortVideoTranscoder;
    private PLMediaFile mMediaFile;
    private CustomProgressDialog mProcessingDialog;
    private MediaController mMediaController;
    private PrepareView prepareView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the empty-path check, so an early finish still has a matching
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_dk_player);
        path = getIntent().getStringExtra("URL");
        fromRecord = getIntent().getBooleanExtra("fromRecord", false);
        fromTrim = getIntent().getBooleanExtra("fromTrim", false);
        // Without a play address the activity toasts and finishes before init, leaving mVideoView
        // null; onResume and onDestroy check for that.
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "未获取到播放地址", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        init();
    }

    public static void open(Activity activity, String videoPath) {
        Intent intent = new Intent(activity, MediaPlayerActivity.class);
        intent.putExtra("URL", videoPath);
        activity.startActivity(intent);
    }


    private void init() {
        mVideoView = (MyVideoView) findViewById(R.id.player);
        mVideoView.setPlayUrl(path);
        MyStandardVideoController controller = new MyStandardVideoController(this);
        controller.setEnableOrientation(true);
        //根据屏幕方向自动进入/退出全屏

        PrepareView prepareView = new PrepareView(this);//准备播放界面
        // Kept in a field so showPlayRemind can show the network warning on it later.
        this.prepareView = prepareView;
        ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
        thumb.setVisibility(View.GONE);
        controller.addControlComponent(prepareView);
        CompleteView completeView = new CompleteView(this);//自动完成播放界面
        controller.addControlComponent(completeView);
        controller.addControlComponent(new TvErrorView(this));//错误界面
        MyTitleView titleView = new MyTitleView(this);//标题栏
        // The publish action is shown only for recorded or trimmed videos, and its click is
        // handled by this activity's onClick.
        titleView.needPublish(fromRecord || fromTrim);
        controller.addControlComponent(titleView);
        titleView.mFinishCompress.setOnClickListener(this);


        VodControlView vodControlView = new VodControlView(this);//点播控制条
        controller.addControlComponent(vodControlView);
        controller.addControlComponent(new GestureView(this));//滑动控制视图
        controller.setCanChangePosition(true);//是否可快进快退

        controller.setEnableInNormal(true);//小屏是否可以拖动

        // The listener is a field initialised at construction, so it is ready here; it loops
        // recorded or trimmed videos on completion.
        mVideoView.addOnStateChangeListener(mOnStateChangeListener);

        mVideoView.setVideoController(controller);

        if (fromTrim) {

            // The output name joins the storage directory, DateUtil.getCurrent() and
            // "_transcoder.mp4".
            String outputPath = RecordSettings.VIDEO_STORAGE_DIR + "/" + DateUtil.getCurrent() + "_transcoder.mp4";
            mShortVideoTranscoder = new PLShortVideoTranscoder(getApplicationContext(), path, outputPath);
            mMediaFile = new PLMediaFile(path);

            mProcessingDialog = new CustomProgressDialog(this);
            // Cancelling the progress dialog cancels the running transcode.
            mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    mShortVideoTranscoder.cancelTranscode();
                }
            });
        }
        // Playback starts at once for every source, before any publish or transcode step.
        mVideoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mLoginingDialog != null) {
            mLoginingDialog = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Record and trim callers get no setResult here, so the caller sees Android's default
        // RESULT_CANCELED; other callers get RESULT_OK with no data.
        if (fromRecord || fromTrim) {
            super.onBackPressed();
            return;
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private final VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            //播放完成后，录制或裁剪来的视频循环播放
            if (playState == VideoView.STATE_PLAYBACK_COMPLETED && (fromRecord || fromTrim)) {
                mVideoView.replay(true);
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_compress_finish:
                if (fromTrim) {

                    int videoBitrate = mMediaFile.getVideoBitrate();
                    int videoWidth = mMediaFile.getVideoWidth();
                    int videoHeight = mMediaFile.getVideoHeight();


                    // Both conditions must hold: a wide file at or below the level-6 bitrate, or a
                    // high-bitrate file 720 wide or less, is returned untouched.
                    if (videoBitrate > RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[6] && videoWidth > 720) {
                        // Example: a 1920x1080 source gives 1080*720/1920 = 405, so it is
                        // transcoded to 720x405 at the level-6 bitrate; integer division drops any
                        // fraction.
                        int height = videoHeight * 720 / videoWidth;

                        boolean ret = mShortVideoTranscoder.transcode(720, height, RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[6], this);
                        // When transcode returns false nothing visible happens: no dialog,
                        // playback continues and the activity stays open.
                        if (ret) {
                            mVideoView.pause();
                            mProcessingDialog.show();
                        }
                    } else {

                        // Small or low-bitrate trimmed videos return the original path without
                        // transcoding.
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("path", path);
                        setResult(RESULT_OK, returnIntent);
                        finish();

                    }

                } else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("path", path);
                    setResult(RESULT_OK, returnIntent);

                    finish();
                }

                break;
        }
    }


    @Override
    public void onSaveVideoSuccess(String transPath) {
        // Transcoder callbacks are moved to the main thread with runOnUiThread before touching the
        // dialog, setting the result or finishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessingDialog.dismiss();

                Intent returnIntent = new Intent();
                // The result carries the transcoded file path, not the original one.
                returnIntent.putExtra("path", transPath);
                setResult(RESULT_OK, returnIntent);

                finish();

            }
        });
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessingDialog.dismiss();
                // On failure the dialog closes and the error code is shown; the activity stays
                // open with the video paused, so publish can be tapped again.
                ToastUtils.toastErrorCode(errorCode);

            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling only closes the dialog; the activity stays open with the video
                // paused.
                mProcessingDialog.dismiss();
            }
        });
    }

    @Override
    public void onProgressUpdate(float percentage) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: a percentage of 0.427 becomes 42, because the int cast truncates.
                mProcessingDialog.setProgress((int) (100 * percentage));

            }
        });
    }

    /**
     * With priority 6 this subscriber receives the event ahead of lower-priority subscribers, and
     * cancelEventDelivery stops it reaching them; it also stores useMobileDataPlay as true in
     * SPUtils.
     */
    @Subscribe(priority = 6)
    public void showPlayRemind(PlayRemindEvent event) {
        mVideoView.pause();
        prepareView.showNetWarning();
        SPUtils.getInstance().put("useMobileDataPlay", true);
        EventBus.getDefault().cancelEventDelivery(event);
    }
}
