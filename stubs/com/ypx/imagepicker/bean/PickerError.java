// Stand-in for YImagePicker's com.ypx.imagepicker.bean.PickerError (library not served).
package com.ypx.imagepicker.bean;

/**
 * Why a pick ended without a result; handed to OnImagePickCompleteListener2.onPickFailed.
 */
public enum PickerError {
    CANCEL(-1, "取消选择"),
    STORAGE_PERMISSION_DENIED(-2, "没有读取相册的权限");

    private final int mCode;
    private final String mMessage;

    PickerError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
