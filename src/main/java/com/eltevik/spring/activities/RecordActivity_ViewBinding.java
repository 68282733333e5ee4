/*
 * Butter Knife binding for RecordActivity. It assigns titlebar and recordTipsView from the source
 * view and throws if either id is missing or has the wrong type. imageView is created in code, so
 * it is not bound here. unbind nulls both fields and its target.
 */
package com.eltevik.spring.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.eltevik.spring.views.RecordWithTipsView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.recordTipsView = Utils.findRequiredViewAsType(source, R.id.recordTipsView, "field 'recordTipsView'", RecordWithTipsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // Guards against a second unbind, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.titlebar = null;
    target.recordTipsView = null;
  }
}
