/*
 * Shows and drives a bottom-sheet dialog for a playback stop timer with two exclusive modes: stop
 * after a chosen number of minutes, run by the shared AlertHandler, and stop when the current
 * audio finishes, run by the shared TimeLengthHandler. setDownTime builds the dialog once, wires
 * every view and handler, and redraws the toggle icons from the saved state. It must run before
 * any click callback, because those callbacks use the views and handlers it sets. The finish mode
 * is saved under "select_timelength" in the "clockalarm" preferences, and the minute mode is read
 * back through the adapter's "minute" alarm info.
 */
package com.eltevik.spring.utils.tool;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.adapter.ClockStopAdapter;
import com.eltevik.spring.handler.AlertHandler;
import com.eltevik.spring.handler.TimeLengthHandler;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;

public class DownTimeHelper implements View.OnClickListener, AdapterView.OnItemClickListener{
	private TextView tvFinishTime;
	private Context mContext;
	private Dialog timeDialog;
	private ClockStopAdapter mClockAdapter;
	private AlertHandler mHandler;
	private ImageView timeSwit;
	private ImageView finishSwit;
    private onDownTimeListener mListener;
    private SpringAudioServiceController audioServiceController;
    private String mSource;
    private TimeLengthHandler lengthHandler;

    /**
     * Only stores its inputs and fetches the audio controller singleton; no dialog or handler
     * exists until setDownTime runs.
     */
    public DownTimeHelper(Context context,String source,onDownTimeListener listener) {
        mSource=source;
        mContext=context;
        mListener=listener;
        audioServiceController = SpringAudioServiceController.getInstance();
    }

