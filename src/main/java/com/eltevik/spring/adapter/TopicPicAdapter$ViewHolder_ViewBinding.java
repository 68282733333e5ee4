/*
 * Fills and clears the two image fields of TopicPicAdapter.ViewHolder: the constructor looks up
 * each view by id in the inflated row and stores it on the holder, and unbind nulls both fields
 * again.
 */
package com.eltevik.spring.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class TopicPicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicPicAdapter.ViewHolder target;

  public TopicPicAdapter$ViewHolder_ViewBinding(TopicPicAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemGridaImage = Utils.findRequiredViewAsType(source, R.id.item_grida_image, "field 'itemGridaImage'", ImageView.class);
    target.releaseDelPic = Utils.findRequiredViewAsType(source, R.id.release_del_pic, "field 'releaseDelPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopicPicAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind call fail with IllegalStateException instead of
    // repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemGridaImage = null;
    target.releaseDelPic = null;
  }
}
