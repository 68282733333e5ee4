/*
 * Input filter that caps a text field at mMax characters. Once the field is full, it shows a toast
 * with the title and mMaxByte; a longer insert is truncated without splitting a surrogate pair.
 */
package com.eltevik.spring.interfaces;

import android.text.InputFilter;
import android.text.Spanned;

import com.eltevik.spring.utils.blankj.ToastUtils;

public class MyLengthFilter implements InputFilter {
    private static final String TAG = "MyLengthFilter";
    private final int mMax;// 允许输入的最大字符数
    private final int mMaxByte; //用户看到的输入上限
    private final String mTitle;


    public MyLengthFilter(int max, int maxByte, String title) {
        mMax = max;
        mMaxByte = maxByte;
        mTitle = title;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the length of dest that survives the edit. Example: mMax 10, dest length 8, no
        // selection and a 5-char paste give remaining 2, so the first 2 chars are kept, or only 1
        // if the second is a high surrogate.
        int keep = dest.length() - (dend - dstart);
        int remaining = mMax - keep;
        if (remaining <= 0) {//已经达到了上限，无法再输入
            ToastUtils.showCustomeShortToast(mTitle + "不能超过" + mMaxByte + "个字符");
            return "";
        } else if (remaining >= end - start) {
            // Returning null accepts the source unchanged, while "" rejects it.
            return null;
        } else {//超过了上限，但是可以输一部分
            int i = start + remaining;
            char c = source.charAt(i - 1);
            //检测最后一个字符是否为High-Surrogate。
            if (Character.isHighSurrogate(c)) {
                --i;
                if (i == start) {
                    return "";
                }
            }
            return source.subSequence(start, i);
        }
    }

    public int getMax() {
        return mMax;
    }
}
