/*
 * Wires a ColumnListAdapter.ViewHolder to one row view: the constructor looks up nine views by id
 * and stores them in the holder, failing with an error naming the field when a view is missing or
 * has the wrong type. unbind sets every field to null so the holder no longer keeps the views, and
 * it may run only once per binding.
 */
package com.eltevik.spring.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class ColumnListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ColumnListAdapter.ViewHolder target;

  public ColumnListAdapter$ViewHolder_ViewBinding(ColumnListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvColumnName = Utils.findRequiredViewAsType(source, R.id.tv_column_name, "field 'tvColumnName'", TextView.class);
    target.tvChannelHost = Utils.findRequiredViewAsType(source, R.id.tv_channel_host, "field 'tvChannelHost'", TextView.class);
    target.ivColumnTime = Utils.findRequiredViewAsType(source, R.id.iv_column_time, "field 'ivColumnTime'", ImageView.class);
    target.tvColumnTime = Utils.findRequiredViewAsType(source, R.id.tv_column_time, "field 'tvColumnTime'", TextView.class);
    target.ivColumnCollec = Utils.findRequiredViewAsType(source, R.id.iv_column_collec, "field 'ivColumnCollec'", ImageView.class);
    target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tvCollectNum'", TextView.class);
    // viewDivide is looked up as a plain View, so no type check applies to it.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.ivColumnIcon = Utils.findRequiredViewAsType(source, R.id.iv_column_icon, "field 'ivColumnIcon'", ImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ColumnListAdapter.ViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvColumnName = null;
    target.tvChannelHost = null;
    target.ivColumnTime = null;
    target.tvColumnTime = null;
    target.ivColumnCollec = null;
    target.tvCollectNum = null;
    target.viewDivide = null;
    target.ivColumnIcon = null;
    target.rlContent = null;
  }
}
