/*
 * Connects VideoRecordActivity's view fields to the views in its layout by resource id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument one fills every field from a given root view. unbind nulls each field so the
 * activity no longer holds those views, and it may run only once.
 */
package com.eltevik.spring.activities.video;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.eltevik.spring.views.FocusIndicator;
import com.eltevik.spring.views.RecordView;
import com.eltevik.spring.views.SectionProgressBar;

public class VideoRecordActivity_ViewBinding implements Unbinder {
  private VideoRecordActivity target;

  /**
   * Uses the whole window as search root, so setContentView must already have run.
   */
  public VideoRecordActivity_ViewBinding(VideoRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoRecordActivity_ViewBinding(VideoRecordActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type, and throws with the field's description
    // if the view is missing or of another type.
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", GLSurfaceView.class);
    target.mSectionProgressBar = Utils.findRequiredViewAsType(source, R.id.record_progressbar, "field 'mSectionProgressBar'", SectionProgressBar.class);
    target.flashIv = Utils.findRequiredViewAsType(source, R.id.iv_flash_video, "field 'flashIv'", ImageView.class);
    target.cameraSwitchIv = Utils.findRequiredViewAsType(source, R.id.iv_camera_mode, "field 'cameraSwitchIv'", ImageView.class);
    target.recordView = Utils.findRequiredViewAsType(source, R.id.recordView, "field 'recordView'", RecordView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'deleteIv'", ImageView.class);
    target.nextIv = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'nextIv'", ImageView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'hintTv'", TextView.class);
    target.mFocusIndicator = Utils.findRequiredViewAsType(source, R.id.focus_indicator, "field 'mFocusIndicator'", FocusIndicator.class);
  }

  @Override
  public void unbind() {
    VideoRecordActivity target = this.target;
    // Because target is cleared first, a second unbind fails at once instead of silently nulling
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preview = null;
    target.mSectionProgressBar = null;
    target.flashIv = null;
    target.cameraSwitchIv = null;
    target.recordView = null;
    target.deleteIv = null;
    target.nextIv = null;
    target.hintTv = null;
    target.mFocusIndicator = null;
  }
}
