/*
 * Stand-in for DKPlayer's com.dueeeke.videoplayer.player.PlayerFactory (DKPlayer is not served):
 * makes the decoder for each playback of a VideoView.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;

public abstract class PlayerFactory<P extends AbstractPlayer> {
    public abstract P createPlayer(Context context);
}
