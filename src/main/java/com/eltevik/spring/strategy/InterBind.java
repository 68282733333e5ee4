/*
 * Contract for bind helpers: call init with an activity first, then bind or unBind.
 */
package com.eltevik.spring.strategy;

import android.app.Activity;

/**
 * 绑定，解绑
 */
public interface InterBind {
    void init(Activity context);

    void bind();

    void unBind(String thirdpartyid, String thirdpartytype);
}
