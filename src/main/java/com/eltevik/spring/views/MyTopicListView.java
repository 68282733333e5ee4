package com.eltevik.spring.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The topic list of the community pages. It takes part in nested scrolling, so the refresh layout
 * and collapsing headers around it follow its scrolling.
 */
public class MyTopicListView extends ListView {

    public MyTopicListView(Context context) {
        this(context, null);
    }

    public MyTopicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    public MyTopicListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }
}
