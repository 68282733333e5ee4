// Stand-in for YImagePicker's com.ypx.imagepicker.views.base.PickerControllerView (library not served).
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.util.ArrayList;

/**
 * A bar above or below the picker grid.
 */
public abstract class PickerControllerView extends FrameLayout {

    public PickerControllerView(Context context) {
        super(context);
    }

    /** Shows the current selection; called whenever it changes. */
    public abstract void refresh(ArrayList<ImageItem> selectedList, BaseSelectConfig selectConfig, PickerUiConfig uiConfig);

    /** The view whose click finishes the pick, or null. */
    public abstract View getCanClickToCompleteView();

    /** The view whose click cancels the pick, or null. */
    public abstract View getCanClickToCancelView();
}
