/*
 * Binds UserBadgeActivity's annotated fields to their views and routes taps on tv_anchor_add to
 * onViewClicked through a debounced listener. unbind reverses all of it. The one-argument
 * constructor looks views up in the window's decor view, so it needs the content view to be set
 * first. Each lookup throws, naming the field in its message, when the view is missing or has the
 * wrong type.
 */
package com.eltevik.spring.activities.user_home_page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.eltevik.spring.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class UserBadgeActivity_ViewBinding implements Unbinder {
  private UserBadgeActivity target;

  /**
   * Kept so that unbind can detach the click listener after the target is cleared.
   */
  private View tvAnchorAddView;

  @UiThread
  public UserBadgeActivity_ViewBinding(UserBadgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBadgeActivity_ViewBinding(final UserBadgeActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.badgeListRecyclerView = Utils.findRequiredViewAsType(source, R.id.badgeListRecyclerView, "field 'badgeListRecyclerView'", RecyclerView.class);
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'userHeader'", CircleImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickNameTv, "field 'nickNameTv'", TextView.class);
    target.badgeDesc = Utils.findRequiredViewAsType(source, R.id.badgeDesc, "field 'badgeDesc'", TextView.class);
    target.identityListRecyclerView = Utils.findRequiredViewAsType(source, R.id.identityListRecyclerView, "field 'identityListRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_anchor_add, "field 'tvAnchorAdd' and method 'onViewClicked'");
    target.tvAnchorAdd = Utils.castView(view, R.id.tv_anchor_add, "field 'tvAnchorAdd'", TextView.class);
    tvAnchorAddView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBadgeActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.badgeListRecyclerView = null;
    target.userHeader = null;
    target.nickNameTv = null;
    target.badgeDesc = null;
    target.identityListRecyclerView = null;
    target.tvAnchorAdd = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous class.
    tvAnchorAddView.setOnClickListener(null);
    tvAnchorAddView = null;
  }
}
