/*
 * Finds the preview activity's finish text, video player and control view by id under a root view
 * and assigns them to its fields, then clears them again on unbind. findRequiredViewAsType fails
 * when a view is missing or has the wrong type, and names the field in its message.
 */
package com.eltevik.spring.activities.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.spring.R;
import com.eltevik.spring.widget.component.ShortVideoCommonControlView;

public class ShortVideoPreviewActivity_ViewBinding implements Unbinder {
  private ShortVideoPreviewActivity target;

  public ShortVideoPreviewActivity_ViewBinding(ShortVideoPreviewActivity target) {
    // The one-argument form binds against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShortVideoPreviewActivity_ViewBinding(ShortVideoPreviewActivity target, View source) {
    this.target = target;

    target.finishTv = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'finishTv'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.videoControlView = Utils.findRequiredViewAsType(source, R.id.video_control_view, "field 'videoControlView'", ShortVideoCommonControlView.class);
  }

  @Override
  public void unbind() {
    ShortVideoPreviewActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishTv = null;
    target.videoView = null;
    target.videoControlView = null;
  }
}
