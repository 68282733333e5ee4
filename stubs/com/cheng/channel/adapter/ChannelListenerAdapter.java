// Stand-in for ChannelView's com.cheng.channel.adapter.ChannelListenerAdapter (library not served).
package com.cheng.channel.adapter;

import com.cheng.channel.Channel;

import java.util.List;

/**
 * Editor callbacks, all empty here so callers override the ones they need.
 */
public class ChannelListenerAdapter {

    /** A channel of mine was tapped while not editing. */
    public void channelItemClick(int position, Channel channel) {
    }

    /** Editing started (edit button or long press). */
    public void channelEditStart() {
    }

    /** A channel of mine was tapped while editing; movable ones then move to the other channels. */
    public void channelEditStateItemClick(int position, Channel channel) {
    }

    /** Editing finished with my channels in their new order. */
    public void channelEditFinish(List<Channel> channelList) {
    }
}
