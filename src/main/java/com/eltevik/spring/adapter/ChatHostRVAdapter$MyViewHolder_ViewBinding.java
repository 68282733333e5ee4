/*
 * Connects a ChatHostRVAdapter.MyViewHolder to the avatar, name and follow-icon views of one chat
 * host item, and releases them again. The constructor assigns each field by id lookup in source;
 * unbind nulls the fields and the stored target and may run only once.
 */
package com.eltevik.spring.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.eltevik.spring.R;

public class ChatHostRVAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChatHostRVAdapter.MyViewHolder target;

  public ChatHostRVAdapter$MyViewHolder_ViewBinding(ChatHostRVAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The avatar must be a CircleImageView; a view of another class, or a missing id, makes the
    // lookup throw.
    target.hostAvatar = Utils.findRequiredViewAsType(source, R.id.host_avatar, "field 'hostAvatar'", CircleImageView.class);
    target.tvLiveHostName = Utils.findRequiredViewAsType(source, R.id.tv_live_host_name, "field 'tvLiveHostName'", TextView.class);
    target.ivLiveFocuseHost = Utils.findRequiredViewAsType(source, R.id.iv_live_focuse_host, "field 'ivLiveFocuseHost'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatHostRVAdapter.MyViewHolder target = this.target;
    // Any call after the first fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hostAvatar = null;
    target.tvLiveHostName = null;
    target.ivLiveFocuseHost = null;
  }
}
