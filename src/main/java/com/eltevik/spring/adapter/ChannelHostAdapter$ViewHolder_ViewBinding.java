/*
 * Connects a ChannelHostAdapter.ViewHolder to the four views of one host row, and releases them
 * again. The constructor looks each view up by id inside source and stores it in the holder's
 * matching field. unbind nulls those fields and the stored target, so it may run only once.
 */
package com.eltevik.spring.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class ChannelHostAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChannelHostAdapter.ViewHolder target;

  public ChannelHostAdapter$ViewHolder_ViewBinding(ChannelHostAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted field name appears in that error message.
    target.avatorItemHost = Utils.findRequiredViewAsType(source, R.id.avator_item_host, "field 'avatorItemHost'", ImageView.class);
    target.tvHostName = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'tvHostName'", TextView.class);
    target.tvHostSign = Utils.findRequiredViewAsType(source, R.id.tv_host_sign, "field 'tvHostSign'", TextView.class);
    target.btnHostFocuse = Utils.findRequiredViewAsType(source, R.id.btn_host_focuse, "field 'btnHostFocuse'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ChannelHostAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatorItemHost = null;
    target.tvHostName = null;
    target.tvHostSign = null;
    target.btnHostFocuse = null;
  }
}
