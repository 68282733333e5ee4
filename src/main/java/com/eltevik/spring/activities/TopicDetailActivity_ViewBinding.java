/*
 * Looks up the topic detail screen's views under a root view, stores them in the activity's
 * fields, and sends clicks on five of them to the activity's single onViewClicked handler. The
 * constructor must run after the layout is in place, because each required lookup fails when its
 * id is absent. unbind undoes this: it clears the activity fields, detaches the five listeners and
 * drops the held views. It can run only once per binding.
 */
package com.eltevik.spring.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private TopicDetailActivity target;

  /**
   * Back icon view, kept so unbind can remove its click listener.
   */
  private View view7f0a0266;

  /**
   * Confirm button view, kept for listener removal in unbind.
   */
  private View view7f0a00e7;

  /**
   * Comment-release text view, kept for listener removal in unbind.
   */
  private View view7f0a02f0;

  /**
   * Praise icon view, kept for listener removal in unbind.
   */
  private View view7f0a031f;

  /**
   * Share icon view, kept for listener removal in unbind.
   */
  private View view7f0a0320;

  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    View view;
    target.pullRefreshList = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'pullRefreshList'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_lazy, "field 'listView'", ListView.class);
    // A view that is both stored and clickable is fetched untyped first and then cast, so the same
    // raw view can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0a0266 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five clickable views share one handler, and the activity tells them apart by the
        // clicked view.
        target.onViewClicked(clicked);
      }
    });
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_true, "field 'btnTrue' and method 'onViewClicked'");
    target.btnTrue = Utils.castView(view, R.id.btn_true, "field 'btnTrue'", Button.class);
    view7f0a00e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_release_comment, "field 'ivReleaseComment' and method 'onViewClicked'");
    // Cast to TextView, so the layout must use a TextView or a subclass for this id.
    target.ivReleaseComment = Utils.castView(view, R.id.iv_release_comment, "field 'ivReleaseComment'", TextView.class);
    view7f0a02f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topic_detail_praise, "field 'ivTopicDetailPraise' and method 'onViewClicked'");
    target.ivTopicDetailPraise = Utils.castView(view, R.id.iv_topic_detail_praise, "field 'ivTopicDetailPraise'", ImageView.class);
    view7f0a031f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topic_detail_share, "field 'ivTopicDetailShare' and method 'onViewClicked'");
    target.ivTopicDetailShare = Utils.castView(view, R.id.iv_topic_detail_share, "field 'ivTopicDetailShare'", ImageView.class);
    view7f0a0320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlTopicDetailBottom = Utils.findRequiredViewAsType(source, R.id.rl_topic_detail_bottom, "field 'rlTopicDetailBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TopicDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshList = null;
    target.listView = null;
    target.ivBack = null;
    target.btnCancel = null;
    target.tvTitle = null;
    target.btnTrue = null;
    target.ivReleaseComment = null;
    target.ivTopicDetailPraise = null;
    target.ivTopicDetailShare = null;
    target.rlTopicDetailBottom = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    view7f0a0266.setOnClickListener(null);
    view7f0a0266 = null;
    view7f0a00e7.setOnClickListener(null);
    view7f0a00e7 = null;
    view7f0a02f0.setOnClickListener(null);
    view7f0a02f0 = null;
    view7f0a031f.setOnClickListener(null);
    view7f0a031f = null;
    view7f0a0320.setOnClickListener(null);
    view7f0a0320 = null;
  }
}
