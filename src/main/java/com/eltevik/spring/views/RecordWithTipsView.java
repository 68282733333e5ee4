/*
 * Wraps a RecordImageView with a text label and a delete icon inflated from a layout, and listens
 * to it. Record and play callbacks become label text and a once-per-second elapsed-time display.
 * Every callback except onPlayPause is then forwarded to this view's own listener. The timer is a
 * runnable on a cached thread pool that posts label updates through a Handler created when the
 * view is attached. The shutDown flag and runId stop that runnable. The delete icon calls desert
 * on the inner view, which reports a cancel back here.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.ThreadUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.SongUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class RecordWithTipsView extends FrameLayout implements RecordImageView.OnInfoListener ,View.OnClickListener{
    TextView recordTxt;
    RecordImageView recordView;
    ImageView delete;
    
    /**
     * The point the label counts from: the inner view's recording start time, or the moment
     * playback was tapped.
     */
    private long beginTime;
    /**
     * Length in milliseconds of the last finished recording, set in onRecordComplete.
     */
    private long recordTime;
    Handler handler=null;
    /**
     * Each loop takes a new id, and an older loop exits at its next check once a newer one has
     * started.
     */
    private final AtomicInteger runId=new AtomicInteger();

    /**
     * 600 seconds, expressed in milliseconds.
     */
    public static final int RECORD_MAX_TIME_LENGTH=600*1000;

    /**
     * Runs on a pool thread and posts one label update per second through handler until shutDown
     * is set or a newer loop starts. handler is created in onAttachedToWindow, so it has to exist
     * before this loop starts.
     */
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {

            final int id=runId.incrementAndGet();
            while (!shutDown && id==runId.get()){
                handler.post(()->{
                    LogUtils.e("runnable");
                    long interval=System.currentTimeMillis()-beginTime;
                    // The int cast applies to interval before scaling. For example, 2600 ms
                    // becomes 2.6f and Math.round gives 3.
                    float f = (int) interval*1.0f /1000;
                    int seconds= Math.round(f);
                    String durationSecod = SongUtils.getDurationSecod(seconds);
                    recordTxt.setText(durationSecod);
                    // the limit is in milliseconds, the elapsed time in seconds
                    if (seconds >= RECORD_MAX_TIME_LENGTH / 1000){
                        recordTxt.setText("点击播放");
                        recordView.finishRecord();
                    }
                });

                try {
                    // One post per second; a loop that has been stopped may still post one more
                    // update before it rechecks.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    };
    /**
     * Set true by every stop callback and on detach, and false by the begin callbacks; the pool
     * thread reads it.
     */
    boolean shutDown=false;

    public RecordWithTipsView(Context context) {
        super(context);
        init();
    }

    public RecordWithTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordWithTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout has to supply record_txt, a RecordImageView with id recordView, and delete.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.record_layout,this,true);
        recordTxt =findViewById(R.id.record_txt);
        recordView =findViewById(R.id.recordView);
        delete=findViewById(R.id.delete);
        recordView.setOnInfoListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public void onRecordComplete(String file) {
        delete.setVisibility(VISIBLE);
        shutDown=true;
        recordTxt.setText("点击播放");
        // Example: beginTime 10000 and completion at 75000 give recordTime 65000 ms.
        recordTime= System.currentTimeMillis() -beginTime;
        onInfoListener.onRecordComplete(file);
    }

    public long getRecordTime() {
        return recordTime;
    }

    @Override
    public void onRecordBegin(long beginTime) {
        this.beginTime=beginTime;
        recordTxt.setText("00:00");
        shutDown=false;
        // Each start submits a fresh loop, and runId retires any earlier one.
        ThreadUtils.getCachedPool().execute(runnable);
        onInfoListener.onRecordBegin(beginTime);
    }

    @Override
    public void onRecordCancle() {
        delete.setVisibility(GONE);
        recordTxt.setText("按住说话");
        shutDown=true;
        onInfoListener.onRecordCancle();
    }

    @Override
    public void onRecordError(String message) {
        ToastUtils.showCustomeShortToast(message);
        shutDown=true;
        recordTxt.setText("按住说话");
        onInfoListener.onRecordError(message);
    }

    @Override
    public void onPlayStart() {
        recordTxt.setText("00:00");
        // Playback time is counted from the tap rather than from anything the player reports.
        beginTime=System.currentTimeMillis();
        shutDown=false;
        ThreadUtils.getCachedPool().execute(runnable);
        onInfoListener.onPlayStart();
    }

    @Override
    public void onPlayComplete() {
        shutDown=true;
        recordTxt.setText("点击播放");
        onInfoListener.onPlayComplete();
    }

    @Override
    public void onPlayPause() {
        // Unlike the other callbacks, this one is not forwarded to the outer listener.
        shutDown=true;
        recordTxt.setText("点击播放");
    }

    /**
     * A no-op default so callbacks can be forwarded before setOnInfoListener is called.
     */
    RecordImageView.OnInfoListener onInfoListener=new RecordImageView.OnInfoListener() {
        @Override
        public void onRecordBegin(long startTime) {

        }

        @Override
        public void onRecordComplete(String file) {

        }

        @Override
        public void onRecordCancle() {

        }

        @Override
        public void onRecordError(String message) {

        }

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayComplete() {

        }

        @Override
        public void onPlayPause() {

        }
    };

    public void setOnInfoListener(RecordImageView.OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    @Override
    public void onClick(View v) {
        // Only the delete icon registers this listener, so any click discards the current state.
        recordView.desert();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Handler() binds to the looper of the attaching thread, so the posted label updates run
        // there.
        newHander();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer loop so it no longer posts once the view is detached.
        shutDown=true;

    }

    private void newHander() {
        handler=new Handler();
    }
}
