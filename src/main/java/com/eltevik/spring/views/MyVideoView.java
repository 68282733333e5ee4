/*
 * VideoView whose setPlayUrl passes the URL together with the header map from Constants, so
 * streams loaded through it carry those request headers.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.spring.common.Constants;

/*
* 说明：
* 播放时附带华为 CDN 请求头的视频控件
*
* */
public class MyVideoView extends VideoView {
    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calling setUrl directly on this view leaves the headers out; only this method adds them.
     */
    public void setPlayUrl(String url) {
        setUrl(url, Constants.getHuaWeiCDNHeaderMap());
    }
}
