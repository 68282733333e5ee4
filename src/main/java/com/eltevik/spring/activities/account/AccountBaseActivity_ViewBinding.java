/*
 * Connects the finish and clear-code views to onViewClicked through debounced listeners and
 * detaches them on unbind. The one-argument constructor searches the window's decor view, and a
 * missing view makes findRequiredView fail during construction.
 */
package com.eltevik.spring.activities.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class AccountBaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private AccountBaseActivity target;

  private View btnBindFinishView;
  private View ivDelSmscodeView;

  public AccountBaseActivity_ViewBinding(AccountBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountBaseActivity_ViewBinding(final AccountBaseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_bind_finish, "method 'onViewClicked'");
    btnBindFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_smscode, "method 'onViewClicked'");
    ivDelSmscodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops further clicks from reaching the activity.
    btnBindFinishView.setOnClickListener(null);
    btnBindFinishView = null;
    ivDelSmscodeView.setOnClickListener(null);
    ivDelSmscodeView = null;
  }
}
