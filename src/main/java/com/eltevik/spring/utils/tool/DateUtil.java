/*
 * Static helpers that parse, format and compare clock strings, yyyy-MM-dd or yyyyMMdd dates, and
 * epoch-millisecond timestamps. Each call creates its own SimpleDateFormat or Calendar, so no
 * formatter is shared between calls or threads. Results follow the device's default time zone. The
 * two comparison helpers catch parse errors and return 0, the same value they give for equal
 * inputs.
 */
package com.eltevik.spring.utils.tool;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String YYYY_MM_DD = "yyyyMMdd";


    /**
     * time must be "H:mm" or "HH:mm". The day of date is kept and seconds and milliseconds are
     * zeroed, so "9:05" yields 09:05:00.000 on that day. A missing ':' throws
     * ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    public static Date get(Date date, String time) {
        String values[] = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(values[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(values[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }


    public static String getFormatTime(String time) {
        // Pads a one-digit hour, so "9:30" becomes "09:30". Strings with no ':' or starting with
        // ':' are returned unchanged.
        int index = time.indexOf(":");
        if (index > 0) {
            String hour = time.substring(0, index);
            if (hour.length() <= 1)
                hour = "0" + hour;
            return hour + time.substring(index);
        } else {
            return time;
        }

    }

    public static String getWeekOfDate(Date date) {
        String[] weekDaysName = {"0", "1", "2", "3", "4", "5", "6"};

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 gives 0 for Sunday
        // through 6 for Saturday.
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (intWeek < 0)
            intWeek = 0;
        return weekDaysName[intWeek];

    }

    public static final String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        StringBuilder builder = new StringBuilder();
        // Fields are not zero-padded, so 9:05:07 becomes "9:5:7". compare_date's HH:mm parser
        // still reads the hour and minute from it and ignores the seconds.
        builder.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":").append(calendar.get(Calendar.MINUTE)).append(":").append(calendar.get(Calendar.SECOND));
        return builder.toString();
    }


    /**
     * Moves the current moment by offer_days whole days, negative for the past, and keeps the time
     * of day.
     */
    public static Date getDate(int offer_days) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.add(Calendar.DATE, offer_days);
        return calendar.getTime();

    }


    public static final boolean isLiveing(String start, String end) {
        // True when start <= now <= end by hour and minute, with both ends inclusive. All three
        // are compared within one day, so a window such as 22:00 to 02:00 never matches.
        return (compare_date(start, getCurrentTime()) <= 0 && compare_date(end, getCurrentTime()) >= 0);
    }

    /**
     * Returns 1, -1 or 0 as date1 is later than, earlier than or equal to date2 by hour and
     * minute. Unparseable input also returns 0.
     */
    public static final int compare_date(String date1, String date2) {
        DateFormat df = new SimpleDateFormat("HH:mm");
        try {
            Date dt1 = df.parse(date1);
            Date dt2 = df.parse(date2);
            if (dt1.getTime() > dt2.getTime()) {

                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {

                return -1;
            } else {

                return 0;
            }
        } catch (Exception exception) {
        }
        return 0;
    }

    public static String getCurrent() {
        // HH is the 24-hour clock, so 01:00 and 13:00 format differently.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());
        String    str = formatter.format(curDate);
        return str;
    }

    public static String getCurrents() {
        // hh is the 12-hour clock and there is no AM/PM marker, so 01 and 13 o'clock produce the
        // same text.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-hhmmss", Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());
        String    str = formatter.format(curDate);
        return str;
    }

    public static String getCurrentDate(){
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd",Locale.CHINA);
        Date curDate =  new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Returns -1, 0 or 1 by comparing the parsed day starts. A parse failure also returns 0.
     */
    public static int compareDateYMD(String date1,String date2){

        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);

        try {
            Date d1=dateFormat.parse(date1);
            Date d2=dateFormat.parse(date2);

           return Long.compare(d1.getTime(),d2.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static String getDayofweek(String date) {
        String Week = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        Date myData = null;
        try {
            myData = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(myData);
        // DAY_OF_WEEK counts Sunday as 1, which is why case 1 maps to Sunday.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                Week = "周日";
                break;
            case 2:
                Week = "周一";
                break;
            case 3:
                Week = "周二";
                break;
            case 4:
                Week = "周三";
                break;
            case 5:
                Week = "周四";
                break;
            case 6:
                Week = "周五";
                break;
            case 7:
                Week = "周六";
                break;
        }
        return Week;
    }

    public static int getMonth(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

        Date myData = null;
        try {
            myData = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(myData);

        // Calendar.MONTH is zero-based, hence + 1, so January returns 1.
        return c.get(Calendar.MONTH) + 1;
    }

    public static int getDay(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date myData = null;
        try {
            myData = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(myData);
        return c.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * Takes milliseconds. Within the same year: up to 1 minute gives "刚刚", under 60 minutes gives
     * N分钟前, and under 24 hours gives whole hours ago (150 minutes gives 2小时前). Older times, and
     * any other year, get yyyy-MM-dd HH:mm.
     */
    public static String LongFormatTime(long gtMillisecond) {
        String imDate;
        Date date = new Date();
        date.setTime(gtMillisecond);
        if (isThisYear(date)) {
            int min = minutesAgo(gtMillisecond);
            if (min < 60) {
                if (min <= 1) {
                    imDate = "刚刚";
                } else {
                    imDate = min + "分钟前";
                }
            } else if (min < 60 * 24) {
                int temHour = min / 60;
                imDate = temHour + "小时前";
            } else {
                SimpleDateFormat m_sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                imDate = m_sdf.format(date);
            }


        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            imDate = sdf1.format(date);
        }
        return imDate;
    }

    /**
     * 通过Date得到小时
     */
    private static int getHour(Date d) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(d);
        return ca.get(Calendar.HOUR_OF_DAY);
    }

    private static int minutesAgo(long timeMillis) {
        return (int) ((System.currentTimeMillis() - timeMillis) / 1000 / 60);
    }

    private static boolean isToday(Date date) {
        boolean b = false;
        Date today = new Date();

        if (date != null) {
            b = date.getYear() == today.getYear() && date.getMonth() == today.getMonth() && date.getDate() == today.getDate();
        }

        return b;
    }

    private static boolean isYesterday(Date date) {
        boolean b = false;
        Date today = new Date();

        if (date != null) {
            b = date.getYear() == today.getYear() && date.getMonth() == today.getMonth() && (date.getDate() + 1) == today.getDate();
        }
        return b;
    }

    private static boolean isThisWeek(Date date) {
        boolean b = false;
        Date today = new Date();

        if (date != null) {
            b = date.getYear() == today.getYear() && date.getMonth() == today.getMonth() &&
                    (today.getDay() - date.getDay()) < today.getDay() &&
                    (today.getDate() - date.getDate()) > 0 &&
                    (today.getDate() - date.getDate()) < 7;
        }
        return b;
    }

    private static boolean isThisYear(Date date) {
        boolean b = false;
        Date today = new Date();

        if (date != null) {
            b = date.getYear() == today.getYear();
        }
        return b;
    }

    /**
     * 返回距今天指定天数的日期，格式 yyyy-MM-dd
     *
     * @param dayOffset 相对今天的天数偏移
     * @return
     */
    public static String getSpecifiedDayBefore(int dayOffset) {
        Calendar c = Calendar.getInstance();
        Date d = new Date(System.currentTimeMillis());
        c.setTime(d);
        // The lenient Calendar rolls an out-of-range day over, so day 30 plus 5 in a 31-day month
        // becomes day 4 of the next month.
        int Specifieddate = c.get(Calendar.DATE) + dayOffset;
        c.set(Calendar.DATE, Specifieddate);
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String dateBefore = dft.format(c.getTime());
        return dateBefore;
    }

    /**
     * format:  "yyyy.MM.dd HH:mm"
     * @param time
     * @return
     */
    public static String getDate(long time){
        // DateFormat.format(Object) treats the long as epoch milliseconds.
        return  new SimpleDateFormat(("yyyy.MM.dd HH:mm"),Locale.CHINA).format(time);
    }

    /*
    This method returns the year of the time stamp.
     */
    public static   int  getYearByTimeStamp(long timestamp){

        // Takes the first four characters of the yyyy-MM-dd HH:mm:ss text, so it relies on a
        // four-digit year.
        return  Integer.parseInt(timeStampToDate(timestamp).substring(0,4));
    }

    /**
     * @param time timestamp
     * @return format:  "yyyy-MM-dd HH:mm:ss"
     */
    public static String timeStampToDate(long time) {
        java.util.Date date = new java.util.Date(time);
        String str = "yyyy-MM-dd HH:mm:ss";
        // Uses the device's default locale and time zone.
        SimpleDateFormat sd = new SimpleDateFormat(str);
        return sd.format(date);
    }

    /**
     * getDD and getMM return zero-padded two-digit strings, such as "05" and "03".
     */
    public static String getDD(long time) {
        java.util.Date date = new java.util.Date(time);
        String str = "dd";
        SimpleDateFormat sd = new SimpleDateFormat(str);
        return sd.format(date);
    }

    public static String getMM(long time) {
        java.util.Date date = new java.util.Date(time);
        String str = "MM";
        SimpleDateFormat sd = new SimpleDateFormat(str);
        return sd.format(date);
    }



}
