/*
 * Binds the views of PersonalTabFragment's layout to its fields and sends clicks on eight of them
 * to the fragment's single onViewClicked handler, which has to tell them apart by the clicked
 * view. The constructor looks up each view by id in source, casts it and stores it on the target.
 * For each clickable view it also keeps its own reference, so unbind can detach the listener
 * later. unbind is the only teardown path: it nulls every bound field on the fragment, removes
 * each listener and drops the held views, and it may run once per binding.
 */
package com.eltevik.spring.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class PersonalTabFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private PersonalTabFragment target;

  /**
   * Clickable views are held here as well as on the target because unbind needs them to remove
   * listeners after the target's fields have been nulled.
   */
  private View rlUserUnloginView;

  private View llUserFocuseView;

  private View rlLoginUserView;

  private View tvUserDownloadView;

  private View tvUserTopicView;

  private View tvUserActView;

  private View tvUserCollectView;

  /**
   * signTv gets a listener but no field on the fragment, so this reference is the only handle to
   * it.
   */
  private View signTvView;

  public PersonalTabFragment_ViewBinding(final PersonalTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from source or the view has another type, so a layout without any of these ids fails here at
    // bind time rather than later.
    target.tvUnloginName = Utils.findRequiredViewAsType(source, R.id.tv_unlogin_name, "field 'tvUnloginName'", TextView.class);
    View view;
    // The lookup and the cast are split so the same View can be cast into the field, kept for
    // unbind and given a listener; the description string only feeds the error message.
    view = Utils.findRequiredView(source, R.id.rl_user_unlogin, "field 'rlUserUnlogin' and method 'onViewClicked'");
    target.rlUserUnlogin = Utils.castView(view, R.id.rl_user_unlogin, "field 'rlUserUnlogin'", RelativeLayout.class);
    rlUserUnloginView = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier click is still being
    // handled, so rapid taps reach onViewClicked once; every clickable view shares that handler,
    // which receives the clicked view as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.avatarUser = Utils.findRequiredViewAsType(source, R.id.avatar_user, "field 'avatarUser'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserGrade = Utils.findRequiredViewAsType(source, R.id.tv_user_grade, "field 'tvUserGrade'", TextView.class);
    target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tvFocusNum'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_focuse, "field 'llUserFocuse' and method 'onViewClicked'");
    target.llUserFocuse = Utils.castView(view, R.id.ll_user_focuse, "field 'llUserFocuse'", LinearLayout.class);
    llUserFocuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login_user, "field 'rlLoginUser' and method 'onViewClicked'");
    target.rlLoginUser = Utils.castView(view, R.id.rl_login_user, "field 'rlLoginUser'", RelativeLayout.class);
    rlLoginUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTopBg = Utils.findRequiredViewAsType(source, R.id.ll_top_bg, "field 'llTopBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_download, "field 'tvUserDownload' and method 'onViewClicked'");
    target.tvUserDownload = Utils.castView(view, R.id.tv_user_download, "field 'tvUserDownload'", TextView.class);
    tvUserDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_topic, "field 'tvUserTopic' and method 'onViewClicked'");
    target.tvUserTopic = Utils.castView(view, R.id.tv_user_topic, "field 'tvUserTopic'", TextView.class);
    tvUserTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_act, "field 'tvUserAct' and method 'onViewClicked'");
    target.tvUserAct = Utils.castView(view, R.id.tv_user_act, "field 'tvUserAct'", TextView.class);
    tvUserActView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_collect, "field 'tvUserCollect' and method 'onViewClicked'");
    target.tvUserCollect = Utils.castView(view, R.id.tv_user_collect, "field 'tvUserCollect'", TextView.class);
    tvUserCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is bound here, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.signTv, "method 'onViewClicked'");
    signTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local first so the fields can still be cleared after this.target is nulled.
    PersonalTabFragment target = this.target;
    // A second unbind throws instead of passing quietly, since the held views below would already
    // be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnloginName = null;
    target.rlUserUnlogin = null;
    target.avatarUser = null;
    target.tvUserName = null;
    target.tvUserGrade = null;
    target.tvFocusNum = null;
    target.tvFansCount = null;
    target.llUserFocuse = null;
    target.rlLoginUser = null;
    target.llTopBg = null;
    target.tvUserDownload = null;
    target.tvUserTopic = null;
    target.tvUserAct = null;
    target.tvUserCollect = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds the
    // fragment through target.
    rlUserUnloginView.setOnClickListener(null);
    rlUserUnloginView = null;
    llUserFocuseView.setOnClickListener(null);
    llUserFocuseView = null;
    rlLoginUserView.setOnClickListener(null);
    rlLoginUserView = null;
    tvUserDownloadView.setOnClickListener(null);
    tvUserDownloadView = null;
    tvUserTopicView.setOnClickListener(null);
    tvUserTopicView = null;
    tvUserActView.setOnClickListener(null);
    tvUserActView = null;
    tvUserCollectView.setOnClickListener(null);
    tvUserCollectView = null;
    signTvView.setOnClickListener(null);
    signTvView = null;
  }
}
