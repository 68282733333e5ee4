package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng U-Share (com.umeng.socialize), which no registry serves. No WeChat, QQ or Weibo app is installed here, so shares and sign-ins answer as such.
 * Outcome of a share; called on the main thread.
 */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
