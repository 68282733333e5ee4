/*
 * Wires ActivitySubmitActivity's submit button to onViewClicked through a debouncing click
 * listener, on top of the bindings its superclass sets up. unbind detaches that listener and then
 * lets the superclass clear its own bindings.
 */
package com.eltevik.spring.activities.wonderful;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class ActivitySubmitActivity_ViewBinding extends SubmitWorkBaseActivity_ViewBinding {
  private ActivitySubmitActivity target;

  /**
   * Holds the bound button so unbind can remove its listener.
   */
  private View view7f0a00d8;

  @UiThread
  public ActivitySubmitActivity_ViewBinding(ActivitySubmitActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySubmitActivity_ViewBinding(final ActivitySubmitActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    view7f0a00d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;

    super.unbind();
  }
}
