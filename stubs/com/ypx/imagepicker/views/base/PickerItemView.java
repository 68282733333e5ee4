// Stand-in for YImagePicker's com.ypx.imagepicker.views.base.PickerItemView (library not served).
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;

/**
 * A square cell of the picker grid: a media item or the camera tile.
 */
public abstract class PickerItemView extends FrameLayout {

    public PickerItemView(Context context) {
        super(context);
    }

    /** Shows an item; selectIndex is its place in the selection, or -1. */
    public abstract void bindData(ImageItem item, int selectIndex, int maxWidth, IPickerPresenter presenter, PickerUiConfig uiConfig);

    /** Turns this cell into the camera tile. */
    public abstract void bindCamera();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
