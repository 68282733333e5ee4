/*
 * Stand-in for DKPlayer's com.dueeeke.videoplayer.render.TextureRenderViewFactory (DKPlayer is not
 * served): the default RenderViewFactory.
 */
package com.dueeeke.videoplayer.render;

import android.content.Context;

public class TextureRenderViewFactory extends RenderViewFactory {

    public static TextureRenderViewFactory create() {
        return new TextureRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TextureRenderView(context);
    }
}
