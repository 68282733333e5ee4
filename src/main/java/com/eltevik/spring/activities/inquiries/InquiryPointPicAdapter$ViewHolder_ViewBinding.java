/*
 * Connects the two image fields of InquiryPointPicAdapter.ViewHolder to views in a row and later
 * clears them. The constructor looks up both ids in source and fails if either view is missing or
 * is not an ImageView. unbind nulls the fields and may run only once per binding.
 */
package com.eltevik.spring.activities.inquiries;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class InquiryPointPicAdapter$ViewHolder_ViewBinding implements Unbinder {
    private InquiryPointPicAdapter.ViewHolder target;

    @UiThread
    public InquiryPointPicAdapter$ViewHolder_ViewBinding(InquiryPointPicAdapter.ViewHolder target, View source) {
        this.target = target;

        target.itemGridaImage = Utils.findRequiredViewAsType(source, R.id.item_grida_image, "field 'itemGridaImage'", ImageView.class);
        target.releaseDelPic = Utils.findRequiredViewAsType(source, R.id.release_del_pic, "field 'releaseDelPic'", ImageView.class);
    }

    @Override
    public void unbind() {
        InquiryPointPicAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemGridaImage = null;
        target.releaseDelPic = null;
    }
}
