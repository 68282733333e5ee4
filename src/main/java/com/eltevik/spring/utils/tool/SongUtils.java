/*
 * Turns song durations into minute:second text.
 */
package com.eltevik.spring.utils.tool;

import android.util.Log;

public class SongUtils {

    /**
     * 将歌曲的总时长转变成规范格式
     */
    public static String getDuration(long totalDuration) {
        String duration = "";
        int min = (int) (totalDuration / (1000 * 60));
        // Input is in milliseconds and partial seconds are dropped: 125000 gives min 2 and sec 5,
        // so "2:05". Minutes are not capped, so 3723000 gives "62:03".
        int sec = (int) (totalDuration % (1 * 60 * 1000) / 1000);

        //如果秒小于10，就补0
        duration += min + (sec < 10 ? ":0" : ":") + sec;
        return duration;
    }

    /**
     * 将歌曲的总时长转变成规范格式
     */
    public static String getDuration1(long totalDuration) {
        int min = (int) (totalDuration / (1000 * 60));
        long rest = totalDuration % (60 * 1000);
        int sec = (int) (rest / 1000);
        //不足一秒的部分按一秒计
        if (rest % 1000 > 0) {
            sec++;
        }
        if (sec == 60) {
            min++;
            sec = 0;
        }

        //如果秒小于10，就补0
        String separator = sec < 10 ? ":0" : ":";
        Log.d("地点:", "getDuration1: " + separator);
        return min + separator + sec;
    }

    /* 将秒值转换为 02:30格式*/
    public static String getDurationSecod(int length) {
        int seconds = length % 60;
        int min = length / 60;
        // Input is in seconds: 150 gives "02:30", and 3725 gives "62:05".
        return  (min < 10 ?  "0"+min :  min+"")  + (seconds < 10 ? ":0" : ":") + seconds;
    }
}
