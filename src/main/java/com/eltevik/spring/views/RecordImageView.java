/*
 * A push-to-talk image button that records audio while it is held, then toggles playback of that
 * recording on later taps. The int status drives both the icon and how each touch is handled.
 * Touch events, recorder results and playback completion change the status. An ACTION_DOWN in IDAL
 * checks permissions and starts an MRecord. Dragging outside the view cancels the recording.
 * Releasing finishes it if it was held for at least 1000 ms. In PLAY or PLAYING, a tap starts or
 * stops a VideoView that is created on first use. Each outcome is reported to OnInfoListener.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewDebug;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatImageView;

import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.spring.R;
import com.eltevik.spring.interfaces.RecorderInter;
import com.eltevik.spring.utils.blankj.PermissionUtils;
import com.eltevik.spring.utils.tool.MRecord;
import com.yanzhenjie.permission.AndPermission;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RecordImageView extends AppCompatImageView {

    /**
     * Status values. IDAL is the starting state because the int field defaults to 0.
     */
    public static final int IDAL = 0;
    public static final int RECORDING = 1;
    public static final int PLAY = 2;
    public static final int PLAYING = 3;

    @IntDef({IDAL,RECORDING,PLAY,PLAYING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status{}

    /**
     * Replaced on every startRecord and null before the first one, which is why the cancel paths
     * test it for null.
     */
    private RecorderInter mAudioRecorder;

    /**
     * Wall-clock time at which the recorder started successfully; ACTION_UP measures the minimum
     * length from it and it is passed to onRecordBegin.
     */
    private long mStartTime;

    /**
     * Created on the first playback and reused afterwards; it is released on pause, on cancel and
     * in desert.
     */
    private VideoView mVideoView;

    /**
     * A no-op default, so every callback can be invoked without a null check before
     * setOnInfoListener is called.
     */
    OnInfoListener onInfoListener=new OnInfoListener() {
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

    /**
     * Lets a caller stop an ongoing recording, for example when a time limit is reached; it ends
     * in PLAY just like a normal release and uses the recorder made by the last startRecord.
     */
    public void finishRecord(){
        completeRecord();
    }

    /**
     * onRecordCancle is sent not only for discarded recordings but also for touch cancels in any
     * state and for desert.
     */
    public interface OnInfoListener{
        void onRecordBegin(long beginTime);
        void onRecordComplete(String file);
        void onRecordCancle();
        void onRecordError(String message);
        void onPlayStart();
        void onPlayComplete();
        void onPlayPause();
    }

    /**
     * Shows the status name instead of the raw int in view debugging tools.
     */
    @ViewDebug.ExportedProperty(
            mapping = {@ViewDebug.IntToString(
                    from = IDAL,
                    to = "IDAL"
            ), @ViewDebug.IntToString(
                    from = RECORDING,
                    to = "RECORDING"
            ),@ViewDebug.IntToString(
                    from = PLAY,
                    to = "PLAY"
            ),@ViewDebug.IntToString(
                    from = PLAYING,
                    to = "PLAYING"
            )}
    )
    @Status
    public int getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Only stores the value; callers follow it with setDrawable so the icon matches.
     */
    public void setCurrentStatus(@Status int currentStatus) {
        this.currentStatus = currentStatus;
    }

    @Status
    private int currentStatus;

    public RecordImageView(Context context) {
        super(context);
        init();
    }

    /**
     * Shows the icon for the initial IDAL state.
     */
    private void init(){
        setDrawable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // A tap in PLAY starts playback, and the icon switches to the stop image.
                if (currentStatus==PLAY){
                    setCurrentStatus(PLAYING);
                    setDrawable();
                    playRecord();
                    onInfoListener.onPlayStart();
                }else if (currentStatus==PLAYING){
                    setCurrentStatus(PLAY);
                    setDrawable();
                    if (mVideoView!=null){
                        mVideoView.pause();
                        mVideoView.release();
                        onInfoListener.onPlayPause();
                    }
                }else if (currentStatus==IDAL){
                    // Without permission it only asks for it and the status stays IDAL, so the
                    // user has to press again after granting.
                    if (!hasRecordingPermission()){
                        AndPermission.with(getContext())
                                .runtime()
                                .permission("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE")
                                .onGranted(permissions -> {

                                })
                                .onDenied(permissions -> {

                                }).start();
                    }else {
                        setCurrentStatus(RECORDING);
                        setDrawable();
                        startRecord();
                        // startRecord sets IDAL again on IOException, so this check keeps
                        // onRecordBegin to successful starts.
                        if (currentStatus==RECORDING){
                            onInfoListener.onRecordBegin(mStartTime);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the view's bounds while still pressing discards the recording.
                if (currentStatus==RECORDING&&!isInRegion(event)){
                    setCurrentStatus(IDAL);
                    setDrawable();
                    if (mAudioRecorder!=null){
                        mAudioRecorder.cancle();
                    }
                    onInfoListener.onRecordCancle();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentStatus==RECORDING){
                    // Example: a release 800 ms after start reports an error, returns to IDAL and
                    // cancels the recorder; a release at 1500 ms completes the recording.
                    if ((System.currentTimeMillis()-mStartTime)<1000){
                        onInfoListener.onRecordError("录制时长太短");
                        setCurrentStatus(IDAL);
                        setDrawable();
                        if (mAudioRecorder!=null){
                            mAudioRecorder.cancle();
                        }
                    }else {
                        completeRecord();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Saved before the reset because it decides whether the recorder or the player
                // must be stopped.
                int lastStatus=currentStatus;
                setCurrentStatus(IDAL);
                setDrawable();
                if (lastStatus==RECORDING&&mAudioRecorder!=null){
                    mAudioRecorder.cancle();
                }else if (lastStatus==PLAYING&&mVideoView!=null){
                    mVideoView.pause();
                    mVideoView.release();
                }
                // Sent whatever the previous status was, including PLAY or IDAL.
                onInfoListener.onRecordCancle();
                break;
        }
        return true;
    }

    /**
     * Sets PLAY before stopping the recorder, so an IOException from stop falls back to IDAL with
     * an error; on success the file path is reported.
     */
    private void completeRecord() {
        setCurrentStatus(PLAY);
        setDrawable();
        try {
            mAudioRecorder.stop();
            onInfoListener.onRecordComplete(mAudioRecorder.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            setCurrentStatus(IDAL);
            setDrawable();
            onInfoListener.onRecordError("录制失败,请重试");
        }
    }

    /**
     * A reused VideoView is released and given the factory and url again. The state listener is
     * attached only when the view is created, and only that listener returns the status to PLAY on
     * completion.
     */
    private void playRecord() {
        if (mAudioRecorder!=null){
            String path = mAudioRecorder.getPath();
            if (mVideoView!=null){
                mVideoView.release();
                mVideoView.setPlayerFactory(AndroidMediaPlayerFactory.create());
                mVideoView.setUrl(path);
                mVideoView.start();
            }else {
                mVideoView=new VideoView(getContext());
                mVideoView.setUrl(path);
                mVideoView.setPlayerFactory(AndroidMediaPlayerFactory.create());
                mVideoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
                    @Override
                    public void onPlayerStateChanged(int playerState) {

                    }

                    @Override
                    public void onPlayStateChanged(int playState) {
                        // Completion returns to PLAY, so a further tap replays the recording.
                        if (playState==VideoView.STATE_PLAYBACK_COMPLETED){
                            setCurrentStatus(PLAY);
                            setDrawable();
                            onInfoListener.onPlayComplete();
                        }
                    }
                });
                mVideoView.start();
            }
        }
    }

    /**
     * Resets to IDAL from outside the view, stops any playback and reports a cancel. The recorder
     * is left alone, and the next startRecord calls deleteOldFile.
     */
    public void desert(){
        setCurrentStatus(IDAL);
        setDrawable();
        if (mVideoView!=null){
            mVideoView.pause();
            mVideoView.release();
        }
        onInfoListener.onRecordCancle();
    }

    /**
     * Uses view-local coordinates with strict bounds, so a point exactly on an edge, such as x ==
     * 0, counts as outside.
     */
    private boolean isInRegion(MotionEvent event) {
        float y = event.getY();
        float x = event.getX();
        return x > 0 && y > 0&&x<getWidth()&&y<getHeight();
    }

    /**
     * Each recording uses a new MRecord with the same argument and deletes the old file first;
     * mStartTime is set only after start returns without an exception.
     */
    private void startRecord() {
        mAudioRecorder=new MRecord("voice");
        mAudioRecorder.deleteOldFile();
        try {
            mAudioRecorder.start();
            mStartTime = System.currentTimeMillis();
        } catch (IOException e) {
            e.printStackTrace();
            onInfoListener.onRecordError("录制失败,请重试");
            setCurrentStatus(IDAL);
            setDrawable();
        }
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    public RecordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Requires the same two permissions that ACTION_DOWN requests.
     */
    private boolean hasRecordingPermission(){
        return PermissionUtils.isGranted("android.permission.RECORD_AUDIO","android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Maps the status to its icon; a value outside the four states leaves drawId at 0.
     */
    private void setDrawable(){

        int drawId=0;
        switch (currentStatus){
            case IDAL:
                drawId= R.drawable.topic_voice_record;
                break;
            case RECORDING:

                drawId=R.drawable.topic_voice_recording;
                break;
            case PLAY:

                drawId=R.drawable.topic_voice_play;
                break;
            case PLAYING:

                drawId=R.drawable.topic_voice_stop;
                break;
                default:break;
        }
        setImageResource(drawId);
    }
}
