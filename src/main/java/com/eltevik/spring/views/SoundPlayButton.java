/*
 * Builds a round play/pause control whose icon follows a VideoView it owns as a player. Clicks
 * read the player's own play state and start, pause or replay it. The player's state listener maps
 * each play state to a local UI state (0–5), and changeUI redraws from that. While playing, a
 * Handler ticks once a second to push position and duration into an optional SoundProgressBar and
 * two time labels. The bar and labels are linked through setUpProgressBar.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.spring.R;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.SongUtils;

import java8.util.Optional;

public class SoundPlayButton extends FrameLayout implements View.OnClickListener {
    /**
     * These are UI states read by changeUI: 0 shows the play icon, 1 shows the pause icon, 2, 4
     * and 5 show the play icon with no background, and 3 shows the spinning loading icon.
     */
    private int currentState = 0;
    private ImageView mainImageView;
    private ImageView angleImageView;
    private int loadingRes = R.drawable.sound_play_loading;
    private int playingRes = R.drawable.sound_control_pause;
    private int pauseingRes = R.drawable.sound_control_play;
    private String path = "";
    private Animation circleAnim;
    private int loadingResAngle = R.drawable.sound_play_btn;
    private SoundProgressBar progressBar;
    private TextView mLeftTv;
    private TextView mRightTv;
    private long duration;
    private long position;
    private String mRightStr;
    private VideoView mVideoView;



    public SoundPlayButton(Context context) {
        super(context);
        init();
    }

    public SoundPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SoundPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //联动进度条
    public void setUpProgressBar(SoundProgressBar soundProgressBar, TextView leftTv, TextView rightTv) {
        progressBar = soundProgressBar;
        this.mLeftTv = leftTv;
        this.mRightTv = rightTv;
    }

    /**
     * Both image views are centred and stacked, with the angle overlay on top. The VideoView is
     * built here but never added as a child of this layout.
     */
    private void init() {
        mainImageView = new ImageView(getContext());
        mainImageView.setImageResource(pauseingRes);
        addView(mainImageView, getparams());
        angleImageView = new ImageView(getContext());
        angleImageView.setImageResource(loadingResAngle);
        FrameLayout.LayoutParams angleParams = getparams();
        addView(angleImageView, angleParams);
        //旋转动画
        circleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate);
        mVideoView = new VideoView<>(getContext());
        initVideoPlayer();
        setOnClickListener(this);
    }

    public VideoView getVideoPlayer() {
        return mVideoView;
    }

    public void setUrl(String url) {

        path = url;
        mVideoView.setUrl(url);
    }

    /**
     * The Handler is created on first use with the calling thread's Looper. Each message updates
     * the display and queues the next one a second later. Clearing pending messages before sending
     * makes sure only one tick chain runs, even if playback restarts repeatedly.
     */
    public void startProgress() {
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    updateProgress();
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                    super.handleMessage(msg);
                }
            };
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(0);
    }

    /**
     * This stops the ticks but keeps the Handler, so a later startProgress reuses it.
     * cancelUpdateProgressTimer, by contrast, discards the Handler.
     */
    public void pauseProgress() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private Handler mHandler;

    /**
     * Position is clamped to duration before formatting. The right label always shows the total
     * duration, which is also kept in mRightStr for the completion state.
     */
    public void updateProgress() {
        position = mVideoView.getCurrentPosition();
        duration = mVideoView.getDuration();
        mRightStr = SongUtils.getDuration1(duration);
        if (position > duration)
            position = duration;
        LogUtils.e("地点 : " + position + "  格式化后 :" + SongUtils.getDuration1(position) + "总时长：" + duration);
        if (progressBar != null) {
            // For example, 30000 ms of 120000 ms gives 0.25 × 100 = 25. A duration of 0 clamps the
            // position to 0, and the resulting 0/0 NaN casts to progress 0.
            int progress = (int) ((position * 1.0f / duration * 1.0f) * 100);   //当前进度
            Log.d("地点：", "updateProgress: " + progress);
            progressBar.setProgress(Math.min(Math.max(0, progress), 100));
        }
        setLeftData(SongUtils.getDuration1(position));
        if (mRightTv != null) mRightTv.setText(mRightStr);
    }

    private void setLeftData(String leftStr) {
        if (mLeftTv != null) mLeftTv.setText(leftStr);
    }

    private LayoutParams getparams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
        changeUI();
    }


    /**
     * Each state starts from a reset: the animation is stopped and the overlay hidden. Only state
     * 3 shows the overlay and spins the icon. A state outside 0–5 leaves just that reset.
     */
    private void changeUI() {
        mainImageView.clearAnimation();
        hiddenAngle();
        switch (currentState) {
            case 0:
                mainImageView.setImageResource(pauseingRes);
                break;
            case 1:
                setBackgroundDrawable(null);
                mainImageView.setImageResource(playingRes);
                break;
            case 2:
            case 4:
            case 5:
                setBackgroundDrawable(null);
                mainImageView.setImageResource(pauseingRes);
                break;
            case 3:
                angleImageView.setVisibility(View.VISIBLE);
                mainImageView.setImageResource(loadingRes);
                mainImageView.startAnimation(circleAnim);
                break;
        }
    }

    private void hiddenAngle() {
        angleImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * The branch depends on the VideoView's current play state, not on currentState, so the action
     * matches the player even if the icon lags behind.
     */
    @Override
    public void onClick(View view) {
        // Play states 0 and 4 start playback; 2, 3 and 7 pause; -1 and 5 replay(true); any other
        // state ignores the click.
        int state = mVideoView.getCurrentPlayState();
        Log.i("SoundPlayButton", "onClick: currentPlayState : " + state);
        switch (state) {
            case 0:
                mVideoView.start();
                break;
            case 2:
            case 3:
                mVideoView.pause();
                break;
            case 4:
                mVideoView.start();
                break;
            case -1:
                mVideoView.replay(true);
                break;
            case 5:
                mVideoView.replay(true);
                break;
            case 7:
                mVideoView.pause();
                break;
            default:
                break;

        }
    }

    /**
     * Play states 1 and 6 show loading (3). States 2 and 3 start the ticks and show the pause icon
     * (1), and 7 also shows 1. State 4 shows 2 and stops the ticks, 5 is completion, and -1 shows
     * a failure toast and UI state 4.
     */
    private void initVideoPlayer() {
        mVideoView.setPlayerFactory(AndroidMediaPlayerFactory.create());
        mVideoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                Log.i("SoundPlayButton", "onPlayStateChanged: " + playState);
                switch (playState) {
                    case 0:
                        break;
                    case 1:
                    case 6:
                        currentState = 3;
                        changeUI();
                        break;
                    case 2:
                    case 3:
                        startProgress();
                        currentState = 1;
                        changeUI();
                        break;
                    case 4:
                        currentState = 2;
                        changeUI();
                        pauseProgress();
                        break;
                    case 5:    //전부다 재생 완료
                        // After the ticks are cancelled, the bar is forced to 100. The left label
                        // is set to the last total-duration text, so both labels read the full
                        // length.
                        cancelUpdateProgressTimer();
                        currentState = 5;
                        changeUI();
                        Optional.ofNullable(progressBar).ifPresent(pb -> pb.setProgress(100));
                        setLeftData(mRightStr);
                        break;
                    case 7:
                        currentState = 1;
                        changeUI();
                        break;
                    case -1:     //실패
                        cancelUpdateProgressTimer();
                        ToastUtils.showCustomeShortToast("播放失败!");
                        currentState = 4;
                        changeUI();
                        break;
                }
            }
        });
    }

    /**
     * Setting the Handler to null makes the next startProgress build a fresh one.
     */
    public void cancelUpdateProgressTimer() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }



}
