/*
 * Reuses VodControlView unchanged for TV replays, so both share one layout and behaviour.
 */
package com.eltevik.spring.widget.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 点播控制条 of the TV column replays.
 */
public class TvVodControlView extends VodControlView {

    public TvVodControlView(Context context) {
        super(context);
    }

    public TvVodControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
