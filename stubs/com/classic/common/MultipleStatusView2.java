// Stand-in for com.classic.common.MultipleStatusView2 (a second status view class the search screens use, from no
// published library): the same content / loading / empty / error / no-network switching as MultipleStatusView.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;

public class MultipleStatusView2 extends MultipleStatusView {

    public MultipleStatusView2(Context context) {
        super(context);
    }

    public MultipleStatusView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
