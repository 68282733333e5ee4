/*
 * Binds ChannelFragment's annotated view fields to views in the given layout and routes clicks on
 * five of them to onViewClicked, then undoes all of it in unbind. The constructor looks up each
 * required view by id. A missing view or one of the wrong type fails with a message naming the
 * field. The five clickable views are kept so unbind can remove their listeners, and unbind can
 * run only once per binding.
 */
package com.eltevik.spring.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChannelFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind to mark the binding as cleared.
   */
  private ChannelFragment target;

  /**
   * These click-wired views are kept only so unbind can detach their listeners.
   */
  private View backClickView;
  private View shareClickView;
  private View coverClickView;
  private View chatClickView;
  private View introClickView;

  public ChannelFragment_ViewBinding(ChannelFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the
    // description string names the field in that error.
    target.rlMainBg = Utils.findRequiredViewAsType(source, R.id.rl_main_bg, "field 'rlMainBg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backClickView = view;
    // The debouncing listener forwards the click to onViewClicked, which chooses the action by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tvChannelName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_channel_share, "field 'ivChannelShare' and method 'onViewClicked'");
    target.ivChannelShare = Utils.castView(view, R.id.iv_channel_share, "field 'ivChannelShare'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    coverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_into_chat, "field 'ivIntoChat' and method 'onViewClicked'");
    target.ivIntoChat = Utils.castView(view, R.id.iv_into_chat, "field 'ivIntoChat'", ImageView.class);
    chatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_simple_intro, "field 'tvSimpleIntro' and method 'onViewClicked'");
    target.tvSimpleIntro = Utils.castView(view, R.id.tv_simple_intro, "field 'tvSimpleIntro'", TextView.class);
    introClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.lvChannel = Utils.findRequiredViewAsType(source, R.id.lv_channel, "field 'lvChannel'", ListView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelFragment target = this.target;
    // Clearing target before anything else makes a second unbind fail with IllegalStateException
    // instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMainBg = null;
    target.ivBack = null;
    target.tvChannelName = null;
    target.ivChannelShare = null;
    target.ivCover = null;
    target.tvChannel = null;
    target.ivIntoChat = null;
    target.tvSimpleIntro = null;
    target.rlHead = null;
    target.lvChannel = null;
    target.mSmartRefreshLayout = null;

    // Removing the listeners lets go of the anonymous click handlers that reference the fragment.
    backClickView.setOnClickListener(null);
    backClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    coverClickView.setOnClickListener(null);
    coverClickView = null;
    chatClickView.setOnClickListener(null);
    chatClickView = null;
    introClickView.setOnClickListener(null);
    introClickView = null;
  }
}
