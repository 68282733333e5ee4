/*
 * Tracks how much of the current audio item is left and, while the select_timelength option in the
 * clockalarm preferences is on, shows and reports that value once a second. Creating the shared
 * instance registers it with the audio controller, so the playing and updateProgress callbacks
 * keep currentPlayMediaLength and lastTimeLength current between ticks. A tick is a message with
 * what 0 that reposts itself after 1000 ms. A tick that finds the option off resets the dialog,
 * reports -1, pauses playback and stops. Starting a media item whose type is not 1 turns the
 * option off and cancels pending ticks.
 */
package com.eltevik.spring.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.mediaplayer.IAudioPlayer;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.utils.tool.Util;

import java.lang.ref.WeakReference;

public class TimeLengthHandler extends Handler implements IAudioPlayer {
    private PlayCurrentStopListener playCurrentStopListener;
    private Context mContext;
    /**
     * Remaining playback, computed as length minus position; it is written both by ticks and by
     * updateProgress. Example: length 300000 at position 120000 gives 180000.
     */
    public int lastTimeLength;
    private Dialog timeDialog;
    private TextView tvShowTime;
    private AlertHandler.PlayFinishListener playFinishListener;
    /**
     * Length captured when the current item started playing; lastTimeLength is reset to it when
     * the timer stops.
     */
    private int currentPlayMediaLength;
    private static TimeLengthHandler handler;
    private WeakReference<Activity> weakReference;
    private SpringAudioServiceController audioServiceController;

    public static TimeLengthHandler getTimeLengthHandler() {
        if (handler == null) {
            synchronized (TimeLengthHandler.class) {
                if (handler == null) {
                    handler = new TimeLengthHandler();
                }
            }
        }
        return handler;
    }

    /**
     * Runs only on the first getTimeLengthHandler call. The Handler constructor binds to that
     * thread's Looper, and registration makes the controller call back into this object.
     */
    private TimeLengthHandler() {
        if (audioServiceController == null) {
            audioServiceController = SpringAudioServiceController.getInstance();
        }
        audioServiceController.addAudioPlayer(this);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // setContext must have been given an Activity before the first tick. Once that Activity is
        // collected, ticks are dropped and the loop ends.
        Activity activity = weakReference.get();
        if (activity != null) {
            switch (msg.what) {
                case 0:
                    // The preference is reread on every tick, so switching it off elsewhere stops
                    // playback at the next tick.
                    boolean timerOn = getTimeLengthSp();
                    int currentTime = audioServiceController.getTime();
                    int totalLength = audioServiceController.getLength();
                    if (timerOn) {
                        if (totalLength > 0) {
                            lastTimeLength = totalLength - currentTime;
                            if (tvShowTime != null) {
                                tvShowTime.setText(Util.millisToString(lastTimeLength));
                            }
                            if (playCurrentStopListener != null) {
                                playCurrentStopListener.onPlayCurrentStop(lastTimeLength);
                            }
                        } else {
                            if (tvShowTime != null) {
                                tvShowTime.setText(Util.millisToString(lastTimeLength));
                            }
                            if (playCurrentStopListener != null) {
                                playCurrentStopListener.onPlayCurrentStop(lastTimeLength);
                            }
                        }
                        sendEmptyMessageDelayed(0, 1000);
                    } else {
                        if (timeDialog != null) {
                            ((ImageView) timeDialog.findViewById(R.id.off_btn)).setImageResource(R.drawable.ic_check_on_clip);
                            ((ImageView) timeDialog.findViewById(R.id.finish_btn)).setImageResource(R.drawable.ic_check_off_grey);
                        }
                        if (null != tvShowTime) {
                            tvShowTime.setVisibility(View.INVISIBLE);
                        }
                        if (playFinishListener != null) {
                            playFinishListener.onPlayFinishListener();
                        }
                        if (null != playCurrentStopListener) {
                            // -1 tells the listener that the timer is closed, the same signal
                            // playCurrentStopClose sends.
                            playCurrentStopListener.onPlayCurrentStop(-1);
                        }
                        // Resets the value to the full item length for the next time the timer is
                        // switched on.
                        lastTimeLength = currentPlayMediaLength;
                        // Clears any pending tick, including one from a second chain, before
                        // pausing playback.
                        removeCallbacksAndMessages(null);
                        audioServiceController.pause();
                    }
                    break;
            }
        }
    }

    private boolean getTimeLengthSp() {
        // Uses the same clockalarm file and select_timelength key that playing writes; an absent
        // key means off.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("select_timelength", false);
    }

    public void setTimeDialog(Dialog timeDialog) {
        this.timeDialog = timeDialog;
    }

    public void setContext(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            weakReference = new WeakReference<>(activity);
        }
        mContext = context.getApplicationContext();
    }

    public void setFinishTimeTv(TextView finishTimeTv) {
        this.tvShowTime = finishTimeTv;
    }

    public void playCurrentStopClose() {
        if (playCurrentStopListener != null) {
            playCurrentStopListener.onPlayCurrentStop(-1);
        }
    }

    public void setPlayFinishListener(AlertHandler.PlayFinishListener playFinishListener) {
        this.playFinishListener = playFinishListener;
    }

    public void setPlayCurrentStopListener(PlayCurrentStopListener playCurrentStopListener) {
        this.playCurrentStopListener = playCurrentStopListener;
    }

    @Override
    public void update() {

    }

    @Override
    public void updateProgress() {
        int currentTime = audioServiceController.getTime();
        int totalLength = audioServiceController.getLength();
        // An unknown length is ignored, so lastTimeLength keeps its previous value.
        if (totalLength > 0) {
            lastTimeLength = totalLength - currentTime;
        }
    }

    @Override
    public void updateBuffer(int buffer) {

    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void BufferUpdateEnd() {

    }

    @Override
    public void playFinish() {

    }

    @Override
    public void playing(String path) {
        Media currentMedia = audioServiceController.getCurrentMedia();
        if (currentMedia != null) {
            int type = currentMedia.getType();
            // Any media whose type is not 1 switches the timer off. apply writes to disk later,
            // but the in-memory value that getTimeLengthSp reads changes at once.
            if (1 != type) {
                SharedPreferences sharedPreferences = SpringApplication.getAppContext().getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("select_timelength", false);
                edit.apply();
                removeCallbacksAndMessages(null);
            }
        }
        currentPlayMediaLength = audioServiceController.getLength();
    }

    @Override
    public void programChange() {

    }

    public interface PlayCurrentStopListener {
        void onPlayCurrentStop(int timeLength);
    }
}
