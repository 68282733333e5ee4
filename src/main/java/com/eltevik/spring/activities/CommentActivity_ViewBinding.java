/*
 * Binds the three views that `CommentActivity` uses by looking each one up by id and assigning it
 * to the activity's field. `unbind()` clears those fields again and detaches the binding.
 */
package com.eltevik.spring.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.eltevik.spring.views.WonderfulBottomView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  public CommentActivity_ViewBinding(CommentActivity target) {
    // With no explicit source, the window's decor view is the root that is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails with the quoted field description when the id is missing or
    // the view has another type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", FrameLayout.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", WonderfulBottomView.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // Unbinding twice throws, because the first call nulls `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.comment = null;
    target.bottomView = null;
  }
}
