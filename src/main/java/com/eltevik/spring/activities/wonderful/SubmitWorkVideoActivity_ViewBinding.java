/*
 * Wires SubmitWorkVideoActivity's submit button to onViewClicked on top of the base class
 * bindings.
 */
package com.eltevik.spring.activities.wonderful;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class SubmitWorkVideoActivity_ViewBinding extends SubmitWorkBaseActivity_ViewBinding {
  private SubmitWorkVideoActivity target;

  private View btnView;

  public SubmitWorkVideoActivity_ViewBinding(SubmitWorkVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubmitWorkVideoActivity_ViewBinding(final SubmitWorkVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked is not started twice for
    // one quick double press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener is removed before the base class unbinds its own views.
    btnView.setOnClickListener(null);
    btnView = null;

    super.unbind();
  }
}
