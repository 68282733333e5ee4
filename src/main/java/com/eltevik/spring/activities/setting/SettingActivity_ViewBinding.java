/*
 * Connects a settings screen's layout to its activity: one constructor looks up eleven views by
 * resource id, stores them in the activity's fields, and sends ten of them to the activity's
 * single onViewClicked handler. The second constructor does the work and the first passes it the
 * window's decor view as the search root. The binding keeps the activity and every clickable view
 * so that unbind can later undo each step. Call unbind at most once; a second call throws.
 */
package com.eltevik.spring.activities.setting;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.eltevik.spring.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * Each of these ten fields keeps a clickable view only so unbind can remove its listener; they
   * stay null until the constructor runs.
   */
  private View userMobileNetStvView;
  private View userMobileNetDownStvView;
  private View continuePlayStvView;
  private View timerStvView;
  private View cleaStorageStvView;
  private View messageSettingStvView;
  private View appUpdateStvView;
  private View abountMeStvView;
  private View chatRoomTextTvView;
  private View loginOutBtnView;

  /**
   * Searches the whole window, so the layout must already be set on the activity or the lookups
   * fail.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is searched for every id, so it must contain all eleven views. Each quoted
   * description appears in the error raised when an id is missing or has the wrong type.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The title bar gets no click handler, so it has no matching view field and unbind only nulls
    // it on the activity.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    // The view is looked up once and used for both the typed field and the listener. castView then
    // checks it against the field's declared type.
    view = Utils.findRequiredView(source, R.id.userMobileNetStv, "field 'userMobileNetStv' and method 'onViewClicked'");
    target.userMobileNetStv = Utils.castView(view, R.id.userMobileNetStv, "field 'userMobileNetStv'", SuperTextView.class);
    userMobileNetStvView = view;
    // Each listener calls the same target.onViewClicked with the clicked view, so that method must
    // branch on the view's id. Wrapping it in the debouncing listener holds back repeated rapid
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.userMobileNetDownStv, "field 'userMobileNetDownStv' and method 'onViewClicked'");
    target.userMobileNetDownStv = Utils.castView(view, R.id.userMobileNetDownStv, "field 'userMobileNetDownStv'", SuperTextView.class);
    userMobileNetDownStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.continuePlayStv, "field 'continuePlayStv' and method 'onViewClicked'");
    target.continuePlayStv = Utils.castView(view, R.id.continuePlayStv, "field 'continuePlayStv'", SuperTextView.class);
    continuePlayStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.timerStv, "field 'timerStv' and method 'onViewClicked'");
    target.timerStv = Utils.castView(view, R.id.timerStv, "field 'timerStv'", SuperTextView.class);
    timerStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cleaStorageStv, "field 'cleaStorageStv' and method 'onViewClicked'");
    target.cleaStorageStv = Utils.castView(view, R.id.cleaStorageStv, "field 'cleaStorageStv'", SuperTextView.class);
    cleaStorageStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageSettingStv, "field 'messageSettingStv' and method 'onViewClicked'");
    target.messageSettingStv = Utils.castView(view, R.id.messageSettingStv, "field 'messageSettingStv'", SuperTextView.class);
    messageSettingStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.appUpdateStv, "field 'appUpdateStv' and method 'onViewClicked'");
    target.appUpdateStv = Utils.castView(view, R.id.appUpdateStv, "field 'appUpdateStv'", SuperTextView.class);
    appUpdateStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The field abountMeStv is filled from the id instroductStv. A change to either name must keep
    // this pairing in step with the layout.
    view = Utils.findRequiredView(source, R.id.instroductStv, "field 'abountMeStv' and method 'onViewClicked'");
    target.abountMeStv = Utils.castView(view, R.id.instroductStv, "field 'abountMeStv'", SuperTextView.class);
    abountMeStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Likewise, chatRoomTextTv is bound to the id appSetChatRoomText.
    view = Utils.findRequiredView(source, R.id.appSetChatRoomText, "field 'chatRoomTextTv' and method 'onViewClicked'");
    target.chatRoomTextTv = Utils.castView(view, R.id.appSetChatRoomText, "field 'chatRoomTextTv'", SuperTextView.class);
    chatRoomTextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginOutBtn, "field 'loginOutBtn' and method 'onViewClicked'");
    // This is the one binding cast to AppCompatButton rather than SuperTextView, so the layout's
    // loginOutBtn must be that type.
    target.loginOutBtn = Utils.castView(view, R.id.loginOutBtn, "field 'loginOutBtn'", AppCompatButton.class);
    loginOutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the reference into a local, which keeps the activity in reach for the cleanup below
    // after the field has been cleared.
    SettingActivity target = this.target;
    // The field is null only after an earlier unbind, so a second call fails here before touching
    // any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the cleanup so that if a later step throws, this binding is
    // still treated as used.
    this.target = null;

    target.titlebar = null;
    target.userMobileNetStv = null;
    target.userMobileNetDownStv = null;
    target.continuePlayStv = null;
    target.timerStv = null;
    target.cleaStorageStv = null;
    target.messageSettingStv = null;
    target.appUpdateStv = null;
    target.abountMeStv = null;
    target.chatRoomTextTv = null;
    target.loginOutBtn = null;

    // Removing each listener drops the anonymous class's hold on the activity. The views
    // themselves may outlive the activity, so this step is what frees it. Only these ten views
    // have a listener to remove.
    userMobileNetStvView.setOnClickListener(null);
    userMobileNetStvView = null;
    userMobileNetDownStvView.setOnClickListener(null);
    userMobileNetDownStvView = null;
    continuePlayStvView.setOnClickListener(null);
    continuePlayStvView = null;
    timerStvView.setOnClickListener(null);
    timerStvView = null;
    cleaStorageStvView.setOnClickListener(null);
    cleaStorageStvView = null;
    messageSettingStvView.setOnClickListener(null);
    messageSettingStvView = null;
    appUpdateStvView.setOnClickListener(null);
    appUpdateStvView = null;
    abountMeStvView.setOnClickListener(null);
    abountMeStvView = null;
    chatRoomTextTvView.setOnClickListener(null);
    chatRoomTextTvView = null;
    loginOutBtnView.setOnClickListener(null);
    loginOutBtnView = null;
  }
}
