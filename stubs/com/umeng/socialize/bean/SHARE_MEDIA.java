package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng U-Share (com.umeng.socialize), which no registry serves. No WeChat, QQ or Weibo app is installed here, so shares and sign-ins answer as such.
 * The share and sign-in platforms the app uses.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
