/*
 * Assigns FeedBackChatActivity's title bar and fragment container fields from the views with ids
 * titlebar and fragmentContainer. It searches the window's decor view unless another root is
 * passed. A missing or wrongly typed view throws during binding. unbind nulls both fields and
 * throws IllegalStateException if it is called again after the target was cleared.
 */
package com.eltevik.spring.activities.help;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class FeedBackChatActivity_ViewBinding implements Unbinder {
  private FeedBackChatActivity target;

  public FeedBackChatActivity_ViewBinding(FeedBackChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackChatActivity_ViewBinding(FeedBackChatActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FeedBackChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.fragmentContainer = null;
  }
}
