// Stand-in for YImagePicker's com.ypx.imagepicker.views.base.PreviewControllerView (library not served).
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base type of the controls of a preview page; this picker has none, so only the type exists.
 */
public abstract class PreviewControllerView extends FrameLayout {

    public PreviewControllerView(Context context) {
        super(context);
    }
}
