/*
 * Connects the three bottom-bar controls of the fragment's layout to its onClickViews handler
 * through debouncing click listeners, and keeps the views so that unbind can detach them. The
 * constructor finds each required view in the source view and sets its listener; unbind clears the
 * target and all three listeners, and a second unbind throws.
 */
package com.eltevik.spring.activities.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class C2cFragment_ViewBinding implements Unbinder {
  private C2cFragment target;

  private View praiseView;

  private View shareView;

  private View releaseCommentView;

  public C2cFragment_ViewBinding(final C2cFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_topic_detail_praise, "method 'onClickViews'");
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topic_detail_share, "method 'onClickViews'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_release_comment, "method 'onClickViews'");
    releaseCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks the binding as already cleared, which is what this check reads.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    praiseView.setOnClickListener(null);
    praiseView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    releaseCommentView.setOnClickListener(null);
    releaseCommentView = null;
  }
}
