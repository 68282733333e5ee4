package com.eltevik.spring.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GiftsGridView extends GridView {
    public GiftsGridView(Context context) {
        super(context);
    }

    public GiftsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftsGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is measured with an AT_MOST spec. The size is shifted right by 2 because
        // MeasureSpec keeps the mode in the top two bits.
        int expandSepc = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSepc);
    }
}
