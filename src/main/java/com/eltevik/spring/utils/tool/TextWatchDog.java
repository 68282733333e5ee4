/*
 * Caps an EditText's length with a TextWatcher. After each edit that leaves the text longer than
 * the limit, it shows a toast, keeps only the first limitTextLength characters and moves the
 * cursor to the end.
 */
package com.eltevik.spring.utils.tool;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.eltevik.spring.utils.blankj.ToastUtils;

public class TextWatchDog {

    /**
     * Must be zero or more, since substring with a negative end throws.
     */
    private int limitTextLength;

    /**
     * @param limitTextLength 设置文本的最大长度
     */
    public TextWatchDog(int limitTextLength) {
        this.limitTextLength = limitTextLength;

    }

    /**
     * 开始监听这个EditView 一但里面的内容超过了设定的限制长度  则会自动截取剩余的文字
     *
     * @param editText
     */
    public void beginWatch(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int textLength = s.length();
                if (textLength > limitTextLength) {
                    ToastUtils.showCustomeShortToast("你输入的文字超过了限制");
                    // Example: with a limit of 5, pasting "abcdefg" leaves "abcde". setText fires
                    // afterTextChanged again, but the new length is within the limit, so the
                    // branch does not repeat.
                    String substring = s.toString().substring(0, Math.min(s.length(), limitTextLength));
                    editText.setText(substring);
                    //设置显示的文字的光标在文本的尾部
                    editText.setSelection(editText.getText().length());
                }


            }
        });
    }
}
