/*
 * Connects ProfileEditActivity's annotated fields to views under a given root, and sends taps on
 * the seven editable rows to onViewClicked. The constructor looks up each view, casts it into the
 * target's field, and keeps the seven clickable views in its own fields. unbind later clears the
 * target's fields and removes those listeners. An instance binds once and can be unbound once; a
 * second unbind throws.
 */
package com.eltevik.spring.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class ProfileEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; being null marks the bindings as already
   * cleared.
   */
  private ProfileEditActivity target;

  /**
   * Each of these fields keeps one clicked view, so unbind can still remove its listener after the
   * target's fields are cleared.
   */
  private View view2131362883;

  private View view2131363223;

  private View view2131361979;

  private View view2131361902;

  private View view2131363241;

  private View view2131361976;

  private View view2131362346;

  @UiThread
  public ProfileEditActivity_ViewBinding(ProfileEditActivity target) {
    // Binds against the window's decor view, so the content view must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileEditActivity_ViewBinding(final ProfileEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type. A layout that drops any of these views fails at bind time rather than later.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.headerBgContainer = Utils.findRequiredViewAsType(source, R.id.headerBgContainer, "field 'headerBgContainer'", LinearLayout.class);
    target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multiple_status_view_small, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
    // Each clickable row is found once, cast into its field, kept for unbind, and given a
    // DebouncingOnClickListener that forwards to onViewClicked and filters rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.nickNameStv, "field 'nickNameStv' and method 'onViewClicked'");
    target.nickNameStv = Utils.castView(view, R.id.nickNameStv, "field 'nickNameStv'", SuperTextView.class);
    view2131362883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sexStv, "field 'sexStv' and method 'onViewClicked'");
    target.sexStv = Utils.castView(view, R.id.sexStv, "field 'sexStv'", SuperTextView.class);
    view2131363223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brithdayStv, "field 'brithdayStv' and method 'onViewClicked'");
    target.brithdayStv = Utils.castView(view, R.id.brithdayStv, "field 'brithdayStv'", SuperTextView.class);
    view2131361979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressStv, "field 'addressStv' and method 'onViewClicked'");
    target.addressStv = Utils.castView(view, R.id.addressStv, "field 'addressStv'", SuperTextView.class);
    view2131361902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signStv, "field 'signStv' and method 'onViewClicked'");
    target.signStv = Utils.castView(view, R.id.signStv, "field 'signStv'", SuperTextView.class);
    view2131363241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.briefIntroStv, "field 'briefIntroStv' and method 'onViewClicked'");
    target.briefIntroStv = Utils.castView(view, R.id.briefIntroStv, "field 'briefIntroStv'", SuperTextView.class);
    view2131361976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageHeader, "field 'imageHeader' and method 'onViewClicked'");
    target.imageHeader = Utils.castView(view, R.id.imageHeader, "field 'imageHeader'", ImageView.class);
    view2131362346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditActivity target = this.target;
    // Guards against a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the target's fields so the screen no longer holds its views after unbinding.
    target.titlebar = null;
    target.headerBgContainer = null;
    target.multipleStatusViewSmall = null;
    target.nickNameStv = null;
    target.sexStv = null;
    target.brithdayStv = null;
    target.addressStv = null;
    target.signStv = null;
    target.briefIntroStv = null;
    target.imageHeader = null;

    // Removes listeners through the kept views, because the target's fields were nulled above.
    view2131362883.setOnClickListener(null);
    view2131362883 = null;
    view2131363223.setOnClickListener(null);
    view2131363223 = null;
    view2131361979.setOnClickListener(null);
    view2131361979 = null;
    view2131361902.setOnClickListener(null);
    view2131361902 = null;
    view2131363241.setOnClickListener(null);
    view2131363241 = null;
    view2131361976.setOnClickListener(null);
    view2131361976 = null;
    view2131362346.setOnClickListener(null);
    view2131362346 = null;
  }
}
