/*
 * Butter Knife binding for ProgramSortActivity. It finds fl_content in the source view and assigns
 * it to the activity, and it fails if the id is missing or has the wrong type. unbind clears both
 * the field and its own reference to the activity.
 */
package com.eltevik.spring.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class ProgramSortActivity_ViewBinding implements Unbinder {
  private ProgramSortActivity target;

  @UiThread
  public ProgramSortActivity_ViewBinding(ProgramSortActivity target) {
    // With no source view given, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgramSortActivity_ViewBinding(ProgramSortActivity target, View source) {
    this.target = target;

    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramSortActivity target = this.target;
    // A second unbind call throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_content = null;
  }
}
