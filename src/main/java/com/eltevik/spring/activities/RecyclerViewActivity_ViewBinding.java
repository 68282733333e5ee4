/*
 * Butter Knife binding for RecyclerViewActivity. It looks up six views in the source view and
 * assigns them to the activity's fields: the title bar, the list, the status view, the refresh
 * layout, and the top and bottom containers. Each lookup throws if its id is missing or the view
 * has the wrong type, so the layout must contain all six. llBg is not handled here, which is why
 * the activity looks it up itself. unbind releases all of these references once.
 */
package com.eltevik.spring.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class RecyclerViewActivity_ViewBinding implements Unbinder {
  private RecyclerViewActivity target;

  @UiThread
  public RecyclerViewActivity_ViewBinding(RecyclerViewActivity target) {
    // Without an explicit source view, the decor view of the activity's window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecyclerViewActivity_ViewBinding(RecyclerViewActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field name string only appears in the exception message when the view is missing.
    target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multiple_status_view_small, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewActivity target = this.target;
    // Throws on a repeated unbind, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the activity no longer holds its views after unbinding.
    target.titlebar = null;
    target.recyclerView = null;
    target.multipleStatusViewSmall = null;
    target.refreshLayout = null;
    target.topLayout = null;
    target.bottomLayout = null;
  }
}
