/*
 * Wires both option views of ChoosePickSoundTypeActivity to its single onViewClicked handler
 * through debouncing listeners, after the base binding has assigned the shared text view fields.
 * The handler picks the recording or local-sound route by view id. unbind detaches both listeners
 * and drops their references before the base unbind clears the fields, and a repeated call throws.
 */
package com.eltevik.spring.activities.wonderful;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class ChoosePickSoundTypeActivity_ViewBinding extends ChoosePickBaseActivity_ViewBinding {
  private ChoosePickSoundTypeActivity target;

  /**
   * Recording option view, kept so its listener can be detached.
   */
  private View view7f0a00fa;

  /**
   * Local-sound option view, kept for the same reason.
   */
  private View view7f0a03b1;

  @UiThread
  public ChoosePickSoundTypeActivity_ViewBinding(ChoosePickSoundTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePickSoundTypeActivity_ViewBinding(final ChoosePickSoundTypeActivity target,
      View source) {
    // The superclass constructor must run first so the fields exist before the listeners are
    // added.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.captureTv, "method 'onViewClicked'");
    view7f0a00fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.localPictureTv, "method 'onViewClicked'");
    view7f0a03b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view7f0a00fa.setOnClickListener(null);
    view7f0a00fa = null;
    view7f0a03b1.setOnClickListener(null);
    view7f0a03b1 = null;

    super.unbind();
  }
}
