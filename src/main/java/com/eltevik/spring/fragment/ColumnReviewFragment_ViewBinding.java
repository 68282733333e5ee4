/*
 * Binds ColumnReviewFragment's six view fields to views in the inflated layout, failing at bind
 * time if a required id is missing. unbind sets those fields to null and throws if it is called a
 * second time.
 */
package com.eltevik.spring.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ColumnReviewFragment_ViewBinding implements Unbinder {
  private ColumnReviewFragment target;

  @UiThread
  public ColumnReviewFragment_ViewBinding(ColumnReviewFragment target, View source) {
    this.target = target;

    // emptView and loadingView are bound as plain Views, so no type cast is checked for them; the
    // other four are checked against their declared types.
    target.emptView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptView'");
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.empty_view_desc, "field 'tvMsg'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.empty_view_tv, "field 'tvTitle'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_lazy, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnReviewFragment target = this.target;
    // target is cleared on the first unbind, so a repeat call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptView = null;
    target.tvMsg = null;
    target.tvTitle = null;
    target.loadingView = null;
    target.refreshLayout = null;
    target.mListView = null;
  }
}
