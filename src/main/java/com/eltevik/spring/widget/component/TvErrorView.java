package com.eltevik.spring.widget.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 错误界面 of the TV players: an ErrorView that tells of the broken signal.
 */
public class TvErrorView extends ErrorView {

    public TvErrorView(Context context) {
        this(context, null);
    }

    public TvErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMessage.setText("信号中断，请检查网络后重试");
    }
}
