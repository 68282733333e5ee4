/*
 * Binds a MessageSettingActivity's title bar and nine setting rows to its fields, then wires six
 * of those rows to onViewClicked through debouncing listeners. unbind clears the fields and
 * detaches the listeners, and it may run only once.
 */
package com.eltevik.spring.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.eltevik.spring.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Connects the title bar and the setting rows to the activity; six of the rows send their clicks to
 * onViewClicked. unbind undoes both.
 */
public class MessageSettingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the binding was already released.
   */
  private MessageSettingActivity target;

  /**
   * The six clickable rows, kept so unbind can remove their listeners.
   */
  private View[] clickViews;

  /**
   * Searches the whole window's decor view, so it needs the content view to be set beforehand.
   */
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageSettingActivity_ViewBinding(final MessageSettingActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    // The description mentions both the field and the click method, because this view serves both
    // roles; it only appears in the error thrown when the view is missing.
    target.messageNotifiStv = Utils.findRequiredViewAsType(source, R.id.messageNotifiStv, "field 'messageNotifiStv' and method 'onViewClicked'", SuperTextView.class);
    // mC2cStv and mNewsStv are bound as fields only and get no click listener.
    target.mC2cStv = Utils.findRequiredViewAsType(source, R.id.c2cStv, "field 'mC2cStv'", SuperTextView.class);
    target.mNewsStv = Utils.findRequiredViewAsType(source, R.id.newsStv, "field 'mNewsStv'", SuperTextView.class);
    target.commentStv = Utils.findRequiredViewAsType(source, R.id.commentStv, "field 'commentStv' and method 'onViewClicked'", SuperTextView.class);
    target.praiseStv = Utils.findRequiredViewAsType(source, R.id.praiseStv, "field 'praiseStv' and method 'onViewClicked'", SuperTextView.class);
    target.systemNotifyStv = Utils.findRequiredViewAsType(source, R.id.systemNotifyStv, "field 'systemNotifyStv' and method 'onViewClicked'", SuperTextView.class);
    target.disturbSetStv = Utils.findRequiredViewAsType(source, R.id.disturbSetStv, "field 'disturbSetStv' and method 'onViewClicked'", SuperTextView.class);
    target.blackListStv = Utils.findRequiredViewAsType(source, R.id.blackListStv, "field 'blackListStv' and method 'onViewClicked'", SuperTextView.class);
    // The rows of the @OnClick list all go to onViewClicked, which tells them apart by view id.
    clickViews = new View[]{target.messageNotifiStv, target.commentStv, target.praiseStv, target.systemNotifyStv,
        target.disturbSetStv, target.blackListStv};
    // Reuses the views already held in the fields instead of looking them up a second time.
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }
  }

  @Override
  public void unbind() {
    MessageSettingActivity target = this.target;
    // A repeated call throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.messageNotifiStv = null;
    target.mC2cStv = null;
    target.mNewsStv = null;
    target.commentStv = null;
    target.praiseStv = null;
    target.systemNotifyStv = null;
    target.disturbSetStv = null;
    target.blackListStv = null;

    // Removing the listeners releases their captured reference to the activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
