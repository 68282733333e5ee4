/*
 * Wires the views of CommunityDetailActivity's layout into the activity's fields and routes clicks
 * on the two release buttons to onViewClicked, then undoes all of it in unbind. The constructor
 * looks up each view by id under a source view, failing if one is absent or of the wrong type, and
 * keeps the clickable views so unbind can remove their listeners. unbind may run only once; a
 * second call throws.
 */
package com.eltevik.spring.activities.commnunity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class CommunityDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CommunityDetailActivity target;

  /**
   * Kept apart from the target's field so the listener can still be cleared after that field is
   * nulled.
   */
  private View btnReleaseTopicView;

  private View btnReleaseTopView;

  public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityDetailActivity_ViewBinding(final CommunityDetailActivity target, View source) {
    this.target = target;

    target.blurIv = Utils.findRequiredViewAsType(source, R.id.blurIv, "field 'blurIv'", ImageView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.lvColumnCommunity = Utils.findRequiredViewAsType(source, R.id.lv_lazy, "field 'lvColumnCommunity'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // Looked up as a plain View first so it can take the click listener and then be cast for the
    // field; the description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.btn_release_topic, "field 'btnReleaseTopic' and method 'onViewClicked'");
    target.btnReleaseTopic = Utils.castView(view, R.id.btn_release_topic, "field 'btnReleaseTopic'", ImageView.class);
    btnReleaseTopicView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_release_top, "field 'btnReleaseTop' and method 'onViewClicked'");
    target.btnReleaseTop = Utils.castView(view, R.id.btn_release_top, "field 'btnReleaseTop'", ImageView.class);
    btnReleaseTopView = view;
    // Both buttons share onViewClicked, which receives the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multiple_status_view_small, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
    target.mFrameLayoutBottom = Utils.findRequiredViewAsType(source, R.id.fragment_bottomControl, "field 'mFrameLayoutBottom'", FrameLayout.class);
    target.ll_edit_topic = Utils.findRequiredViewAsType(source, R.id.ll_edit_topic, "field 'll_edit_topic'", LinearLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", RelativeLayout.class);
    // Bound as a plain View, so no type check is applied to this field.
    target.community_empty_view = Utils.findRequiredView(source, R.id.community_empty_view, "field 'community_empty_view'");
  }

  @Override
  public void unbind() {
    CommunityDetailActivity target = this.target;
    // Guards against a second unbind, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blurIv = null;
    target.titlebar = null;
    target.lvColumnCommunity = null;
    target.refreshLayout = null;
    target.btnReleaseTopic = null;
    target.btnReleaseTop = null;
    target.multipleStatusViewSmall = null;
    target.mFrameLayoutBottom = null;
    target.ll_edit_topic = null;
    target.empty_view = null;
    target.community_empty_view = null;

    // Removing the listeners drops the anonymous click handlers, which hold a reference to the
    // target.
    btnReleaseTopicView.setOnClickListener(null);
    btnReleaseTopicView = null;
    btnReleaseTopView.setOnClickListener(null);
    btnReleaseTopView = null;
  }
}
