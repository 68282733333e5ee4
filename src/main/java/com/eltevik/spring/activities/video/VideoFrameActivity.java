/*
 * Lets the user pick a cover frame from a video passed as a VideoBean in the intent. initTrim
 * opens the file with PLMediaFile, fills the start, end and duration labels, and starts a looping
 * preview. It also runs LoadFrameTask on the thread pool to fill a horizontal strip of frames.
 * Dragging the seek bar scrubs the preview, and releasing it takes the frame at that time from the
 * media file and draws it inside the seek bar thumb. onSave posts the chosen frame's bitmap
 * through EventBus and closes the screen.
 */
package com.eltevik.spring.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.adapter.FrameAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.VideoBean;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.events.PlVideoFrameEvent;
import com.eltevik.spring.utils.LoadFrameTask;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 修改封面
 */
public class VideoFrameActivity extends BaseActivity {


    private TextView mStartTimeText;
    private TextView mEndTimeText;
    private TextView mDurationText;
    private VideoView mPreview;
    private PLMediaFile mMediaFile;

    private RelativeLayout mPreviewLayout;
    private SeekBar mSeekBar;
    /**
     * Number of frames requested from LoadFrameTask for the strip.
     */
    private static final int FRAME_COUNT = 10;

    public static final String VIDEO_FRAME = "Video_Frame";

    /**
     * Set by the first loaded frame, so only that frame becomes the initial selection and thumb.
     */
    private boolean mHadSetThumb = false;

    private FrameAdapter mVideoFrameAdapter;
    /**
     * The frame currently chosen as the cover. It is set by the first loaded frame or by releasing
     * the seek bar, and cleared once onSave posts it.
     */
    private PLVideoFrame mPlVideoFrame;

    /**
     * Kept so that onDestroy can cancel the task while it is still running.
     */
    private LoadFrameTask mLoadFrameTask;
    private static final int TRIM_REQUEST_CODE = 1000;
    private String videoPath;
    /**
     * Last scrub position in milliseconds, derived from the seek bar progress.
     */
    private int mSeekTime;
    private ImageView pauseIv;


    @Override
    protected void loadData(boolean isRefresh) {

    }

