/*
 * Binds UserHomePageActivity's root field to its fl_content FrameLayout, and unbind clears it.
 */
package com.eltevik.spring.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class UserHomePageActivity_ViewBinding implements Unbinder {
  private UserHomePageActivity target;

  public UserHomePageActivity_ViewBinding(UserHomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserHomePageActivity_ViewBinding(UserHomePageActivity target, View source) {
    this.target = target;

    // A required lookup, so binding fails when the layout has no fl_content of this type.
    target.root = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'root'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UserHomePageActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
  }
}
