/*
 * Lists stop-timer choices in minutes from a string array resource and marks the running one with
 * its remaining time. The timer lives in the "clockalarm" SharedPreferences as two strings: the
 * chosen minutes and the start time in epoch milliseconds. addAlarm writes them, getAlarmInfo
 * reads them and clears them once the time has passed, and canalAlarm cancels the broadcast and
 * empties both. An empty "minute" value therefore means no timer is running.
 */
package com.eltevik.spring.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.utils.tool.Util;

import java.util.Date;

/**
 * 功能描述：设置闹钟停止列表
 */

public class ClockStopAdapter extends BaseAdapter {

    public static String ACTION = "com.spring.alarm";

    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Each entry is both the row label, with 分钟 appended, and the value compared with the stored
     * "minute" string.
     */
    private final String[] STOP_TIME;

    public ClockStopAdapter(Context context) {
        mContext = context;
        STOP_TIME = mContext.getResources().getStringArray(R.array.test_clock_times);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return STOP_TIME.length;
    }

    @Override
    public String getItem(int position) {
        return STOP_TIME[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_clock_stop, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = getItem(position);
        holder.tvTime.setText(item + "分钟");
        //通过分钟数获得剩余时间
        String minute = getAlarmInfo("minute");
        String oldTime = getAlarmInfo("time");
        Date date = new Date();
        long nowTime = date.getTime();
        if (!TextUtils.isEmpty(minute)){

            // Minutes to milliseconds, less the time already elapsed: for "30" started 10 minutes
            // ago, 1,800,000 - 600,000 = 1,200,000 ms, which is 20 minutes left.
            long remainingMillis = Long.parseLong(minute)*60*1000 - (nowTime- Long.parseLong(oldTime));
            // Only the row whose text equals the stored minutes shows the countdown and the
            // checked icon.
            holder.tvDownTime.setVisibility(item.equals(minute)? View.VISIBLE : View.INVISIBLE);
            holder.cbStopBtn.setImageResource(item.equals(minute)? R.drawable.ic_check_on_clip :R.drawable.ic_check_off_grey);
            holder.tvDownTime.setText(Util.millisToString(remainingMillis));
        }else {
            holder.tvDownTime.setVisibility(View.INVISIBLE);
            holder.cbStopBtn.setImageResource(R.drawable.ic_check_off_grey);
        }


        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.cb_stop_btn)
        ImageView cbStopBtn;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_down_time)
        TextView tvDownTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Returns "" when either stored value is missing, when the timer has run out, or when the key
     * is neither "minute" nor "time".
     */
    public String getAlarmInfo(String key){


        SharedPreferences sp = mContext.getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
        String minute=sp.getString("minute", "");
        String time= sp.getString("time", "");
        if ( TextUtils.isEmpty(minute) || TextUtils.isEmpty(time)){
            canalAlarm(mContext);
            return "";
        }

        Date date = new Date();
        long nowTime = date.getTime();
        // Positive once start plus duration lies in the past; for example, 30 minutes started 31
        // minutes ago gives 60,000.
        long diff = nowTime - Long.parseLong(time) -Integer.parseInt(minute)*60*1000;  //分钟转毫秒
        if (diff >0){
            canalAlarm(mContext);
            return "";
        }
        if ("minute".equals(key)){
            return minute;
        }else if ("time".equals(key)){
            return time;
        }
        return "";
    }

    /**
     * AlarmManager cancels alarms whose PendingIntent matches this broadcast for ACTION with
     * request code 0.
     */
    public static void canalAlarm(Context context){

        //取消相应的AlarmManager
        Intent intent1 = new Intent(ACTION);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
        if (sender != null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        }

        SharedPreferences sp = context.getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("minute", "");
        editor.putString("time", "");
        editor.apply();
    }





    /**
     * Only records the choice and the current time; nothing is scheduled here.
     */
    public void addAlarm(String minutes){

        SharedPreferences sp = mContext.getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("minute", minutes);
        Date date = new Date();
        long nowTime = date.getTime();
        editor.putString("time", nowTime + "");
        editor.apply();
    }
}
