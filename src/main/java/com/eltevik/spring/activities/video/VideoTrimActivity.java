/*
 * Reads the picked video from the intent and plays it in a VideoView. Two SeekBars, measured in
 * milliseconds, choose a start and an end. The bar listener keeps the start at least a second
 * before the end and the span within MAX_DURATION_MS, and it refreshes the time labels. Done
 * either returns the original file, when the whole video is chosen, or runs cutVideo on an io
 * thread to copy the chosen samples. Either result goes through finishWith.
 */
package com.eltevik.spring.activities.video;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.VideoBean;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.events.VideoTrimFinishEvent;
import com.eltevik.spring.utils.RecordSettings;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DateUtil;
import com.eltevik.spring.views.CustomProgressDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频裁剪
 * Plays the picked video and lets the user choose its start and end (at most a minute apart). Done cuts that part into a
 * new file (no re-encoding, the cut starts at the key frame before the start) and returns it as a
 * VideoBean under Constants.CHECK_VIDEO with RESULT_OK.
 */
public class VideoTrimActivity extends BaseActivity {

    /**
     * The longest part that can be kept, as long as a recording may be.
     */
    private static final int MAX_DURATION_MS = 60 * 1000;

    private VideoView mPreview;
    private SeekBar mStartBar;
    private SeekBar mEndBar;
    private TextView mStartText;
    private TextView mEndText;
    private TextView mDurationText;
    private CustomProgressDialog mProcessingDialog;

