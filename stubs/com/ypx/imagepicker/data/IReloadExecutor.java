// Stand-in for YImagePicker's com.ypx.imagepicker.data.IReloadExecutor (library not served).
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Handed to presenters on item clicks; lets them replace the picker's selection.
 */
public interface IReloadExecutor {

    void reloadPickerWithList(ArrayList<ImageItem> selectedList);
}
