/*
 * Binds GroupMsgFragment's view fields from its layout by id and routes clicks on five of those
 * views to the fragment's onClickViews. It keeps the five clickable views in its own fields so
 * that unbind can remove their listeners as well as null the fragment's references. Each lookup is
 * required, so a layout lacking one of these ids fails at bind time.
 */
package com.eltevik.spring.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GroupMsgFragment_ViewBinding implements Unbinder {
  private GroupMsgFragment target;

  /**
   * Kept only so unbind can detach the click listeners; the fragment's own fields are nulled
   * separately.
   */
  private View ivLiveEmotView;
  private View ivLiveInputView;
  private View ivLiveGiftView;
  private View ivLiveShareView;
  private View tvLiveNewsView;

  public GroupMsgFragment_ViewBinding(final GroupMsgFragment target, View source) {
    this.target = target;

    View view;
    target.rlv_c2c_fragment = Utils.findRequiredViewAsType(source, R.id.rlv_c2c_fragment, "field 'rlv_c2c_fragment'", RecyclerView.class);
    // The view is first found untyped so the same instance can be cast into the field and given a
    // listener. If the id is missing, the lookup throws with the description string in its
    // message.
    view = Utils.findRequiredView(source, R.id.iv_live_emot, "field 'ivLiveEmot' and method 'onClickViews'");
    target.ivLiveEmot = Utils.castView(view, R.id.iv_live_emot, "field 'ivLiveEmot'", ImageView.class);
    ivLiveEmotView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled. The
    // flag is shared by all such listeners, so rapid taps on different buttons are also ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViews(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_live_input, "field 'ivLiveInput' and method 'onClickViews'");
    // The bt_live_input view goes into the ivLiveInput field as a TextView; every clickable view
    // here calls the same onClickViews, so that method has to tell them apart by the clicked view.
    target.ivLiveInput = Utils.castView(view, R.id.bt_live_input, "field 'ivLiveInput'", TextView.class);
    ivLiveInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViews(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_gift, "field 'ivLiveGift' and method 'onClickViews'");
    target.ivLiveGift = Utils.castView(view, R.id.iv_live_gift, "field 'ivLiveGift'", ImageView.class);
    ivLiveGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViews(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_share, "field 'ivLiveShare' and method 'onClickViews'");
    target.ivLiveShare = Utils.castView(view, R.id.iv_live_share, "field 'ivLiveShare'", ImageView.class);
    ivLiveShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViews(clicked);
      }
    });
    // The refresh layout is bound from the sfl_c2c id and gets no click handler.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl_c2c, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_live_news, "field 'tv_live_news' and method 'onClickViews'");
    target.tv_live_news = Utils.castView(view, R.id.tv_live_news, "field 'tv_live_news'", TextView.class);
    tvLiveNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViews(clicked);
      }
    });
    // These two containers are bound only as fields, with no click handling.
    target.rlMsgFragment = Utils.findRequiredViewAsType(source, R.id.rl_msg_fragment, "field 'rlMsgFragment'", RelativeLayout.class);
    target.llLiveBottom = Utils.findRequiredViewAsType(source, R.id.ll_live_bottom, "field 'llLiveBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupMsgFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_c2c_fragment = null;
    target.ivLiveEmot = null;
    target.ivLiveInput = null;
    target.ivLiveGift = null;
    target.ivLiveShare = null;
    target.refreshLayout = null;
    target.tv_live_news = null;
    target.rlMsgFragment = null;
    target.llLiveBottom = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the unbound fragment.
    ivLiveEmotView.setOnClickListener(null);
    ivLiveEmotView = null;
    ivLiveInputView.setOnClickListener(null);
    ivLiveInputView = null;
    ivLiveGiftView.setOnClickListener(null);
    ivLiveGiftView = null;
    ivLiveShareView.setOnClickListener(null);
    ivLiveShareView = null;
    tvLiveNewsView.setOnClickListener(null);
    tvLiveNewsView = null;
  }
}
