/*
 * Connects ColumnFragment's three annotated view fields to views found by id in the inflated
 * content, after the superclass has done its own binding. unbind clears those fields and then lets
 * the superclass clear its own.
 */
package com.eltevik.spring.activities.user_home_page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.eltevik.spring.fragment.RecyclerViewFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ColumnFragment_ViewBinding extends RecyclerViewFragment_ViewBinding {
  private ColumnFragment target;

  public ColumnFragment_ViewBinding(ColumnFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required, so a missing id or wrong view type fails with a message naming the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ColumnFragment target = this.target;
    // A second unbind on the same binding throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusViewSmall = null;
    target.refreshLayout = null;

    // The superclass is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
