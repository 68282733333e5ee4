/*
 * Stand-in for DKPlayer's com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory (DKPlayer is not
 * served): makes AndroidMediaPlayer decoders.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class AndroidMediaPlayerFactory extends PlayerFactory<AndroidMediaPlayer> {

    public static AndroidMediaPlayerFactory create() {
        return new AndroidMediaPlayerFactory();
    }

    @Override
    public AndroidMediaPlayer createPlayer(Context context) {
        return new AndroidMediaPlayer(context);
    }
}
