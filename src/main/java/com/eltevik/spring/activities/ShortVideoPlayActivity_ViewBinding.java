/*
 * Binds the activity's five view fields to views found by id under a given root, which is the
 * window's decor view when only the activity is passed. Each lookup throws an exception naming the
 * field if the id is missing or the view has another type. unbind clears the same fields and the
 * stored target. A second call throws IllegalStateException.
 */
package com.eltevik.spring.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.eltevik.spring.widget.VerticalViewPager;

public class ShortVideoPlayActivity_ViewBinding implements Unbinder {
  private ShortVideoPlayActivity target;

  public ShortVideoPlayActivity_ViewBinding(ShortVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShortVideoPlayActivity_ViewBinding(ShortVideoPlayActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_video, "field 'mViewPager'", VerticalViewPager.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backIv'", ImageView.class);
    target.offlineRl = Utils.findRequiredViewAsType(source, R.id.rl_video_offline, "field 'offlineRl'", RelativeLayout.class);
    target.instructTv = Utils.findRequiredViewAsType(source, R.id.tv_offline_instruct, "field 'instructTv'", TextView.class);
    target.retryIv = Utils.findRequiredViewAsType(source, R.id.iv_refresh_retry, "field 'retryIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShortVideoPlayActivity target = this.target;
    // The stored target doubles as the bound flag, so null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.backIv = null;
    target.offlineRl = null;
    target.instructTv = null;
    target.retryIv = null;
  }
}
