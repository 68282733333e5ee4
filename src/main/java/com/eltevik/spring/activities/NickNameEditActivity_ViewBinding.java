/*
 * Binds the title bar, delete button, text field and character-count view into a
 * NickNameEditActivity, and sends delete clicks to its no-argument onViewClicked. The one-argument
 * constructor looks views up from the window's decor view. unbind nulls those fields and removes
 * the delete listener. It throws if called a second time.
 */
package com.eltevik.spring.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * <p>Description:昵称编辑页</p>
 */

public class NickNameEditActivity_ViewBinding implements Unbinder {
  private NickNameEditActivity target;

  /**
   * Kept only so unbind can detach the delete button's listener.
   */
  private View view7f090185;

  public NickNameEditActivity_ViewBinding(NickNameEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NickNameEditActivity_ViewBinding(final NickNameEditActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    view7f090185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.nickEtv = Utils.findRequiredViewAsType(source, R.id.nickEtv, "field 'nickEtv'", EditText.class);
    target.characterCount = Utils.findRequiredViewAsType(source, R.id.characterCount, "field 'characterCount'", TextView.class);
  }

  @Override
  public void unbind() {
    NickNameEditActivity target = this.target;
    // The target is checked and then cleared first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

target.titlebar = null;
    target.delete = null;
    target.nickEtv = null;
    target.characterCount = null;

    view7f090185.setOnClickListener(null);
    view7f090185 = null;
  }
}
