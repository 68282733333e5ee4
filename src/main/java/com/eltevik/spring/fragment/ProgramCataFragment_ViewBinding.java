/*
 * Binds ProgramCataFragment's refresh layout and list by id from its inflated view and fails at
 * bind time if either is missing or has another type; unbind nulls both fields and may run only
 * once.
 */
package com.eltevik.spring.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ProgramCataFragment_ViewBinding implements Unbinder {
  private ProgramCataFragment target;

  public ProgramCataFragment_ViewBinding(ProgramCataFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_pro_cata, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_pro_cata, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProgramCataFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
