/*
 * Formats like counts, showing values under 10000 as they are and larger ones in units of 万 with
 * one decimal.
 */
package com.eltevik.spring.utils.tool;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringFormat {

    /**
     * 获取格式化后的点赞数字符串
     *
     * @param likes 点赞数
     * @return 格式化后的点赞数字符串
     */
    public static String getVoteString(int likes) {
        if (likes <= 0) {
            return "0";
        } else if (likes < Float.valueOf(10000).intValue()) {
            return String.valueOf(likes);
        }
        // Example: 12500 gives 1.25f, and HALF_EVEN rounds it to 1.2, so "1.2万"; 10000 gives
        // "1.0万". Zero and negatives return "0".
        Float data = likes * 1.0f / 10000;
        return getBigDecimal(data, 1).doubleValue() + "万";
    }

    /**
     * 获取保留小数点后num位浮点数
     *
     * @param count 数据
     * @param num   保留小数点后num位
     * @return
     */
    private static BigDecimal getBigDecimal(Float count, int num) {
        System.out.println(count);
        BigDecimal bd = new BigDecimal(count);
        //按银行家舍入法保留num位
        return bd.setScale(num, RoundingMode.HALF_EVEN);
    }
}
