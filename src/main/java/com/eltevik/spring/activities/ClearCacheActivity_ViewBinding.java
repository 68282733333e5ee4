/*
 * Binds ClearCacheActivity's title bar and four SuperTextView rows from a root view. Each row's
 * clicks are routed to the activity's onViewClicked. The row views are kept so that unbind can
 * detach their listeners and clear the activity's fields.
 */
package com.eltevik.spring.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.eltevik.spring.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class ClearCacheActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor; unbind nulls it to mark the binding as cleared.
   */
  private ClearCacheActivity target;

  private View stvAllCacheView;
  private View stvDataCacheView;
  private View stvPictureCacheView;
  private View stvMyDownloadView;

  /**
   * Uses the window's decor view as the root for finding views.
   */
  public ClearCacheActivity_ViewBinding(ClearCacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClearCacheActivity_ViewBinding(final ClearCacheActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is absent from the
    // layout.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    view = Utils.findRequiredView(source, R.id.stv_all_cache, "field 'mStvAllCache' and method 'onViewClicked'");
    target.mStvAllCache = Utils.castView(view, R.id.stv_all_cache, "field 'mStvAllCache'", SuperTextView.class);
    stvAllCacheView = view;
    // Debounced, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_data_cache, "field 'mStvDataCache' and method 'onViewClicked'");
    target.mStvDataCache = Utils.castView(view, R.id.stv_data_cache, "field 'mStvDataCache'", SuperTextView.class);
    stvDataCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_picture_cache, "field 'mStvPictureCache' and method 'onViewClicked'");
    target.mStvPictureCache = Utils.castView(view, R.id.stv_picture_cache, "field 'mStvPictureCache'", SuperTextView.class);
    stvPictureCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_my_download, "field 'mStvMyDownload' and method 'onViewClicked'");
    target.mStvMyDownload = Utils.castView(view, R.id.stv_my_download, "field 'mStvMyDownload'", SuperTextView.class);
    stvMyDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ClearCacheActivity target = this.target;
    // A second unbind call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mStvAllCache = null;
    target.mStvDataCache = null;
    target.mStvPictureCache = null;
    target.mStvMyDownload = null;

    // Listeners are removed so the views no longer reference the activity.
    stvAllCacheView.setOnClickListener(null);
    stvAllCacheView = null;
    stvDataCacheView.setOnClickListener(null);
    stvDataCacheView = null;
    stvPictureCacheView.setOnClickListener(null);
    stvPictureCacheView = null;
    stvMyDownloadView.setOnClickListener(null);
    stvMyDownloadView = null;
  }
}
