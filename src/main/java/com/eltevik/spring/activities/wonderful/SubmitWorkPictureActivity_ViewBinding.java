/*
 * Connects the submit button to SubmitWorkPictureActivity.onViewClicked through a debouncing click
 * listener, on top of the bindings the superclass constructor sets up. unbind removes the listener
 * and clears the target, and a second unbind throws IllegalStateException.
 */
package com.eltevik.spring.activities.wonderful;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class SubmitWorkPictureActivity_ViewBinding extends SubmitWorkBaseActivity_ViewBinding {
  private SubmitWorkPictureActivity target;

  private View btnView;

  public SubmitWorkPictureActivity_ViewBinding(SubmitWorkPictureActivity target) {
    // Uses the window's decor view as the root for the button lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitWorkPictureActivity_ViewBinding(final SubmitWorkPictureActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with a message naming onViewClicked if the layout has no view with the btn id.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnView.setOnClickListener(null);
    btnView = null;

    super.unbind();
  }
}
