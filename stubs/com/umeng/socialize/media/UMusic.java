package com.umeng.socialize.media;

/**
 * Stand-in for Umeng U-Share (com.umeng.socialize), which no registry serves. No WeChat, QQ or Weibo app is installed here, so shares and sign-ins answer as such.
 * A piece of music to share: media url, click-through url, title, description and thumbnail.
 */
public class UMusic {
    private final String mMusicUrl;
    private String mTargetUrl;
    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    public UMusic(String musicUrl) {
        mMusicUrl = musicUrl;
    }

    public void setmTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
