// Stand-in for YImagePicker's com.ypx.imagepicker.ImagePicker (library not served).
package com.ypx.imagepicker;

import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public class ImagePicker {

    /** Starts configuring a pick from the device's media store, shown through the presenter. */
    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }
}
