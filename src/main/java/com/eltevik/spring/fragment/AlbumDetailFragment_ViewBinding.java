/*
 * Binds views from an inflated layout into the fields of an AlbumDetailFragment and sends clicks
 * on five of them to the fragment's single onViewClicked handler. The constructor looks up each
 * view by id in source and casts it to the field's type. For each clickable view it also keeps the
 * View in a private field, so unbind can still reach it after the target's fields are nulled.
 * unbind is meant to be called once after construction: it nulls every field the constructor set
 * on the target and detaches the listeners, and a second call throws.
 */
package com.eltevik.spring.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.google.android.material.appbar.AppBarLayout;
import com.eltevik.spring.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class AlbumDetailFragment_ViewBinding implements Unbinder {
  /**
   * The target is held until unbind runs; unbind sets it to null, and its null check uses that to
   * detect bindings that were already cleared.
   */
  private AlbumDetailFragment target;

  /**
   * The click views are kept here rather than read back from the target, because unbind nulls the
   * target's fields before it detaches the listeners.
   */
  private View headerClickView;

  private View playAllClickView;

  private View pickAlbumPartClickView;

  private View sortClickView;

  private View soundTagClickView;

  public AlbumDetailFragment_ViewBinding(final AlbumDetailFragment target, View source) {
    this.target = target;

    // For clickable views the lookup is done in two steps: an untyped findRequiredView, then
    // castView to the field's type. The same View object then serves as both the target field and
    // the stored click view.
    View view;
    // A required lookup fails with an exception when the id is missing from source or the view has
    // another type. The quoted string names the field in that error message.
    target.bgll = Utils.findRequiredViewAsType(source, R.id.bgll, "field 'bgll'", LinearLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.headerBottom = Utils.findRequiredViewAsType(source, R.id.header_bottom, "field 'headerBottom'", LinearLayout.class);
    target.blurIv = Utils.findRequiredViewAsType(source, R.id.blurIv, "field 'blurIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.header, "field 'header' and method 'onViewClicked'");
    target.header = Utils.castView(view, R.id.header, "field 'header'", ImageView.class);
    headerClickView = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick. All five listeners
    // pass the clicked view to the same onViewClicked, so that method must tell the views apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playAllTv, "field 'playAllTv' and method 'onViewClicked'");
    target.playAllTv = Utils.castView(view, R.id.playAllTv, "field 'playAllTv'", TextView.class);
    playAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pickAlbumPart, "field 'pickAlbumPart' and method 'onViewClicked'");
    target.pickAlbumPart = Utils.castView(view, R.id.pickAlbumPart, "field 'pickAlbumPart'", TextView.class);
    pickAlbumPartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortTv, "field 'sortTv' and method 'onViewClicked'");
    target.sortTv = Utils.castView(view, R.id.sortTv, "field 'sortTv'", TextView.class);
    sortClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fnameTv = Utils.findRequiredViewAsType(source, R.id.fnameTv, "field 'fnameTv'", TextView.class);
    target.hostName = Utils.findRequiredViewAsType(source, R.id.hostName, "field 'hostName'", TextView.class);
    target.brifIntrduct = Utils.findRequiredViewAsType(source, R.id.brifIntrduct, "field 'brifIntrduct'", TextView.class);
    target.playCountSb = Utils.findRequiredViewAsType(source, R.id.playCountSb, "field 'playCountSb'", SuperButton.class);
    view = Utils.findRequiredView(source, R.id.soundTagSb, "field 'soundTagSb' and method 'onViewClicked'");
    target.soundTagSb = Utils.castView(view, R.id.soundTagSb, "field 'soundTagSb'", SuperButton.class);
    soundTagClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is nulled first, so any later call fails the
    // null check with "Bindings already cleared."
    AlbumDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a layout that is being torn
    // down.
    target.bgll = null;
    target.titlebar = null;
    target.recyclerView = null;
    target.appBarLayout = null;
    target.mainContent = null;
    target.headerBottom = null;
    target.blurIv = null;
    target.header = null;
    target.playAllTv = null;
    target.pickAlbumPart = null;
    target.sortTv = null;
    target.fnameTv = null;
    target.hostName = null;
    target.brifIntrduct = null;
    target.playCountSb = null;
    target.soundTagSb = null;
    target.refreshLayout = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable through its click handlers.
    headerClickView.setOnClickListener(null);
    headerClickView = null;
    playAllClickView.setOnClickListener(null);
    playAllClickView = null;
    pickAlbumPartClickView.setOnClickListener(null);
    pickAlbumPartClickView = null;
    sortClickView.setOnClickListener(null);
    sortClickView = null;
    soundTagClickView.setOnClickListener(null);
    soundTagClickView = null;
  }
}
