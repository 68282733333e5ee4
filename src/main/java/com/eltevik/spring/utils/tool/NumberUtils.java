/*
 * Rounds floats and doubles to two decimals with HALF_UP through BigDecimal, and turns counts into
 * short Chinese text using 万 (ten thousand) and 亿 (hundred million).
 */
package com.eltevik.spring.utils.tool;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {

    /**
     * 保留小数点后的两位数，如果是整数，小数点后则是两个0
     */
    public static double percentFormatDoubleTwo(float progre) {
        return getBigDecimal(progre, 2).floatValue();
    }

    public static float percentFormatFloatTwo(float progre) {
        return getBigDecimal(progre, 2).floatValue();
    }

    public static double percentFormatDoubleTwo(double progre) {
        return getBigDecimal(progre, 2).doubleValue();
    }

    private static BigDecimal getBigDecimal(float progre, int scale) {
        // new BigDecimal takes the exact binary value, so the double 2.675, which is really
        // 2.67499…, rounds to 2.67, while 0.125 rounds to 0.13.
        BigDecimal b = new BigDecimal(progre);
        return b.setScale(scale, RoundingMode.HALF_UP);
    }

    private static BigDecimal getBigDecimal(double progre, int scale) {
        BigDecimal b = new BigDecimal(progre);
        return b.setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * 例如15000转为文字描述1.5万，15200 为 1.5万
     */
    public static String getNumberFormatCharacter(long number) {

        // Units are truncated, not rounded: 15200 gives 1.52, then 1.5万, and 123456789 gives 1.2亿.
        // Negative numbers and numbers from 10^12 up are returned as plain digits.
        if (number < 10000) {
            return String.valueOf(number);
        } else if (number < 100000000) {
            return new BigDecimal(number).divide(new BigDecimal(10000)).setScale(1, BigDecimal.ROUND_DOWN).toString() + "万";
        } else if (number < 1000000000000L) {
            return new BigDecimal(number).divide(new BigDecimal(100000000)).setScale(1, BigDecimal.ROUND_DOWN).toString() + "亿";
        } else {
            return String.valueOf(number);
        }

    }

    public static String getString(int count) {
        // The bound is strict, so 10000 stays "10000" and 15000 becomes "1.50万"; the division is
        // done in float.
        if (count > 10000) {
            return new DecimalFormat("0.00").format(count * 1f / 10000) + "万";
        } else {
            return count + "";
        }
    }

    public static String getStringForPointOne(int count) {
        if (count > 10000) {
            return new DecimalFormat("0.0").format(count * 1f / 10000) + "万";
        } else {
            return count + "";
        }
    }


}
