/*
 * Holds process-wide state in static collections shared by every caller, plus string keys used
 * elsewhere for stored settings.
 */
package com.eltevik.spring.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//存储数据
public class DataManager {
    /**
     * Static, so its contents last for the whole process and are visible to all callers without an
     * instance.
     */
    public static ArrayList<String> originList = new ArrayList<>(); //源列表

    public static Map<String, String> columnMap = new HashMap<>(); //栏目列表

    public static Map<String, Boolean> managerMap = new HashMap<>(); //排序列表

    public static final String SAVE_MILLTIME = "time";

    public static final String SAVE_MINUTE = "minute";

    public static final String MINENDTIME = "min_end_time";

    //选择时长
    public static final String TIME_LENGTH = "select_timelength";
    //时钟
    public static final String TIME_STOP = "clockalarm";

    //tv
    public static Map<String, Boolean> isTvMap = new HashMap<>();

    public static final String CHANNELNAMELIST = "channel_name_list";
}
