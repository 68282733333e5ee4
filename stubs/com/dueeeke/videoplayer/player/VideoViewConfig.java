/*
 * Stand-in for DKPlayer's com.dueeeke.videoplayer.player.VideoViewConfig (DKPlayer is not served):
 * the global settings every VideoView starts from, set through VideoViewManager.setConfig.
 */
package com.dueeeke.videoplayer.player;

import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.render.TextureRenderViewFactory;

public class VideoViewConfig {
    public final boolean mIsEnableLog;
    public final PlayerFactory mPlayerFactory;
    public final RenderViewFactory mRenderViewFactory;

    private VideoViewConfig(Builder builder) {
        mIsEnableLog = builder.mIsEnableLog;
        mPlayerFactory = builder.mPlayerFactory != null ? builder.mPlayerFactory : AndroidMediaPlayerFactory.create();
        // The render view factory is always TextureRenderViewFactory in this stub, which has no
        // builder setter for it, unlike DKPlayer, whose builder can set one.
        mRenderViewFactory = TextureRenderViewFactory.create();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean mIsEnableLog;
        private PlayerFactory mPlayerFactory;

        /** Logs every state change of every VideoView. */
        public Builder setLogEnabled(boolean enableLog) {
            mIsEnableLog = enableLog;
            return this;
        }

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            mPlayerFactory = playerFactory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
