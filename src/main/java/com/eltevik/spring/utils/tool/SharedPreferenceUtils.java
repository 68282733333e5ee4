/*
 * Saves and reads SharedPreferences values, picking the storage form from the runtime class of the
 * value or default: Integer, Boolean, String, Float and Long use the matching typed entry, and any
 * other object is stored as Gson JSON text. Lists are saved as one JSON array string and read back
 * element by element into a class the caller gives. A key must be read with the same kind of value
 * it was written with, since that class decides which accessor runs.
 */
package com.eltevik.spring.utils.tool;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe sharePrefrence 工具类
 * sp name 常量区
 */
public class SharedPreferenceUtils {

    /**
     * 获取栏目list sp name
     */
    public final static String COLUMN_LIST = "column_list";

    /**
     * 获取电台节目栏目更新sp name
     */
    public final static String UPDATE_PROGRAM_LIST = "update_program_list";

    public final static String PLAY_CURRENT_MEDIA_FINISH = "play_current_media_finish";

    /**
     * 获取电台 sp  name
     */
    public final static String RADIO_SP = "radio_sp";

    /**
     * 获取电台list name
     */
    public final static String HOME_TAB_LIST = "home_tab_list";
    public final static String HOME_BOTTOM_TAB_LIST = "home_bottom_tab_list";

    /**
     * 第一次请求不更新UI
     * 获取电台list name
     */
    public final static String HOME_TAB_FIRST_REQUEST = "home_tab_first_request";

    /**
     * 获取home tab 未选中情况下的list
     * 获取电台list name
     */
    public final static String HOME_TAB_OTHER_LIST = "home_tab_other_list";

    public final static String UPDATE_RADIO_LIST = "update_radio_list";

    public final static String COMMON_SEARCH_HIS = "common_search_hislist";

    public final static String COMMON_SEARCH_LIST_KEY = "common_search_list_key";
    public final static String COMMON_SEARCH_LIST_POS = "common_search_list_pos";

    public static final String HOST_TOPIC_NUM_TIMETEMP = "host_topic_num_timetemp";
    /**
     * 获取祈颐主题类型
     */
    public static final String QI_YI_THEME_TYPE = "qi_yi_theme_type";
    /**
     * 获取个性设置拓展区域tablist
     */
    public static final String CHANNEL_NAME_LIST = "channel_name_list";

    /**
     * 通用sp name
     */
    public static final String COMMON_SP = "common_sp";
    /**
     * 通用搜索关键词传的
     */
    public static final String COMMON_SEARCH_HIS_KEY = "common_search_hiskey";
    /**
     * 消息列表的顶部list
     */

    public final static String MESSAGE_TOP_LIST = "message_top_list";
    /**
     * 消息列表的总数
     */

    public final static String MESSAGE_NUM = "message_num";

    public final static String LAST_COLUMN_UPDATE_DATE = "last_column_update_date";

