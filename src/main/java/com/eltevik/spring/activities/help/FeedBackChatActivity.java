/*
 * Screen titled 在线客服 that only shows its layout: a title bar and a fragment container that nothing
 * here fills. Unlike the MultiStatusActivity screens, it calls setContentView itself, before
 * binding its views.
 */
package com.eltevik.spring.activities.help;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class FeedBackChatActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_chat);
        ButterKnife.bind(this);
        setTitleBar(titlebar,"在线客服");

    }


    /**
     * Loads nothing.
     */
    @Override
    protected void loadData(boolean isRefresh) {

    }
}
