// Stand-in for ChannelView's com.cheng.channel.Channel (library not served).
package com.cheng.channel;

/**
 * One channel: the name shown in the editor and any object the caller keeps with it.
 */
public class Channel {

    private final String mChannelName;
    private final Object mObj;

    public Channel(String channelName, Object obj) {
        mChannelName = channelName;
        mObj = obj;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public Object getObj() {
        return mObj;
    }

    @Override
    public String toString() {
        return "Channel{" + mChannelName + ", " + mObj + "}";
    }
}
