/*
 * Binds a ColumnCommunityFragment's views from an inflated layout and routes clicks on its two
 * release buttons to the fragment's onViewClicked. The constructor looks up each required view by
 * id and assigns it into the target's fields. It also keeps the two clickable views so that unbind
 * can detach their listeners. unbind clears all of these references and may be called only once.
 */
package com.eltevik.spring.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ColumnCommunityFragment_ViewBinding implements Unbinder {
  private ColumnCommunityFragment target;

  /**
   * Held only so unbind can remove the click listener from the btn_release_top view; view7f0a00e5
   * does the same for btn_release_topic.
   */
  private View view7f0a00e4;

  private View view7f0a00e5;

  @UiThread
  public ColumnCommunityFragment_ViewBinding(final ColumnCommunityFragment target, View source) {
    this.target = target;

    View view;
    target.emptyViewTv = Utils.findRequiredViewAsType(source, R.id.empty_view_tv, "field 'emptyViewTv'", TextView.class);
    target.emptyViewDesc = Utils.findRequiredViewAsType(source, R.id.empty_view_desc, "field 'emptyViewDesc'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'rlEmpty'", RelativeLayout.class);
    target.rlCommunityLive = Utils.findRequiredViewAsType(source, R.id.rl_community_live, "field 'rlCommunityLive'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lvColumnCommunity = Utils.findRequiredViewAsType(source, R.id.lv_lazy, "field 'lvColumnCommunity'", ListView.class);
    // Looked up as a plain View first so that the same instance can be cast into the field and
    // also receive the listener.
    view = Utils.findRequiredView(source, R.id.btn_release_top, "field 'btnReleaseTop' and method 'onViewClicked'");
    target.btnReleaseTop = Utils.castView(view, R.id.btn_release_top, "field 'btnReleaseTop'", ImageView.class);
    view7f0a00e4 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick; both buttons
    // forward to the same onViewClicked, passing the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_release_topic, "field 'btnReleaseTopic' and method 'onViewClicked'");
    target.btnReleaseTopic = Utils.castView(view, R.id.btn_release_topic, "field 'btnReleaseTopic'", ImageView.class);
    view7f0a00e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnCommunityFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyViewTv = null;
    target.emptyViewDesc = null;
    target.rlEmpty = null;
    target.rlCommunityLive = null;
    target.refreshLayout = null;
    target.lvColumnCommunity = null;
    target.btnReleaseTop = null;
    target.btnReleaseTopic = null;

    // Removing the listeners means the views no longer hold a path back to the fragment.
    view7f0a00e4.setOnClickListener(null);
    view7f0a00e4 = null;
    view7f0a00e5.setOnClickListener(null);
    view7f0a00e5 = null;
  }
}
