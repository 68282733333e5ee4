/*
 * Turns times into short chat labels that get coarser with age: today, yesterday, a recent
 * weekday, the same year, then older. DateformatTime takes a Date and, for today, shows minutes
 * ago within the last hour. LongFormatTime takes seconds since the epoch and shows only the clock
 * time for today. Both call the private isThisYear, isToday, isYesterday and isThisWeek checks in
 * that order, against the current device time in the default time zone.
 */
package com.eltevik.spring.utils.tool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChatTimeUtils {

    public static String DateformatTime(Date date){
        String imDate = null;


        long timeMillis = date.getTime();

        if (isThisYear(date)) {
            SimpleDateFormat m_sdf = new SimpleDateFormat("HH:mm");
            if (isToday(date)) { // 当天
                // Traced: 30 minutes old gives "30分钟前", one minute or less gives "刚刚", and 90
                // minutes gives the HH:mm time. A future time gives a negative count and so also
                // "刚刚".
                int min = minutesAgo(timeMillis);

                if (min < 60) {
                    if (min <= 1) {
                        imDate = "刚刚";
                    } else {
                        imDate = min + "分钟前";
                    }
                } else {
                    imDate = m_sdf.format(date);
                }
            } else if (isYesterday(date)) {
                imDate = "昨天 " + m_sdf.format(date);
            } else if (isThisWeek(date)) {
                String weekStr = null;
                // Date.getDay counts Sunday as 0 through Saturday as 6, so each value selects one
                // weekday label.
                if (date.getDay() == 1) {
                    weekStr = "周一";
                }
                if (date.getDay() == 2) {
                    weekStr = "周二";
                }
                if (date.getDay() == 3) {
                    weekStr = "周三";
                }
                if (date.getDay() == 4) {
                    weekStr = "周四";
                }
                if (date.getDay() == 5) {
                    weekStr = "周五";
                }
                if (date.getDay() == 6) {
                    weekStr = "周六";
                }
                if (date.getDay() == 0) {
                    weekStr = "周日";
                }

                imDate = weekStr + " " + m_sdf.format(date);
            } else {
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm");
                imDate = sdf1.format(date);
            }
        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            imDate = sdf1.format(date);
        }

        return imDate;
    }

    /**
     * text must be decimal seconds since the epoch. Long.valueOf throws NumberFormatException for
     * anything else, including null.
     */
    public static String strLongFormatTime(String text){
        return LongFormatTime(Long.valueOf(text));
    }

    public static String LongFormatTime(long gtSeconds){
        String imDate = null;

        Date date = new Date();
        // Multiplied by 1000 because the input is in seconds and Date works in milliseconds.
        date.setTime(gtSeconds * 1000);
        if (isThisYear(date)) {
            SimpleDateFormat m_sdf = new SimpleDateFormat("HH:mm");
            if (isToday(date)) { // 当天
                imDate = m_sdf.format(date);
            } else if (isYesterday(date)) {
                imDate = "昨天 " + m_sdf.format(date);
            } else if (isThisWeek(date)) {
                String weekStr = null;
                if (date.getDay() == 1) {
                    weekStr = "周一";
                }
                if (date.getDay() == 2) {
                    weekStr = "周二";
                }
                if (date.getDay() == 3) {
                    weekStr = "周三";
                }
                if (date.getDay() == 4) {
                    weekStr = "周四";
                }
                if (date.getDay() == 5) {
                    weekStr = "周五";
                }
                if (date.getDay() == 6) {
                    weekStr = "周六";
                }
                if (date.getDay() == 0) {
                    weekStr = "周日";
                }

                imDate = weekStr + " " + m_sdf.format(date);
            } else {
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm");
                imDate = sdf1.format(date);
            }
        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            imDate = sdf1.format(date);
        }

        return imDate;
    }

    /**
     * 通过Date得到小时
     */
    private static int getHour(Date d) {
        int hour = 0;

        Calendar ca = Calendar.getInstance();
        ca.setTime(d);
        hour = ca.get(Calendar.HOUR_OF_DAY);

        return hour;
    }


    private static int minutesAgo(long timeMillis) {
        // Integer division truncates, so 119 seconds count as 1 minute.
        return (int) ((System.currentTimeMillis() - timeMillis) / 1000 / 60);
    }

    /**
     * Compares year, month and day of month using the Date getters, which follow the default time
     * zone. A null date gives false.
     */
    private static boolean isToday(Date date) {
        boolean b = false;
        Date today = new Date();

        if (date != null) {
            if (date.getYear() == today.getYear() && date.getMonth() == today.getMonth() && date.getDate() == today.getDate()) {
                b = true;
            }
        }

        return b;
    }

    /**
     * True when the year, month and day of month match those of the day before today.
     */
    private static boolean isYesterday(Date date) {
        boolean b = false;
        // Calendar handles month and year rollover, so on the first of a month this is the last
        // day of the previous month.
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.DATE, -1);
        Date yest = ca.getTime();

        if (date != null) {
            if (date.getYear() == yest.getYear() && date.getMonth() == yest.getMonth() && date.getDate() == yest.getDate()) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Requires the same year and month and a date one to six days earlier by day of month. The
     * weekday check also requires date.getDay() to be above 0. Callers test isToday and
     * isYesterday first, so in practice this covers two to six days back.
     */
    private static boolean isThisWeek(Date date) {
        boolean b = false;
        Date today = new Date();

        if (date != null) {
            // Example: today is Thursday the 10th (getDay 4) and date is Monday the 7th (getDay
            // 1). Then 4 - 1 = 3 < 4 and 10 - 7 = 3 lies in 1..6, so the result is true.
            if (date.getYear() == today.getYear() && date.getMonth() == today.getMonth() &&
                    (today.getDay() - date.getDay()) < today.getDay() &&
                    (today.getDate() - date.getDate()) > 0 &&
                    (today.getDate() - date.getDate()) < 7) {
                b = true;
            }
        }
        return b;
    }

    private static boolean isThisYear(Date date) {
        boolean b = false;
        Date today = new Date();

        if (date != null) {
            // getYear counts years since 1900 for both dates, so equal values mean the same
            // calendar year.
            if (date.getYear() == today.getYear()) {
                b = true;
            }
        }
        return b;
    }

    /**
     * @return
     * @Method getDuringDay
     * @Description 判断当前时段
     */
    public static String getDuringDay(int timeOfDay) {
        // timeOfDay is an hour. 0 to 11 give the morning label, and every other value, including
        // negatives or values over 23, gives the afternoon one.
        if (timeOfDay >= 0 && timeOfDay < 12) {
            return "上午";
        } else {
            return "下午";
        }

    }
}