    /**
     * Returns 1 unless the source is larger than the target in either dimension. In that case it
     * rounds each size ratio and takes the smaller one. A 620x1530 source with a 310x510 target
     * gives a width ratio of 2 and a height ratio of 3, so the result is 2.
     */
    public static int sampleSize(BitmapFactory.Options options, int width, int height) {
        // Raw height and width of image
        final int srcHeight = options.outHeight;
        final int srcWidth = options.outWidth;
        int inSampleSize = 1;

        if (srcHeight > height || srcWidth > width) {
            final int heightRatio = Math.round((float) srcHeight / (float) height);
            final int widthRatio = Math.round((float) srcWidth / (float) width);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        return inSampleSize;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.reset()
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init();
        setContentView(R.layout.activity_video_frame);
        // The views must be looked up before initTrim, which writes to the labels and the preview.
        initViews();
        setSwipeBackEnable(false);
        VideoBean videoBean = getIntent().getParcelableExtra(Constants.CHECK_VIDEO);
        videoPath = videoBean != null ? videoBean.getPath() : "";
        initTrim();
    }

    private void initViews() {
        mPreview = findViewById(R.id.preview);
        mStartTimeText = findViewById(R.id.tv_start);
        mDurationText = findViewById(R.id.tv_duration);
        mEndTimeText = findViewById(R.id.tv_end);
        mPreviewLayout = findViewById(R.id.preview_layout);
        pauseIv = findViewById(R.id.iv_pause);
        mSeekBar = findViewById(R.id.seekBar);

        RecyclerView listView = findViewById(R.id.recycler_view_frame);
        LinearLayoutManager manager = new LinearLayoutManager(SpringApplication.getAppContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(manager);
        mVideoFrameAdapter = new FrameAdapter();
        listView.setAdapter(mVideoFrameAdapter);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress is read as thousandths of the duration, so a 20000 ms video at progress
                // 250 gives an mSeekTime of 5000 ms. fromUser is not checked, so the preview
                // follows every progress change.
                int time = mPreview.getDuration();
                mSeekTime = (time * progress) / 1000;
                mPreview.seekTo(mSeekTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While dragging, the thumb keeps showing the chosen frame; mPlVideoFrame stays
                // null until the first frame has loaded.
                if (mPlVideoFrame != null) {
                    setSeekBarThumb(seekBar, mPlVideoFrame.toBitmap());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the preview pauses and jumps to the timestamp of the frame actually
                // extracted, so the picture matches the frame that onSave will post.
                mPreview.pause();
                mPlVideoFrame = mMediaFile.getVideoFrameByTime(mSeekTime, true);
                long timestampMS = mPlVideoFrame.getTimestampMs();
                mPreview.seekTo((int) timestampMS);
                setSeekBarThumb(seekBar, mPlVideoFrame.toBitmap());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen hides the pause icon and resumes playback, so the icon
        // matches the playing state.
        pauseIv.setVisibility(View.GONE);
        play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPreview.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A task that is still running is cancelled with interruption allowed, then dropped.
        if (mLoadFrameTask != null && mLoadFrameTask.getStatus() == AsyncTask.Status.RUNNING) {
            mLoadFrameTask.cancel(true);
            mLoadFrameTask = null;
        }
        // Released after the task is cancelled, since the task was given this media file.
        if (mMediaFile != null) {
            mMediaFile.release();
        }
        mPreview.stopPlayback();
    }

    private void initTrim() {
        mMediaFile = new PLMediaFile(videoPath);
        mStartTimeText.setText(formatTime(0));
        // Both labels show the full length; 125000 ms is shown as 02:05.
        mEndTimeText.setText(formatTime(mMediaFile.getDurationMs()));
        mDurationText.setText(formatTime(mMediaFile.getDurationMs()));

        mPreview.setVideoPath(videoPath);
        // Restarting on completion makes the preview loop.
        mPreview.setOnCompletionListener(mediaPlayer -> play());
        // Tapping the preview toggles playback, and the pause icon is shown only while playback is
        // paused.
        mPreview.setOnClickListener(v -> {
            if (mPreview.isPlaying()) {
                mPreview.pause();
                pauseIv.setVisibility(View.VISIBLE);
            } else {
                mPreview.start();
                pauseIv.setVisibility(View.GONE);
            }
        });

        // The listener removes itself on the first global layout, so it runs only once.
        final ViewTreeObserver observer = mPreviewLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPreviewLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Frames arrive one at a time through the callback, and each non-null frame is added to
        // the strip. The first one also becomes the selected cover and the seek bar thumb.
        mLoadFrameTask = new LoadFrameTask(this, mMediaFile, FRAME_COUNT, 100, 90, mPlVideoFrame -> {
            if (mPlVideoFrame != null) {
                mVideoFrameAdapter.add(mPlVideoFrame);
                if (!mHadSetThumb) {
                    mHadSetThumb = true;
                    VideoFrameActivity.this.mPlVideoFrame = mPlVideoFrame;
                    setSeekBarThumb(mSeekBar, mPlVideoFrame.toBitmap());
                }
            }
        });
        // Runs on the shared thread pool rather than AsyncTask's default serial executor.
        mLoadFrameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The thumb has two layers. The bottom one is the frame scaled and cropped to 310x510. The top
     * one is a red rounded rectangle drawn as a 10-pixel stroke, with corner radius 10 and
     * horizontal padding 10.
     */
    private void setSeekBarThumb(SeekBar seekBar, Bitmap bitmap) {
        BitmapDrawable newDrawable = getNewDrawable(bitmap, 310, 510);
        Drawable[] drawables = new Drawable[2];
        drawables[0] = newDrawable;
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        RoundRectShape rr = new RoundRectShape(new float[]{10, 10, 10, 10, 10, 10, 10, 10}, null,
                null);
        shapeDrawable.setShape(rr);
        shapeDrawable.getPaint().setColor(getResources().getColor(R.color.red));
        shapeDrawable.getPaint().setStrokeWidth(10);
        shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
        shapeDrawable.setPadding(10, 0, 10, 0);
        drawables[1] = shapeDrawable;
        seekBar.setThumb(new LayerDrawable(drawables));
    }

    /**
     * The returned drawable wraps ThumbnailUtils.extractThumbnail, which scales and centre-crops
     * the bitmap to width by height. OPTIONS_RECYCLE_INPUT lets it recycle b, so callers pass a
     * fresh bitmap from toBitmap.
     */
    public BitmapDrawable getNewDrawable(Bitmap b, int width, int height) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        newOpts.inSampleSize = sampleSize(newOpts, width, height);
        newOpts.inJustDecodeBounds = false;
        Bitmap bitmap = ThumbnailUtils.extractThumbnail(b, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        return bd;
    }

    /**
     * Does nothing until a frame has been chosen. The frame is cleared after it is posted, so a
     * repeated call returns early.
     */
    public void onSave(final View v) {
        if (mPlVideoFrame == null) {
            return;
        }
        EventBus.getDefault().post(new PlVideoFrameEvent(mPlVideoFrame.toBitmap()));

        mPlVideoFrame = null;
        finish();
    }

    private void play() {
        if (mPreview != null) {
            mPreview.start();
        }
    }

    /**
     * Formats milliseconds as minutes and remaining seconds: 125000 ms gives 2 minutes and 125 -
     * 120 = 5 seconds, so 02:05. Minutes are not wrapped into hours, so 100 minutes prints as
     * 100:00.
     */
    private String formatTime(long time) {
        return String.format(Locale.CHINA, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(time),
                TimeUnit.MILLISECONDS.toSeconds(time) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)));
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A RESULT_OK result for TRIM_REQUEST_CODE is passed straight back to this activity's caller,
     * and the screen closes; all other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TRIM_REQUEST_CODE) {
                setResult(Activity.RESULT_OK,data);
                finish();
            }
        }
    }
}
