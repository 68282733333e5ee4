/*
 * Attaches CollectionColumFragment's list, status view and refresh layout fields to the views with
 * those ids in the inflated fragment view, and nulls them on unbind.
 */
package com.eltevik.spring.activities.collection;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CollectionColumFragment_ViewBinding implements Unbinder {
  private CollectionColumFragment target;

  @UiThread
  public CollectionColumFragment_ViewBinding(CollectionColumFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has a different
    // type, so a layout mismatch shows up at bind time.
    target.lvChannel = Utils.findRequiredViewAsType(source, R.id.lv_channel, "field 'lvChannel'", ListView.class);
    target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multiple_status_view_small, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionColumFragment target = this.target;
    // Unbinding twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvChannel = null;
    target.multipleStatusViewSmall = null;
    target.refreshLayout = null;
  }
}
