/*
 * Binds the four views of a RadioAdapter row holder from the inflated row view, including the
 * SpeedRecyclerView that carries the channel carousel, and clears them on unbind.
 */
package com.eltevik.spring.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.eltevik.spring.views.SpeedRecyclerView;

public class RadioAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RadioAdapter.ViewHolder target;

  /**
   * Each lookup throws with the quoted field name if item_list_gallery lacks the id or the view is
   * of another type.
   */
  public RadioAdapter$ViewHolder_ViewBinding(RadioAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivRadioChannel = Utils.findRequiredViewAsType(source, R.id.iv_radio_channel, "field 'ivRadioChannel'", ImageView.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tvChannelName'", TextView.class);
    target.llChannel = Utils.findRequiredViewAsType(source, R.id.ll_channel, "field 'llChannel'", LinearLayout.class);
    target.channelRecyclerView = Utils.findRequiredViewAsType(source, R.id.channel_recyclerView, "field 'channelRecyclerView'", SpeedRecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a repeat unbind throws instead of running twice.
    RadioAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRadioChannel = null;
    target.tvChannelName = null;
    target.llChannel = null;
    target.channelRecyclerView = null;
  }
}
