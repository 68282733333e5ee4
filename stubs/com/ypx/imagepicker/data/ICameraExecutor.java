// Stand-in for YImagePicker's com.ypx.imagepicker.data.ICameraExecutor (library not served).
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;

/**
 * Handed to presenters that take over the camera tile; reports what they captured.
 */
public interface ICameraExecutor {

    /**
     * An item with a path is returned as the pick result; one without a path means the capture
     * was handled elsewhere, and the picker just closes.
     */
    void onTakePhotoResult(ImageItem imageItem);
}
