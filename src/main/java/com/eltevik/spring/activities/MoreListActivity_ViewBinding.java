/*
 * Binds views from a MoreListActivity layout into the activity's fields and sends clicks on nine
 * of them to its onViewClicked(View), then undoes all of it in unbind. The constructor looks up
 * each id under a root view, casts it to TextView or LinearLayout, and stores it in the target's
 * field. For every clickable view it also keeps its own reference and attaches a debouncing click
 * listener. unbind clears the target's fields, removes those listeners, and can run only once.
 */
package com.eltevik.spring.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

/**
 * <p>Description:更多行为</p>
 */

public class MoreListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared.
   */
  private MoreListActivity target;

  /**
   * Each view7f... field keeps one clickable view only so unbind can remove its listener, since
   * the target's own fields are nulled separately.
   */
  private View view7f09035b;

  private View view7f09035f;

  private View view7f090361;

  private View view7f091283;

  private View view7f09127d;

  private View view7f090360;

  private View view7f09127c;

  private View view7f090357;

  private View view7f09125f;

  public MoreListActivity_ViewBinding(MoreListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public MoreListActivity_ViewBinding(final MoreListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, quoting the description string, and castView
    // throws when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.more_collect, "field 'moreCollect' and method 'onViewClicked'");
    target.moreCollect = Utils.castView(view, R.id.more_collect, "field 'moreCollect'", TextView.class);
    view7f09035b = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable views share this one handler, so onViewClicked has to tell them apart
        // by the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_share, "field 'moreShare' and method 'onViewClicked'");
    target.moreShare = Utils.castView(view, R.id.more_share, "field 'moreShare'", TextView.class);
    view7f09035f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_radio, "field 'moreRadio' and method 'onViewClicked'");
    target.moreRadio = Utils.castView(view, R.id.more_radio, "field 'moreRadio'", TextView.class);
    view7f090361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_introduct, "field 'moreIntroduct' and method 'onViewClicked'");
    target.moreIntroduct = Utils.castView(view, R.id.more_introduct, "field 'moreIntroduct'", TextView.class);
    view7f091283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_home, "field 'moreHome' and method 'onViewClicked'");
    target.moreHome = Utils.castView(view, R.id.more_home, "field 'moreHome'", TextView.class);
    view7f09127d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_report, "field 'moreReport' and method 'onViewClicked'");
    target.moreReport = Utils.castView(view, R.id.more_report, "field 'moreReport'", TextView.class);
    view7f090360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id and the field name differ here; the id more_accusate decides which view ends up in
    // shareLink.
    view = Utils.findRequiredView(source, R.id.more_accusate, "field 'shareLink' and method 'onViewClicked'");
    target.shareLink = Utils.castView(view, R.id.more_accusate, "field 'shareLink'", TextView.class);
    view7f09127c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_firstepage, "field 'renrenfriends' and method 'onViewClicked'");
    target.renrenfriends = Utils.castView(view, R.id.more_firstepage, "field 'renrenfriends'", TextView.class);
    view7f090357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get no listener, so no private reference is kept and unbind only nulls
    // them on the target.
    target.moreEmpty = Utils.findRequiredViewAsType(source, R.id.more_empty, "field 'moreEmpty'", TextView.class);
    target.llMorePlatform = Utils.findRequiredViewAsType(source, R.id.ll_more_platform, "field 'llMorePlatform'", LinearLayout.class);
    target.llMoreAll = Utils.findRequiredViewAsType(source, R.id.ll_more_all, "field 'llMoreAll'", LinearLayout.class);
    // Cancel is wired like the other clickable views and goes through the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.more_cancel, "field 'moreCancel' and method 'onViewClicked'");
    target.moreCancel = Utils.castView(view, R.id.more_cancel, "field 'moreCancel'", TextView.class);
    view7f09125f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreListActivity target = this.target;
    // target is read and then nulled before any cleanup, so a second unbind call throws here
    // instead of dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

// Nulling the fields stops the activity from holding the views after unbinding.
target.moreCollect = null;
    target.moreShare = null;
    target.moreRadio = null;
    target.moreIntroduct = null;
    target.moreHome = null;
    target.moreReport = null;
    target.shareLink = null;
    target.renrenfriends = null;
    target.moreEmpty = null;
    target.llMorePlatform = null;
    target.llMoreAll = null;
    target.moreCancel = null;

    // Each listener captures target, so the listeners are removed to keep the views from keeping
    // the activity reachable.
    view7f09035b.setOnClickListener(null);
    view7f09035b = null;
    view7f09035f.setOnClickListener(null);
    view7f09035f = null;
    view7f090361.setOnClickListener(null);
    view7f090361 = null;
    view7f091283.setOnClickListener(null);
    view7f091283 = null;
    view7f09127d.setOnClickListener(null);
    view7f09127d = null;
    view7f090360.setOnClickListener(null);
    view7f090360 = null;
    view7f09127c.setOnClickListener(null);
    view7f09127c = null;
    view7f090357.setOnClickListener(null);
    view7f090357 = null;
    view7f09125f.setOnClickListener(null);
    view7f09125f = null;
  }
}
