/*
 * Binds ChannelHostFragment's grid field to the gv_host view and clears it in unbind, which throws
 * IllegalStateException if called a second time.
 */
package com.eltevik.spring.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class ChannelHostFragment_ViewBinding implements Unbinder {
  private ChannelHostFragment target;

  public ChannelHostFragment_ViewBinding(ChannelHostFragment target, View source) {
    this.target = target;

    // Throws if gv_host is missing or is not a GridView; the string names the field in that error.
    target.gvHost = Utils.findRequiredViewAsType(source, R.id.gv_host, "field 'gvHost'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelHostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvHost = null;
  }
}
