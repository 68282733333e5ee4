package com.eltevik.spring.utils.tool;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class ColorUtils {

    /**
     * Only the last character turns red. Empty text gives a span start of -1, which setSpan
     * rejects.
     */
    public static void setNecessaryTextColor(TextView tv){
        //将最后一个字符设为红色
        CharSequence text = tv.getText();
        SpannableString textSpan = new SpannableString(text);
        textSpan.setSpan(new ForegroundColorSpan(Color.RED), text.length() - 1 , text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(textSpan);
    }
}
