/*
 * Binds the avatar image and name text of a RoundPicRVAdapter holder from the inflated row view,
 * and clears both on unbind.
 */
package com.eltevik.spring.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class RoundPicRVAdapter$Holder_ViewBinding implements Unbinder {
  private RoundPicRVAdapter.Holder target;

  /**
   * Throws, naming the field, if layout_icon_name lacks either id or the view has another type.
   */
  public RoundPicRVAdapter$Holder_ViewBinding(RoundPicRVAdapter.Holder target, View source) {
    this.target = target;

    target.layoutIcon = Utils.findRequiredViewAsType(source, R.id.layout_icon, "field 'layoutIcon'", ImageView.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", TextView.class);
  }

  @Override
  public void unbind() {
    RoundPicRVAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutIcon = null;
    target.layoutName = null;
  }
}
