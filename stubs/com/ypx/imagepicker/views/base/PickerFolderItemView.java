// Stand-in for YImagePicker's com.ypx.imagepicker.views.base.PickerFolderItemView (library not served).
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base type of one row of a folder list; this picker has none, so only the type exists.
 */
public abstract class PickerFolderItemView extends FrameLayout {

    public PickerFolderItemView(Context context) {
        super(context);
    }
}
