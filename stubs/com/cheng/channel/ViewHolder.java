// Stand-in for ChannelView's com.cheng.channel.ViewHolder (library not served).
package com.cheng.channel;

import android.view.View;

/**
 * Holds the view of one channel tile; subclasses keep references to its child views.
 */
public class ViewHolder {

    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
