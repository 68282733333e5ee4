/*
 * Fills the four rows of AccountSettingActivity from the given root view and clears them on
 * unbind. The one-argument constructor uses the window's decor view as that root. Each lookup also
 * checks the view's type, so a missing or mismatched row fails during construction.
 */
package com.eltevik.spring.activities.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.eltevik.spring.R;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  private AccountSettingActivity target;

  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSettingActivity_ViewBinding(AccountSettingActivity target, View source) {
    this.target = target;

    target.stv1 = Utils.findRequiredViewAsType(source, R.id.stv1, "field 'stv1'", SuperTextView.class);
    target.stv2 = Utils.findRequiredViewAsType(source, R.id.stv2, "field 'stv2'", SuperTextView.class);
    target.stv3 = Utils.findRequiredViewAsType(source, R.id.stv3, "field 'stv3'", SuperTextView.class);
    target.stv4 = Utils.findRequiredViewAsType(source, R.id.stv4, "field 'stv4'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    AccountSettingActivity target = this.target;
    // Unbinding twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the rows drops the activity's references to the views.
    target.stv1 = null;
    target.stv2 = null;
    target.stv3 = null;
    target.stv4 = null;
  }
}
