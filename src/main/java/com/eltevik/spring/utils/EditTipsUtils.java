package com.eltevik.spring.utils;

import android.view.View;

import com.eltevik.spring.utils.blankj.ToastUtils;

import java.io.UnsupportedEncodingException;

/**
 * Length hints for text inputs. Lengths are counted in GBK bytes, so a Chinese character counts
 * 2 and an ASCII character 1.
 */
public final class EditTipsUtils {

    private EditTipsUtils() {
    }

    /**
     * While typing: selects button when the text is min..max bytes long, and shows tips once the
     * text reaches max.
     */
    public static void editTips(String text, String tips, View button, int min, int max) {
        int length = byteLength(text);
        if (button != null) {
            button.setSelected(length >= min && length <= max);
        }
        if (length >= max) {
            ToastUtils.showCustomeShortToast(tips);
        }
    }

    /**
     * While typing: tells the user when the field named name has reached max bytes.
     */
    public static void editTips(String text, String name, int min, int max) {
        editTips(text, name + "已输入" + max + "个字符", null, min, max);
    }

    /**
     * Final check: true (and a toast) when the text is shorter than min or longer than max bytes.
     */
    public static boolean stringLengthTips(String text, String name, int min, int max) {
        int length = byteLength(text);
        if (length < min || length > max) {
            ToastUtils.showCustomeShortToast(name + "请输入" + min + "-" + max + "个字符");
            return true;
        }
        return false;
    }

    private static int byteLength(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return text.getBytes("gbk").length;
        } catch (UnsupportedEncodingException e) {
            return text.length();
        }
    }
}
