// Stand-in for YImagePicker's com.ypx.imagepicker.data.OnImagePickCompleteListener2 (library not served).
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.PickerError;

/**
 * A completion listener that also hears about cancels and failures.
 */
public interface OnImagePickCompleteListener2 extends OnImagePickCompleteListener {

    void onPickFailed(PickerError error);
}
