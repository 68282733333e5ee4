// Stand-in for ChannelView's com.cheng.channel.adapter.BaseStyleAdapter (library not served).
package com.cheng.channel.adapter;

import android.view.ViewGroup;

import com.cheng.channel.Channel;
import com.cheng.channel.ViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Supplies the editor's data and the look of its tiles. The first group of
 * {@link #getChannelData()} is "my channels"; later groups are the other channels.
 */
public abstract class BaseStyleAdapter<VH extends ViewHolder> {

    public abstract LinkedHashMap<String, List<Channel>> getChannelData();

    /** Makes the tile for the channel called channelName. */
    public abstract VH createStyleView(ViewGroup parent, String channelName);

    /** My channel while not editing. */
    public void setNormalStyle(VH viewHolder) {
    }

    /** One of the first fixed-count channels while editing; it cannot be moved. */
    public void setFixedStyle(VH viewHolder) {
    }

    /** A movable channel of mine while editing. */
    public void setEditStyle(VH viewHolder) {
    }

    /** A movable channel of mine that is being pressed while editing. */
    public void setFocusedStyle(VH viewHolder) {
    }

    /** A channel in one of the other groups. */
    public void setOtherChannelStyle(VH viewHolder) {
    }
}
