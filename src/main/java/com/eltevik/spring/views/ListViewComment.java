/*
 * A ListView that keeps its parent from intercepting touches while a finger is on it, so it can
 * scroll inside another scrolling container. On down it asks the parent to stop intercepting, and
 * on up or cancel it hands interception back.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListViewComment extends ListView {


    public ListViewComment(Context context) {
        super(context);

    }

    public ListViewComment(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ListViewComment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //滚动嵌套滚动
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            //手指按下
            case MotionEvent.ACTION_DOWN:
                // Set on the first touch so the parent cannot take over the gesture once it starts
                // to move.
                setParentScrollAble(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel is handled like up, so the parent regains scrolling even when the gesture is
            // aborted.
            case MotionEvent.ACTION_UP:
                setParentScrollAble(true);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // The list's own interception decision is still left to ListView.
        return super.onInterceptTouchEvent(ev);
    }

    /*
    是否把滚动事件交给父类scrollview处理
     */
    private void setParentScrollAble(boolean isScroll) {
        // The flag is inverted: letting the parent scroll means no longer disallowing its
        // interception.
        getParent().requestDisallowInterceptTouchEvent(!isScroll);
    }
}
