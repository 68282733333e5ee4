/*
 * Binds the three views of a PlayListAdapter row holder from the inflated row view, and clears
 * them again on unbind so the holder stops referring to the row's views.
 */
package com.eltevik.spring.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class PlayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayListAdapter.ViewHolder target;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from the row layout
   * or the view has another type, so the layout must hold all three views.
   */
  public PlayListAdapter$ViewHolder_ViewBinding(PlayListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvProgramName = Utils.findRequiredViewAsType(source, R.id.tv_program_name, "field 'tvProgramName'", TextView.class);
    target.ivPlayState = Utils.findRequiredViewAsType(source, R.id.iv_play_state, "field 'ivPlayState'", ImageView.class);
    target.itemDel = Utils.findRequiredViewAsType(source, R.id.item_del, "field 'itemDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Nulling the target before the fields means a second call hits the null check and throws, not
    // a silent double clear.
    PlayListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgramName = null;
    target.ivPlayState = null;
    target.itemDel = null;
  }
}
