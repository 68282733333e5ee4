package com.eltevik.spring.widget.component;

import android.content.Context;

import com.eltevik.spring.R;

/**
 * 标题栏 of the TV players: back leaves the page, and the menu button opens the column's menu
 * through the listener.
 */
public class TvTitleView extends TitleView {

    public TvTitleView(Context context, OnMenuClickListener listener) {
        super(context, true, true, R.layout.dkplayer_layout_tv_title_view);
        findViewById(R.id.tv_more).setOnClickListener(v -> listener.onMenuClick());
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }
}
