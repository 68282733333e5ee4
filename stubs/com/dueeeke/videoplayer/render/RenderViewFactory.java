/*
 * Stand-in for DKPlayer's com.dueeeke.videoplayer.render.RenderViewFactory (DKPlayer is not
 * served): makes the render view of each playback.
 */
package com.dueeeke.videoplayer.render;

import android.content.Context;

public abstract class RenderViewFactory {
    public abstract IRenderView createRenderView(Context context);
}
