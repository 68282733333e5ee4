/*
 * Connects AboutMeActivity to its layout. The constructor finds each annotated view in the source
 * view, casts it to its field type and assigns it to the activity. It also gives the four rows
 * click listeners that all forward to onViewClicked, and keeps its own references to those four
 * views so unbind can detach the listeners later. unbind is valid only after construction and only
 * once; it nulls both the activity's fields and its own.
 */
package com.eltevik.spring.activities.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.eltevik.spring.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class AboutMeActivity_ViewBinding implements Unbinder {
  private AboutMeActivity target;

  private View abountMeStvView;
  private View protoStvView;
  private View coporationStvView;
  private View secertStvView;

  public AboutMeActivity_ViewBinding(AboutMeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AboutMeActivity_ViewBinding(final AboutMeActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    // findRequiredView throws an exception naming the field and method if the id is absent, so the
    // layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.instroductStv, "field 'abountMeStv' and method 'onViewClicked'");
    target.abountMeStv = Utils.castView(view, R.id.instroductStv, "field 'abountMeStv'", SuperTextView.class);
    abountMeStvView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. doClick then hands the tapped view
    // to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protoStv, "field 'protoStv' and method 'onViewClicked'");
    target.protoStv = Utils.castView(view, R.id.protoStv, "field 'protoStv'", SuperTextView.class);
    protoStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coporationStv, "field 'coporationStv' and method 'onViewClicked'");
    target.coporationStv = Utils.castView(view, R.id.coporationStv, "field 'coporationStv'", SuperTextView.class);
    coporationStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.secertStv, "field 'secertStv' and method 'onViewClicked'");
    target.secertStv = Utils.castView(view, R.id.secertStv, "field 'secertStv'", SuperTextView.class);
    secertStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutMeActivity target = this.target;
    // A second call finds target already null and throws, so unbinding happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.abountMeStv = null;
    target.protoStv = null;
    target.coporationStv = null;
    target.secertStv = null;

    // Removing each listener releases the anonymous listener objects that hold a reference to
    // target.
    abountMeStvView.setOnClickListener(null);
    abountMeStvView = null;
    protoStvView.setOnClickListener(null);
    protoStvView = null;
    coporationStvView.setOnClickListener(null);
    coporationStvView = null;
    secertStvView.setOnClickListener(null);
    secertStvView = null;
  }
}
