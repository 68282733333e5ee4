/*
 * Treats null, empty and whitespace-only text as empty by trimming before Android's check.
 */
package com.eltevik.spring.utils.tool;

public class TextUtils {
    public static boolean isEmpty(CharSequence str) {
        if (android.text.TextUtils.isEmpty(str) || android.text.TextUtils.isEmpty(str.toString().trim())) {
            return true;
        }
        return false;
    }
}
