package com.eltevik.spring.strategy;

import android.app.Activity;

/**
 * 绑定，解绑
 */
public interface InterBind {
    void init(Activity context);

    void bind();

    /**
     * Implementations treat these as the third-party id and the third-party type.
     */
    void unBind(String userId1, String userId2);
}
