/*
 * Process-wide singleton that stores play settings in SPUtils preferences: the current and the
 * first play-order flags (default true) and an int play type (default 0). Every read goes to the
 * preferences, so the instance caches nothing.
 */
package com.eltevik.spring.mediaplayer;

import com.eltevik.spring.utils.blankj.SPUtils;

/**
 * 媒体播放控制器
 */
class MediaPlayController {

    private static MediaPlayController mInstance;

    private MediaPlayController() {

    }

    /**
     * The instance is created lazily while holding the class lock.
     */
    public static MediaPlayController getInstance() {
        synchronized (MediaPlayController.class) {
            if (mInstance == null) {
                mInstance = new MediaPlayController();
            }
        }
        return mInstance;
    }

    /**
     * Writes both keys, so lastCompareWithFirstOrder returns true until setPlayOrder stores a
     * different value.
     */
    public void setFirstPlayOrder(boolean playRiseOrder) {
        SPUtils.getInstance().put("firstPlayOrder", playRiseOrder);
        setPlayOrder(playRiseOrder);
    }

    public void setPlayOrder(boolean playRiseOrder) {
        SPUtils.getInstance().put("playOrder", playRiseOrder);
    }

    public boolean lastCompareWithFirstOrder() {
        return isPlayRiseOrder() == isFirstPlayRiseOrder();
    }

    public boolean isPlayRiseOrder() {
        return SPUtils.getInstance().getBoolean("playOrder", true);
    }

    public boolean isFirstPlayRiseOrder() {
        return SPUtils.getInstance().getBoolean("firstPlayOrder", true);
    }

    public int getPlayType() {
        return SPUtils.getInstance().getInt("playType", 0);
    }

    public void setPlayType(int playType) {
        SPUtils.getInstance().put("playType", playType);
    }

}
