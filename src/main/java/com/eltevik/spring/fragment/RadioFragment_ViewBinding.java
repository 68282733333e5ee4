/*
 * Looks up seven views of RadioFragment's layout by id and stores them in the fragment's fields,
 * then clears those fields on unbind so the fragment keeps no references to a destroyed view
 * hierarchy.
 */
package com.eltevik.spring.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RadioFragment_ViewBinding implements Unbinder {
  private RadioFragment target;

  public RadioFragment_ViewBinding(RadioFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source, so the
    // layout must contain every one of these ids; findRequiredViewAsType also checks the view's
    // class.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.empty_view_desc, "field 'tvMsg'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.empty_view_tv, "field 'tvTitle'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_lazy, "field 'mListView'", ListView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view_small, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    RadioFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws here
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.tvMsg = null;
    target.tvTitle = null;
    target.loadingView = null;
    target.refreshLayout = null;
    target.mListView = null;
    target.multipleStatusView = null;
  }
}
