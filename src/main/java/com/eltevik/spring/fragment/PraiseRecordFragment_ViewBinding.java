/*
 * Binds PraiseRecordFragment's list, status view and refresh layout by id from the inflated view,
 * and throws at bind time if an id is missing or the view has the wrong type. unbind clears the
 * three fields once and throws if called again.
 */
package com.eltevik.spring.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PraiseRecordFragment_ViewBinding implements Unbinder {
  private PraiseRecordFragment target;

  public PraiseRecordFragment_ViewBinding(PraiseRecordFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multiple_status_view_small, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PraiseRecordFragment target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusViewSmall = null;
    target.refreshLayout = null;
  }
}
