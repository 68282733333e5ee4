/*
 * Finds the three required text views, for the two options and the protocol link, in the source
 * view and assigns them to ChoosePickBaseActivity's fields. unbind nulls those fields and refuses
 * a second call. Subclass bindings call this constructor first and this unbind last.
 */
package com.eltevik.spring.activities.wonderful;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class ChoosePickBaseActivity_ViewBinding implements Unbinder {
  private ChoosePickBaseActivity target;

  @UiThread
  public ChoosePickBaseActivity_ViewBinding(ChoosePickBaseActivity target) {
    // The lookup root defaults to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePickBaseActivity_ViewBinding(ChoosePickBaseActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not a TextView, and the error message
    // names the field.
    target.captureTv = Utils.findRequiredViewAsType(source, R.id.captureTv, "field 'captureTv'", TextView.class);
    target.localPictureTv = Utils.findRequiredViewAsType(source, R.id.localPictureTv, "field 'localPictureTv'", TextView.class);
    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocolTv, "field 'protocolTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePickBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.captureTv = null;
    target.localPictureTv = null;
    target.protocolTv = null;
  }
}
