package com.eltevik.spring.widget.component;

import android.content.Context;
import android.widget.TextView;

import com.eltevik.spring.R;

/**
 * 标题栏 of the full-page player: back leaves the page, and a finish button hands a recorded or
 * trimmed video back (the screen sets its click).
 */
public class MyTitleView extends TitleView {
    public final TextView mFinishCompress;

    public MyTitleView(Context context) {
        super(context, true, true, R.layout.dkplayer_layout_my_title_view);
        mFinishCompress = findViewById(R.id.tv_compress_finish);
    }

    /** Shows the finish button. */
    public void needPublish(boolean need) {
        mFinishCompress.setVisibility(need ? VISIBLE : GONE);
    }
}
