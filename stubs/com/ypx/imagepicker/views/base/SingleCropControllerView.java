// Stand-in for YImagePicker's com.ypx.imagepicker.views.base.SingleCropControllerView (library not served).
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base type of the controls of a crop page; this picker has none, so only the type exists.
 */
public abstract class SingleCropControllerView extends FrameLayout {

    public SingleCropControllerView(Context context) {
        super(context);
    }
}
