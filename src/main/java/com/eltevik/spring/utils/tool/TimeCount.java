/*
 * Runs a countdown shown on a TextView. While ticking, it disables the view and shows the whole
 * seconds left, either as a red "( n ) caption" or as seconds alone. On finish, it re-enables the
 * view and shows the finish caption, or a fixed fallback text, in blue. An optional listener gets
 * false on each tick and true at the end. The caller starts it with CountDownTimer's start().
 */
package com.eltevik.spring.utils.tool;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.application.SpringApplication;

public class TimeCount extends CountDownTimer {
    private TextView textView;
    /**
     * Set only by the second constructor; when null, both callbacks skip notifying.
     */
    private OnTimeEndInterface mOnTimeEndInterface;
    private String mCountingInfo;
    private String mCountFinishInfo;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView, String countingInfo, String countFinishInfo) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长, 和计时的时间间隔
        this.textView = textView;
        this.mCountingInfo = countingInfo;
        this.mCountFinishInfo = countFinishInfo;
    }

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView, String countingInfo, String countFinishInfo, OnTimeEndInterface onTimeEndInterface) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长, 和计时的时间间隔
        this.textView = textView;
        this.mCountingInfo = countingInfo;
        this.mCountFinishInfo = countFinishInfo;
        this.mOnTimeEndInterface = onTimeEndInterface;
    }

    @Override
    public void onFinish() {// 计时结束
        if (!TextUtils.isEmpty(mCountFinishInfo)) {
            textView.setText(mCountFinishInfo);
        } else {
            textView.setText("重新验证");
        }
        textView.setTextSize(14);
        textView.setTextColor(SpringApplication.getAppResources().getColor(R.color.bg_blue));
        textView.setEnabled(true);
        //结束
        if (mOnTimeEndInterface != null) {
            mOnTimeEndInterface.onTimeEnd(true);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时中
        // Disabling on every tick keeps the view unclickable until onFinish enables it again.
        textView.setEnabled(false);
        if (mOnTimeEndInterface != null) {
            mOnTimeEndInterface.onTimeEnd(false);
        }
        if (!TextUtils.isEmpty(mCountingInfo)) {
            // Integer division truncates, so 59999 ms left shows "( 59 ) " followed by the
            // caption.
            String time = "( " + millisUntilFinished / 1000 + " ) " + mCountingInfo;
            textView.setTextSize(14);
            textView.setText(time);
            textView.setTextColor(SpringApplication.getAppResources().getColor(R.color.bg_red));
        } else {
            // Without a caption, text size and color are left as they were.
            textView.setText(millisUntilFinished / 1000 + "秒");
        }
    }


    public interface OnTimeEndInterface {
        void onTimeEnd(boolean finished);
    }
}
