package com.eltevik.spring.widget.controller;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The standard controller as used by the full-page player (MediaPlayerActivity).
 */
public class MyStandardVideoController extends StandardVideoController {

    public MyStandardVideoController(Context context) {
        super(context);
    }

    public MyStandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
