package com.eltevik.spring.widget.controller;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * Controller of the short-video pages: it has no views of its own, as each page's component
 * (ShortVideoView, ShortVideoCommonControlView) handles the taps. The pages show their own
 * mobile-data notice, so starting is never held back here.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }

    public TikTokController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }
}