	/**
	 * The dialog is created on the first call and reused later, but its views, listeners and
	 * handler wiring are set again on every call, so both handlers always point at the current
	 * dialog.
	 */
	public void setDownTime(){
		if (timeDialog == null) {
			timeDialog = DialogUtil.customDialogWithLayout(mContext, R.layout.dialog_clock_stop,
                    Gravity.BOTTOM, true);
		}
		Window window = timeDialog.getWindow();
		if (window != null) {
			window.setWindowAnimations(R.style.BottomToTopAnim);
		}
		timeDialog.show();
		// Fires on a back press or outside touch, and also from the close button, which calls
		// cancel() instead of dismiss().
		timeDialog.setOnCancelListener(dialogInterface -> {
			if(mListener != null) mListener.onDownTime();
		});

		// Views are looked up after show(), once the dialog's content view is in place.
		ListView lvTime = timeDialog.findViewById(R.id.lv_time);
		timeSwit = timeDialog.findViewById(R.id.off_btn);
		finishSwit = timeDialog.findViewById(R.id.finish_btn);
		tvFinishTime = timeDialog.findViewById(R.id.tv_finish_time);

		timeDialog.findViewById(R.id.rl_stop_clock).setOnClickListener(this);

		RelativeLayout rlAudioClock = timeDialog.findViewById(R.id.rl_audio_clock);
		// The stop-after-this-audio row is shown only when the helper was built with source
		// "from_sound".
		if ("from_sound".equals(mSource)) {
			rlAudioClock.setVisibility(View.VISIBLE);
		}else {
			rlAudioClock.setVisibility(View.GONE);
		}
		rlAudioClock.setOnClickListener(this);


		timeDialog.findViewById(R.id.tv_clock_close).setOnClickListener(this);
		lvTime.setOnItemClickListener(this);
		if (mClockAdapter == null) {
			mClockAdapter = new ClockStopAdapter(mContext);
		}
		if (mHandler == null) {
			mHandler = AlertHandler.getAlderHandler();
		}

		// AlertHandler is a shared instance, so it is handed this dialog, adapter and context on
		// every call before it can update them.
		mHandler.setTimeDialog(timeDialog);
		mHandler.setAdapter(mClockAdapter);
		mHandler.setContext(mContext);
		lvTime.setAdapter(mClockAdapter);

		// A non-empty "minute" alarm value means a minute countdown is running.
		String curAlarm = mClockAdapter.getAlarmInfo("minute");

		SharedPreferences preferences = mContext.getSharedPreferences("clockalarm",Context.MODE_PRIVATE);
		boolean isSetTimeLength = preferences.getBoolean("select_timelength", false);

		if (lengthHandler == null) {
			lengthHandler = TimeLengthHandler.getTimeLengthHandler();
		}
		lengthHandler.setContext(mContext);
		lengthHandler.setTimeDialog(timeDialog);
		lengthHandler.setFinishTimeTv(tvFinishTime);

		// Default display: the stop toggle is on and the finish toggle is off, with no remaining
		// time shown, until the checks below change it.
		timeSwit.setImageResource(R.drawable.ic_check_on_clip);
		finishSwit.setImageResource(R.drawable.ic_check_off_grey);

		tvFinishTime.setVisibility(View.INVISIBLE);

		// A running minute alarm takes precedence over the saved finish flag, so only one mode
		// ever shows as on.
		if (!TextUtils.isEmpty(curAlarm)) {
			timeSwit.setImageResource(R.drawable.ic_check_off_grey);
		} else {
			if (isSetTimeLength) {
				finishSwit.setImageResource(R.drawable.ic_check_on_clip);
				timeSwit.setImageResource(R.drawable.ic_check_off_grey);
				int currentTime = audioServiceController.getTime();
				int totalLength = audioServiceController.getLength();

				// Remaining time is length minus position, e.g. length 300000 and position 120000
				// gives 180000 passed to Util.millisToString.
				if (totalLength > 0) {
					tvFinishTime.setText(Util.millisToString(totalLength - currentTime));
				} else {
					// With no known length, the handler's last recorded length is shown instead.
					tvFinishTime.setText(Util.millisToString(lengthHandler.lastTimeLength));
				}
				tvFinishTime.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_clock_close:
				timeDialog.cancel();
				break;

			// Turning the timer off clears both modes: the finish mode through endFinishDownTime,
			// and the minute alarm if one is set.
			case R.id.rl_stop_clock:
				timeSwit.setImageResource(R.drawable.ic_check_on_clip);

				SharedPreferences preferences = mContext.getSharedPreferences("clockalarm",Context.MODE_PRIVATE);
				boolean isSetTimeLength = preferences.getBoolean("select_timelength", false);
				if (isSetTimeLength) {
					lengthHandler.playCurrentStopClose();
				}
				endFinishDownTime();
				String curAlarm = mClockAdapter.getAlarmInfo("minute");
				if (!TextUtils.isEmpty(curAlarm)) {
					ClockStopAdapter.canalAlarm(mContext);
					mClockAdapter.notifyDataSetChanged();

					// All pending minute-countdown messages are removed before playMinuteClose
					// runs.
					mHandler.removeCallbacksAndMessages(null);
					mHandler.playMinuteClose();
				}
				break;
			case R.id.rl_audio_clock:
				// The visibility of the finish-time text acts as the flag for finish mode, so
				// tapping the row while that mode is active does nothing.
				if(tvFinishTime.getVisibility()!=View.VISIBLE){
					mHandler.removeCallbacksAndMessages(null);
					playFinishTimeStop();
				}

				break;
			default:
				break;
		}
	}

    /**
     * 播放完停止
     */
    private void playFinishTimeStop(){

		tvFinishTime.setVisibility(View.VISIBLE);
        int currentTime = audioServiceController.getTime();
        int totalLength = audioServiceController.getLength();

        if (totalLength > 0) {
            tvFinishTime.setText(Util.millisToString(totalLength - currentTime));
        } else {
            tvFinishTime.setText(Util.millisToString(lengthHandler.lastTimeLength));
        }
        // Checking for message 0 first keeps a single tick chain in the length handler; a second
        // send would start a parallel one.
        if(!lengthHandler.hasMessages(0)){
            lengthHandler.sendEmptyMessage(0);
        }

        finishSwit.setImageResource(R.drawable.ic_check_on_clip);
        timeSwit.setImageResource(R.drawable.ic_check_off_grey);
        setTimeLengthSp(true);

        String curAlarm = mClockAdapter.getAlarmInfo("minute");

        // The two modes exclude each other, so enabling finish mode cancels any minute alarm.
        if (!TextUtils.isEmpty(curAlarm)) {
            ClockStopAdapter.canalAlarm(mContext);
            mClockAdapter.notifyDataSetChanged();
        }


    }

    /**
     * apply() writes the flag in the background, but the in-memory preferences see the new value
     * at once.
     */
    private void setTimeLengthSp(boolean isSetLength){
        SharedPreferences.Editor editor = mContext.getSharedPreferences("clockalarm",Context.MODE_PRIVATE).edit();
        editor.putBoolean("select_timelength", isSetLength);
        editor.apply();
    }

	/**
	 * Does nothing unless finish mode is showing; otherwise it hides the time, resets the toggle,
	 * stops the length handler's messages and clears the saved flag.
	 */
	private void endFinishDownTime(){
		int visibility=tvFinishTime.getVisibility();
		if(visibility==View.VISIBLE){
			tvFinishTime.setVisibility(View.INVISIBLE);
			finishSwit.setImageResource(R.drawable.ic_check_off_grey);
			lengthHandler.removeCallbacksAndMessages(null);
			setTimeLengthSp(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items are minute counts as strings; a non-numeric item throws NumberFormatException.
		int minutes=Integer.parseInt(mClockAdapter.getItem(position));
		String curAlarm = mClockAdapter.getAlarmInfo("minute");

		// Picking the minute count that is already active returns early, so the running countdown
		// is not restarted.
		if (String.valueOf(minutes).equalsIgnoreCase(curAlarm)){
			return;
		}
		// Message 0 carries the countdown, so removing it stops the previous chain before the new
		// alarm is stored and sent.
		mHandler.removeMessages(0);
		ClockStopAdapter.canalAlarm(mContext);
		mClockAdapter.addAlarm(String.valueOf(minutes));
		Message msg = Message.obtain();
		msg.what=0;
		// The handler receives seconds, e.g. picking 15 sends arg1 = 900.
		msg.arg1 = minutes *60;
		mHandler.sendMessage(msg);
		endFinishDownTime();
		timeSwit.setImageResource(R.drawable.ic_check_off_grey);
	}
    /**
     * Called whenever the timer dialog is cancelled.
     */
    public interface onDownTimeListener{
	    void onDownTime();
    }
}
