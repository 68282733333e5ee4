package com.eltevik.spring.widget.render;

import android.content.Context;

import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.render.TextureRenderView;

/**
 * Render views of the short-video pages: a portrait video fills the page (its overhang cut off), a
 * landscape one is shown whole.
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TikTokRenderView(context);
    }

    private static class TikTokRenderView extends TextureRenderView {

        TikTokRenderView(Context context) {
            super(context);
        }

        @Override
        public void setVideoSize(int videoWidth, int videoHeight) {
            setScaleType(videoHeight > videoWidth ? SCALE_CENTER_CROP : SCALE_DEFAULT);
            super.setVideoSize(videoWidth, videoHeight);
        }
    }
}
