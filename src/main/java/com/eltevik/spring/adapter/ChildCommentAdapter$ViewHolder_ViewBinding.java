/*
 * Connects a ChildCommentAdapter.ViewHolder to the text view and its enclosing layout in one reply
 * row. The constructor assigns both fields by id lookup; unbind nulls them and may run only once.
 */
package com.eltevik.spring.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class ChildCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChildCommentAdapter.ViewHolder target;

  public ChildCommentAdapter$ViewHolder_ViewBinding(ChildCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if R.id.tv_only_text is missing from source or is not a TextView.
    target.tvOnlyText = Utils.findRequiredViewAsType(source, R.id.tv_only_text, "field 'tvOnlyText'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChildCommentAdapter.ViewHolder target = this.target;
    // A repeated unbind fails here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOnlyText = null;
    target.layout = null;
  }
}