    /**
     * 写入数据
     *
     * @param sp
     * @param key
     * @param data
     * @return
     */
    public static boolean putData(SharedPreferences sp, String key, Object data) {

        // data must be non-null, because getClass runs outside the try and a null throws a
        // NullPointerException to the caller. The switch matches the simple class name, so
        // putData(sp, "k", 5) goes to putInt.
        SharedPreferences.Editor spEditor = sp.edit();
        String type = data.getClass().getSimpleName();
        boolean isSuccess = true;
        try {
            switch (type) {
                case "Integer":
                    spEditor.putInt(key, (Integer) data);
                    break;
                case "Boolean":
                    spEditor.putBoolean(key, (boolean) data);
                    break;
                case "String":
                    spEditor.putString(key, (String) data);
                    break;
                case "Float":
                    spEditor.putFloat(key, (Float) data);
                    break;
                case "Long":
                    spEditor.putLong(key, (Long) data);
                    break;
                default:
                    // Any other type, including Double or a bean, is stored as JSON text: 1.5 as a
                    // Double becomes the string "1.5", readable again only through getData with a
                    // Double default.
                    Gson gson = new Gson();
                    spEditor.putString(key, gson.toJson(data));
                    break;

            }
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        // apply runs even after an exception; the editor then holds no new value for key, so the
        // stored value stays as it was and false is returned. apply updates memory at once and
        // writes to disk in the background.
        spEditor.apply();
        return isSuccess;
    }

    /**
     * 返回相应的数据
     *
     * @param sp
     * @param key
     * @param defValue
     * @return
     */
    public static Object getData(SharedPreferences sp, String key, Object defValue) {
        // defValue must be non-null for the same reason as data above, and its class alone picks
        // the accessor.
        Object rData = defValue;
        //判断默认值的类型,然后从sp中取出相应类型的值
        String type = defValue.getClass().getSimpleName();
        // A typed getter throws ClassCastException when the key holds another type; the catch then
        // returns null rather than defValue, so callers must handle null.
        try {
            switch (type) {
                case "Integer":
                    rData = sp.getInt(key, (Integer) defValue);
                    break;
                case "Boolean":
                    rData = sp.getBoolean(key, (Boolean) defValue);
                    break;
                case "String":
                    rData = sp.getString(key, (String) defValue);
                    break;
                case "Float":
                    rData = sp.getFloat(key, (Float) defValue);
                    break;
                case "Long":
                    rData = sp.getLong(key, (Long) defValue);
                    break;

                default:
                    Gson gson = new Gson();
                    // A missing key or empty text keeps defValue. Otherwise the JSON is decoded
                    // into defValue's runtime class, e.g. a default of 0.0 turns stored "1.5" into
                    // 1.5.
                    String gsonStr = sp.getString(key, "");
                    if (!gsonStr.equals("") && gsonStr.length() > 0) {
                        rData = gson.fromJson(gsonStr, (Class<Object>) defValue.getClass());
                    }
                    break;
            }
        } catch (Exception e) {
            rData = null;
            e.printStackTrace();
        }

        return rData;
    }

    /**
     * 保存List
     *
     * @param key  key
     * @param list list
     * @param <T>  泛型
     * @return 是否保存正常
     */
    public static <T> boolean putListData(SharedPreferences sp, String key, List<T> list) {
        SharedPreferences.Editor spEditor = sp.edit();
        boolean isSuccess = true;
        // A null list writes nothing and returns false.
        if (list == null) {
            return false;
        }

        JsonArray jArray = new JsonArray();
        // An empty list still overwrites the key with "[]", so getListData later returns an empty
        // list, but the result here is false.
        if (list.size() <= 0) {
            spEditor.putString(key, jArray.toString());
            spEditor.apply();
            return false;
        }
        // The first element alone decides the branch and must be non-null, as getClass runs
        // outside the try. A later element of another class fails its cast: for [1, "a"] the
        // branch is Integer, casting "a" throws, the catch returns false and the key is not
        // written.
        String type = list.get(0).getClass().getSimpleName();
        try {
            //判断list中的类型，然后往jarray中添加元素
            switch (type) {
                case "Integer":
                    for (int i = 0; i < list.size(); i++) jArray.add((Integer) list.get(i));
                    break;
                case "Boolean":
                    for (int i = 0; i < list.size(); i++) jArray.add((Boolean) list.get(i));
                    break;
                case "String":
                    for (int i = 0; i < list.size(); i++) jArray.add((String) list.get(i));
                    break;
                case "Float":
                    for (int i = 0; i < list.size(); i++) jArray.add((Float) list.get(i));
                    break;
                case "Long":
                    for (int i = 0; i < list.size(); i++) jArray.add((Long) list.get(i));
                    break;

                default:
                    Gson gson = new Gson();
                    // Each element becomes a Gson tree, so a list of beans is saved as an array of
                    // JSON objects.
                    for (int i = 0; i < list.size(); i++) jArray.add(gson.toJsonTree(list.get(i)));

                    break;
            }
            // Written only after every element was added, so a failure leaves the old value in
            // place.
            spEditor.putString(key, jArray.toString());
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        spEditor.apply();
        return isSuccess;
    }

    /**
     * 返回list
     *
     * @param key
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<T> getListData(SharedPreferences sp, String key, Class<T> cls) {

        List<T> list = new ArrayList<>();
        // A missing or empty key gives an empty list, never null.
        String gsonString = sp.getString(key, "");
        if (!gsonString.equals("") && gsonString.length() > 0) {
            Gson gson = new Gson();
            // The stored text must be a JSON array; getAsJsonArray throws for any other JSON, and
            // nothing here catches it.
            JsonArray jArray = new JsonParser().parse(gsonString).getAsJsonArray();
            for (JsonElement obj : jArray) {
                // Each element is decoded into cls, so "[1,2]" read with Integer.class gives 1 and
                // 2.
                list.add(gson.fromJson(obj, cls));
            }

        }
        return list;
    }
}
