/*
 * A ListView that measures itself tall enough for all its rows, for use inside a scrolling parent
 * that would otherwise give it a limited height.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewNesting extends ListView {
    public ListViewNesting(Context context) {
        super(context);
    }

    public ListViewNesting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewNesting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*
    重写onMeasure方法， 重新测量高度--高度最大
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = widthMeasureSpec;//使用原来的宽度
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);//MeasureSpec 的高两位存放模式，尺寸最多占30位，所以使用 >> 2
        // With an AT_MOST bound this large, ListView measures every row and takes their total
        // height, so all items show and the list has nothing left to scroll.
        super.onMeasure(width, height);
    }
}
