/*
 * Connects three views of `VoteProductFragment` to its fields by resource id and clears them again
 * on unbind.
 */
package com.eltevik.spring.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the target fragment between bind and unbind; a null target marks the bindings as released.
 */
public class VoteProductFragment_ViewBinding implements Unbinder {
  private VoteProductFragment target;

  public VoteProductFragment_ViewBinding(VoteProductFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist in `source` with the expected type, and the quoted
    // field name is used in the error if it doesn't.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multiple_status_view_small, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VoteProductFragment target = this.target;
    // A second `unbind` call fails here, because the target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusViewSmall = null;
    target.refreshLayout = null;
  }
}
