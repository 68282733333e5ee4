/*
 * Runs a one-second countdown on one shared Handler; when it reaches zero, it pauses audio
 * playback, calls ClockStopAdapter.canalAlarm and updates the UI. A caller gets the instance from
 * getAlderHandler, calls setContext with an Activity, registers the adapter, dialog and listeners
 * it needs, then posts a message with what 0 and arg1 set to the seconds left. Each tick notifies
 * the minute listener, refreshes the adapter and reposts itself with arg1 one lower. Ticks stop
 * once the Activity has been collected.
 */
package com.eltevik.spring.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.eltevik.spring.R;
import com.eltevik.spring.adapter.ClockStopAdapter;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;

import java.lang.ref.WeakReference;

public class AlertHandler extends Handler {
    private ClockStopAdapter mAdapter;
    private PlayVideoStopListener playVideoListener;
    private PlayFinishListener playFinishListener;
    private PlayMinutesStopListener playMinuteListener;
    private Dialog timeDialog;
    private Context mContext;

    /**
     * Shared instance for the whole process. The no-argument Handler constructor binds it to the
     * Looper of the thread that first calls getAlderHandler, so that must be the main thread for
     * the view updates in handleMessage.
     */
    private static AlertHandler alertHandler;
    /**
     * Held weakly so the shared instance does not keep the Activity alive. handleMessage reads it,
     * so setContext must have been given an Activity before the first message arrives.
     */
    private WeakReference<Activity> weakReference;

    public static AlertHandler getAlderHandler() {
        if (alertHandler == null) {
            synchronized (AlertHandler.class) {
                if (alertHandler == null) {
                    alertHandler = new AlertHandler();
                }
            }
        }
        return alertHandler;
    }

    private AlertHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // If the Activity is gone, the message is ignored and nothing is reposted, which ends the
        // countdown.
        Activity activity = weakReference.get();
        if (activity != null) {
            switch (msg.what) {
                case 0:
                    // arg1 holds the remaining seconds of the countdown
                    int time = msg.arg1;
                    if (time == 0) {
                        SpringAudioServiceController audioServiceController = SpringAudioServiceController.getInstance();
                        if (audioServiceController.isPlaying()) {
                            audioServiceController.pause();
                        }
                        ClockStopAdapter.canalAlarm(mContext);
                        // Clears every pending message, including a second countdown chain started
                        // by another send, so nothing ticks after the stop.
                        removeCallbacksAndMessages(null);
                        if (timeDialog != null) {
                            ((ImageView) timeDialog.findViewById(R.id.off_btn)).setImageResource(R.drawable.ic_check_on_clip);
                        }
                        if (playVideoListener != null) {
                            playVideoListener.onVideoFinish();
                        }
                        if (playMinuteListener != null) {
                            playMinuteListener.onPlayMinute();
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        if (null != playFinishListener) {
                            playFinishListener.onPlayFinishListener();
                        }
                    } else {
                        if (playMinuteListener != null) {
                            playMinuteListener.onPlayMinute();
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        // Only a positive count is reposted, so a negative arg1 notifies once and
                        // ends. Example: arg1 3 ticks at 3, 2 and 1, then stops at 0 about three
                        // seconds after the first tick.
                        if (time > 0) {
                            time--;
                            Message message = Message.obtain();
                            message.what = 0;
                            message.arg1 = time;
                            sendMessageDelayed(message, 1000);
                        }
                    }
                    break;
            }
        }
    }


    public void setAdapter(ClockStopAdapter adapter) {
        mAdapter = adapter;
    }

    public void setContext(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            weakReference = new WeakReference<>(activity);
        }
        // Only the application context is kept strongly; it is what canalAlarm receives.
        mContext = context.getApplicationContext();
    }

    public void setTimeDialog(Dialog dialog) {
        timeDialog = dialog;
    }

    public void setPlayMinuteListener(PlayMinutesStopListener playMinuteListener) {
        this.playMinuteListener = playMinuteListener;
    }

    /**
     * Fires the minute listener directly, outside the countdown, without touching queued messages.
     */
    public void playMinuteClose(){
        if (playMinuteListener != null){
            playMinuteListener.onPlayMinute();
        }
    }

    public void setPlayVideoStopListener(PlayVideoStopListener playVideoListener) {
        this.playVideoListener = playVideoListener;
    }

    public void setPlayStopListener(PlayFinishListener playFinishListener) {
        this.playFinishListener = playFinishListener;
    }

    public interface PlayMinutesStopListener {
        void onPlayMinute();
    }

    public interface PlayVideoStopListener {
        void onVideoFinish();
    }

    public interface PlayFinishListener {
        void onPlayFinishListener();
    }
}
