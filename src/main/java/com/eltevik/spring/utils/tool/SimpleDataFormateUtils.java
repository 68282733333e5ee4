/*
 * Formats a Date as text with a pattern the caller gives, building a new SimpleDateFormat on each
 * call.
 */
package com.eltevik.spring.utils.tool;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 格式化时间工具类
 */

public class SimpleDataFormateUtils {
    public static String getDateByFormate(Date date, String fomate) {

        return new SimpleDateFormat(fomate).format(date);
    }

}
