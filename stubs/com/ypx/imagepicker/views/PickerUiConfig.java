// Stand-in for YImagePicker's com.ypx.imagepicker.views.PickerUiConfig (library not served).
package com.ypx.imagepicker.views;

import android.graphics.Color;

/**
 * Colours and views of the picker screen. The crop and folder-list values are kept for
 * presenters that set them; this picker has no crop page or folder list.
 */
public class PickerUiConfig {

    private int mThemeColor = Color.parseColor("#09C768");
    private boolean mShowStatusBar = true;
    private int mStatusBarColor = Color.WHITE;
    private int mPickerBackgroundColor = Color.WHITE;
    private int mPreviewBackgroundColor = Color.BLACK;
    private int mSingleCropBackgroundColor = Color.BLACK;
    private int mCropViewBackgroundColor = Color.BLACK;
    private int mFolderListOpenDirection;
    private int mFolderListOpenMaxMargin;
    private PickerUiProvider mPickerUiProvider = new PickerUiProvider();

    public int getThemeColor() { return mThemeColor; }

    public void setThemeColor(int themeColor) { mThemeColor = themeColor; }

    public boolean isShowStatusBar() { return mShowStatusBar; }

    public void setShowStatusBar(boolean showStatusBar) { mShowStatusBar = showStatusBar; }

    public int getStatusBarColor() { return mStatusBarColor; }

    public void setStatusBarColor(int statusBarColor) { mStatusBarColor = statusBarColor; }

    public int getPickerBackgroundColor() { return mPickerBackgroundColor; }

    public void setPickerBackgroundColor(int color) { mPickerBackgroundColor = color; }

    public int getPreviewBackgroundColor() { return mPreviewBackgroundColor; }

    public void setPreviewBackgroundColor(int color) { mPreviewBackgroundColor = color; }

    public void setSingleCropBackgroundColor(int color) { mSingleCropBackgroundColor = color; }

    public void setCropViewBackgroundColor(int color) { mCropViewBackgroundColor = color; }

    public void setFolderListOpenDirection(int direction) { mFolderListOpenDirection = direction; }

    public void setFolderListOpenMaxMargin(int margin) { mFolderListOpenMaxMargin = margin; }

    public PickerUiProvider getPickerUiProvider() { return mPickerUiProvider; }

    public void setPickerUiProvider(PickerUiProvider provider) { mPickerUiProvider = provider; }
}
