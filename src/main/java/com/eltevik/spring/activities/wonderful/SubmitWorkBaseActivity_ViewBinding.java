/*
 * Connects SubmitWorkBaseActivity's content frame, submit button and agreement text view from the
 * layout, routes button clicks to onViewClicked, and clears all of them on unbind.
 */
package com.eltevik.spring.activities.wonderful;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class SubmitWorkBaseActivity_ViewBinding implements Unbinder {
  private SubmitWorkBaseActivity target;

  private View btnView;

  public SubmitWorkBaseActivity_ViewBinding(SubmitWorkBaseActivity target) {
    // Without a source view, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitWorkBaseActivity_ViewBinding(final SubmitWorkBaseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing, and the error message names the field.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    // A button click calls the no-argument onViewClicked, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocolTv, "field 'protocolTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SubmitWorkBaseActivity target = this.target;
    // Unbinding twice throws. target is read into a local first so the fields can still be cleared
    // after this.target is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.btn = null;
    target.protocolTv = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