    private VideoBean mVideoBean;
    private String mVideoPath;
    /**
     * Starts from the bean's value and is replaced by the file's own metadata when that is
     * readable and positive.
     */
    private long mDurationMs;
    private int mWidth;
    private int mHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.reset()
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init();
        setContentView(R.layout.activity_video_trim);
        setSwipeBackEnable(false);
        mVideoBean = getIntent().getParcelableExtra(Constants.CHECK_VIDEO);
        // Without a readable file there is nothing to play or cut, so the screen closes before any
        // view is looked up.
        if (mVideoBean == null || mVideoBean.getPath() == null || !new File(mVideoBean.getPath()).exists()) {
            ToastUtils.showCustomeShortToast("视频文件不存在");
            finish();
            return;
        }
        mVideoPath = mVideoBean.getPath();
        readVideoInfo();
        initViews();
    }

    private void readVideoInfo() {
        mDurationMs = mVideoBean.getDuration();
        mWidth = mVideoBean.getWidth();
        mHeight = mVideoBean.getHeight();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mVideoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Only a positive metadata duration overrides the bean's; a missing or zero value, or
            // any failure, keeps the bean's duration.
            if (duration != null && Long.parseLong(duration) > 0) {
                mDurationMs = Long.parseLong(duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void initViews() {
        mPreview = findViewById(R.id.vv_trim_preview);
        mStartBar = findViewById(R.id.sb_trim_start);
        mEndBar = findViewById(R.id.sb_trim_end);
        mStartText = findViewById(R.id.tv_trim_start);
        mEndText = findViewById(R.id.tv_trim_end);
        mDurationText = findViewById(R.id.tv_trim_duration);
        findViewById(R.id.tv_trim_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_trim_done).setOnClickListener(v -> trim());

        // Both bars count milliseconds of the video.
        int max = (int) mDurationMs;
        // A 90 s video gives both bars the range 0 to 90000.
        mStartBar.setMax(max);
        mEndBar.setMax(max);
        mStartBar.setProgress(0);
        // The end starts at the whole video or at the first minute, whichever is shorter: 90000
        // gives 60000, and 40000 gives 40000.
        mEndBar.setProgress(Math.min(max, MAX_DURATION_MS));
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The start stays at least one second before the end.
                if (seekBar == mStartBar && progress > mEndBar.getProgress() - 1000) {
                    // setProgress calls this listener again with the corrected value, which passes
                    // the checks and updates the labels; the return skips the stale value.
                    seekBar.setProgress(Math.max(0, mEndBar.getProgress() - 1000));
                    return;
                }
                if (seekBar == mEndBar && progress < mStartBar.getProgress() + 1000) {
                    seekBar.setProgress(Math.min(seekBar.getMax(), mStartBar.getProgress() + 1000));
                    return;
                }
                // The other end follows, so the part is never longer than MAX_DURATION_MS.
                if (mEndBar.getProgress() - mStartBar.getProgress() > MAX_DURATION_MS) {
                    if (seekBar == mStartBar) {
                        // Example: dragging the start from 20000 to 10000 with the end at 80000
                        // leaves a span of 70000, so the end moves to 70000.
                        mEndBar.setProgress(progress + MAX_DURATION_MS);
                    } else {
                        // Example: dragging the end to 70000 with the start at 5000 leaves a span
                        // of 65000, so the start moves to 10000.
                        mStartBar.setProgress(progress - MAX_DURATION_MS);
                    }
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mPreview.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // After any drag, the preview restarts from the chosen start.
                mPreview.seekTo(mStartBar.getProgress());
                mPreview.start();
            }
        };
        mStartBar.setOnSeekBarChangeListener(listener);
        mEndBar.setOnSeekBarChangeListener(listener);
        showRange();

        mPreview.setVideoPath(mVideoPath);
        mPreview.setOnPreparedListener(mp -> {
            // Looping is left to the completion listener, which restarts from the start bar rather
            // than from zero.
            mp.setLooping(false);
            mPreview.start();
        });
        // Playback loops over the chosen part.
        mPreview.setOnCompletionListener(mp -> {
            mPreview.seekTo(mStartBar.getProgress());
            mPreview.start();
        });
    }

    private void showRange() {
        mStartText.setText(formatTime(mStartBar.getProgress()));
        mEndText.setText(formatTime(mEndBar.getProgress()));
        mDurationText.setText("已选取" + formatTime(mEndBar.getProgress() - mStartBar.getProgress()));
    }

    private String formatTime(long time) {
        // Whole seconds are split into minutes and seconds: 75000 ms gives 75 s and "01:15", and
        // any remainder under a second is dropped.
        long seconds = time / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void trim() {
        final long startMs = mStartBar.getProgress();
        final long endMs = mEndBar.getProgress();
        mPreview.pause();
        // The whole video is chosen: it is returned as it is.
        if (startMs == 0 && endMs >= mDurationMs) {
            // Nothing is copied; the original path is returned with the duration settled in
            // readVideoInfo.
            finishWith(new VideoBean(mVideoPath, (int) mDurationMs, 0, mWidth, mHeight));
            return;
        }
        File dir = new File(RecordSettings.VIDEO_STORAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the current time from DateUtil plus _trim.mp4, inside the recording folder.
        final String outPath = new File(dir, DateUtil.getCurrent() + "_trim.mp4").getAbsolutePath();
        if (mProcessingDialog == null) {
            mProcessingDialog = new CustomProgressDialog(this);
        }
        mProcessingDialog.show();
        // cutVideo runs on an io thread, and its length in milliseconds comes back on the main
        // thread; bindToLifecycle ties the subscription to this activity's lifecycle.
        Observable.fromCallable(() -> cutVideo(mVideoPath, outPath, startMs, endMs))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindToLifecycle())
                .subscribe(durationMs -> {
                    mProcessingDialog.dismiss();
                    finishWith(new VideoBean(outPath, durationMs.intValue(), 0, mWidth, mHeight));
                }, throwable -> {
                    mProcessingDialog.dismiss();
                    // A failed cut can leave a partly written file, which is removed before the
                    // user tries again.
                    new File(outPath).delete();
                    ToastUtils.showCustomeShortToast("视频裁剪失败，请重试");
                });
    }

    private void finishWith(VideoBean videoBean) {
        // Closes the picker that led here.
        EventBus.getDefault().post(new VideoTrimFinishEvent());
        Intent intent = new Intent();
        intent.putExtra(Constants.CHECK_VIDEO, videoBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Copies the samples of every audio and video track between startMs and endMs into dst.
     *
     * @return the length of the new video in milliseconds
     */
    private static long cutVideo(String src, String dst, long startMs, long endMs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src);
            muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            // trackMap maps each source track to its muxer track, or to -1 for a track that is
            // neither video nor audio; such tracks are not selected, so their samples are not
            // read.
            int[] trackMap = new int[trackCount];
            // The buffer must hold the largest sample: 1 MiB at least, raised to the biggest
            // KEY_MAX_INPUT_SIZE that any kept track declares.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                trackMap[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    // Tracks are added with their source format, so samples are copied as they
                    // are, without decoding.
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(src);
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (rotation != null) {
                    // The rotation is copied so the cut plays in the same orientation; MediaMuxer
                    // accepts this hint only before start.
                    muxer.setOrientationHint(Integer.parseInt(rotation));
                }
            } finally {
                retriever.release();
            }
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Times are in microseconds, hence startMs * 1000. SEEK_TO_PREVIOUS_SYNC lands on the
            // key frame at or before the start, so a start of 5000 with key frames every 2 s
            // begins reading at 4 s.
            extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer.start();
            long firstUs = -1;
            long lastUs = 0;
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                long timeUs = extractor.getSampleTime();
                // The loop stops at the first sample, from any kept track, that is later than the
                // end.
                if (timeUs > endMs * 1000) {
                    break;
                }
                if (firstUs < 0) {
                    firstUs = timeUs;
                }
                // Times are shifted so the first copied sample sits at 0: with the first at
                // 4000000 µs, a sample at 9000000 µs is written at 5000000.
                info.presentationTimeUs = timeUs - firstUs;
                // The extractor's sync flag becomes the muxer's key-frame flag; all other flags
                // are dropped.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                int track = trackMap[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    muxer.writeSampleData(track, buffer, info);
                    // lastUs holds the latest written time, so the returned length runs from the
                    // first copied sample to the last; if no sample is written it stays 0.
                    lastUs = Math.max(lastUs, info.presentationTimeUs);
                }
                extractor.advance();
            }
            // stop finishes the MP4 file; an exception from it, or from any earlier step, reaches
            // the subscriber's error branch.
            muxer.stop();
            return lastUs / 1000;
        } finally {
            // muxer is still null when setDataSource or the MediaMuxer constructor throws, so only
            // an opened muxer is released.
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }

    @Override
    protected void loadData(boolean isRefresh) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mPreview is null when onCreate returned early because the file was missing.
        if (mPreview != null) {
            mPreview.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // This is the same null case as in onPause; stopPlayback frees the player before the
        // activity is destroyed.
        if (mPreview != null) {
            mPreview.stopPlayback();
        }
        super.onDestroy();
    }
}
