/*
 * Connects ShareListActivity's annotated fields to the views in its layout and sends clicks on
 * nine of them to onViewClicked. The constructor looks up each id under the source view and casts
 * it into the matching field. For clickable views it also keeps the view in a private field and
 * attaches a debouncing listener. unbind reverses this by clearing the activity's fields,
 * detaching the listeners and dropping the kept views, and it can run only once because the target
 * is set to null first.
 */
package com.eltevik.spring.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class ShareListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null here as a sign of a second call.
   */
  private ShareListActivity target;

  /**
   * These views are kept only so that unbind can remove their listeners.
   */
  private View shareDynamicView;

  private View shareWeixinfriendcircleView;

  private View shareWechatfriendView;

  private View shareQqView;

  private View shareQzoneView;

  private View shareQzone1View;

  private View shareSinaView;

  private View shareLinkView;

  private View shareCancelView;

  public ShareListActivity_ViewBinding(ShareListActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  public ShareListActivity_ViewBinding(final ShareListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method in its message. A
    // layout missing any of these ids therefore fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.share_dynamic, "field 'shareDynamic' and method 'onViewClicked'");
    target.shareDynamic = Utils.castView(view, R.id.share_dynamic, "field 'shareDynamic'", TextView.class);
    shareDynamicView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // step, so a quick double tap does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weixinfriendcircle, "field 'shareWeixinfriendcircle' and method 'onViewClicked'");
    target.shareWeixinfriendcircle = Utils.castView(view, R.id.share_weixinfriendcircle, "field 'shareWeixinfriendcircle'", TextView.class);
    shareWeixinfriendcircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechatfriend, "field 'shareWechatfriend' and method 'onViewClicked'");
    target.shareWechatfriend = Utils.castView(view, R.id.share_wechatfriend, "field 'shareWechatfriend'", TextView.class);
    shareWechatfriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onViewClicked'");
    target.shareQq = Utils.castView(view, R.id.share_qq, "field 'shareQq'", TextView.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "field 'shareQzone' and method 'onViewClicked'");
    target.shareQzone = Utils.castView(view, R.id.share_qzone, "field 'shareQzone'", TextView.class);
    shareQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone1, "field 'shareQzone1' and method 'onViewClicked'");
    target.shareQzone1 = Utils.castView(view, R.id.share_qzone1, "field 'shareQzone1'", TextView.class);
    shareQzone1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_sina, "field 'shareSina' and method 'onViewClicked'");
    target.shareSina = Utils.castView(view, R.id.share_sina, "field 'shareSina'", TextView.class);
    shareSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_link, "field 'shareLink' and method 'onViewClicked'");
    target.shareLink = Utils.castView(view, R.id.share_link, "field 'shareLink'", TextView.class);
    shareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views have no click handler, so only the typed lookup is needed and no view is
    // kept for unbinding.
    target.renrenfriends = Utils.findRequiredViewAsType(source, R.id.renrenfriends, "field 'renrenfriends'", TextView.class);
    target.llSharePlatform = Utils.findRequiredViewAsType(source, R.id.ll_share_platform, "field 'llSharePlatform'", LinearLayout.class);
    target.llShareList = Utils.findRequiredViewAsType(source, R.id.ll_share_list, "field 'llShareList'", LinearLayout.class);
    target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_cancel, "field 'shareCancel' and method 'onViewClicked'");
    target.shareCancel = Utils.castView(view, R.id.share_cancel, "field 'shareCancel'", TextView.class);
    shareCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareListActivity target = this.target;
    // A second unbind fails here, before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field bound in the constructor, so the activity no longer holds its views
    // through them.
    target.shareDynamic = null;
    target.shareWeixinfriendcircle = null;
    target.shareWechatfriend = null;
    target.shareQq = null;
    target.shareQzone = null;
    target.shareQzone1 = null;
    target.shareSina = null;
    target.shareLink = null;
    target.renrenfriends = null;
    target.llSharePlatform = null;
    target.llShareList = null;
    target.place_holder = null;
    target.shareCancel = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // listener. Each kept view is then dropped.
    shareDynamicView.setOnClickListener(null);
    shareDynamicView = null;
    shareWeixinfriendcircleView.setOnClickListener(null);
    shareWeixinfriendcircleView = null;
    shareWechatfriendView.setOnClickListener(null);
    shareWechatfriendView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareQzoneView.setOnClickListener(null);
    shareQzoneView = null;
    shareQzone1View.setOnClickListener(null);
    shareQzone1View = null;
    shareSinaView.setOnClickListener(null);
    shareSinaView = null;
    shareLinkView.setOnClickListener(null);
    shareLinkView = null;
    shareCancelView.setOnClickListener(null);
    shareCancelView = null;
  }
}
