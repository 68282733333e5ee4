package com.eltevik.spring.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.eltevik.spring.utils.blankj.ToastUtils;

public class MaxTextLengthFilter implements InputFilter {
    private int mMaxLength;

    public MaxTextLengthFilter(int max) {
        super();
        mMaxLength = max;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int dstart, int dend) {
        int keep = mMaxLength - (spanned.length() - (dend - dstart));
        int inputSize = end - start;
        if (keep < inputSize) {
            ToastUtils.showCustomeShortToast("最多只能输入" + mMaxLength + "个字");
        }
        if (keep <= 0) {
            return "";
        } else if (keep >= inputSize) {
            return null; // keep original
        } else {
            return source.subSequence(start, start + keep);
        }
    }

}
