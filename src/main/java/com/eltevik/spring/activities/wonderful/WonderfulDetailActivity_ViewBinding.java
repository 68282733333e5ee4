/*
 * Binds the activity's ten view fields to their layout ids and clears them again. The
 * single-argument constructor searches the activity window's decor view. Each lookup requires a
 * view of the given type, and the quoted field name is used in its failure message. unbind nulls
 * every field and fails on a second call.
 */
package com.eltevik.spring.activities.wonderful;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.eltevik.spring.views.ScrollableLayout;
import com.eltevik.spring.views.TabLayout;
import com.eltevik.spring.views.WonderfulBottomView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class WonderfulDetailActivity_ViewBinding implements Unbinder {
  private WonderfulDetailActivity target;

  public WonderfulDetailActivity_ViewBinding(WonderfulDetailActivity target) {
    // The decor view is the search root, so every id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public WonderfulDetailActivity_ViewBinding(WonderfulDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the requested
    // class.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.coverIv, "field 'coverIv'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", ImageView.class);
    target.activityName = Utils.findRequiredViewAsType(source, R.id.activityName, "field 'activityName'", TextView.class);
    // Bound as TabLayout, while the activity also finds the same id as WonderfulTabLayout.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.wonderfulTabs, "field 'tabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multiple_status_view_small, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", ScrollableLayout.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", WonderfulBottomView.class);
    target.headerRecyclerView = Utils.findRequiredViewAsType(source, R.id.headerRecyclerView, "field 'headerRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WonderfulDetailActivity target = this.target;
    // The target is cleared first, so a repeated unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.coverIv = null;
    target.tips = null;
    target.activityName = null;
    target.tabs = null;
    target.viewpager = null;
    target.multipleStatusViewSmall = null;
    target.mainContent = null;
    target.bottomView = null;
    target.headerRecyclerView = null;
  }
}
