// Stand-in for YImagePicker's com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig (library not served).
package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;

import java.util.ArrayList;
import java.util.Set;

/**
 * Options of one pick. In single select mode a tap picks the item at once; in multi mode taps
 * toggle items up to the max count. The default-original flag also carries the state of the
 * "original" box while the picker is open.
 */
public class BaseSelectConfig {

    public static final int SELECT_MODE_SINGLE = 0;
    public static final int SELECT_MODE_MULTI = 1;

    private int mMaxCount = 9;
    private int mColumnCount = 4;
    private boolean mShowOriginal;
    private boolean mDefaultOriginal;
    private Set<MimeType> mMimeTypes = MimeType.ofAll();
    private int mSelectMode = SELECT_MODE_MULTI;
    private boolean mShowCamera = true;
    private boolean mPreview = true;
    private boolean mVideoSinglePick = true;
    private ArrayList<ImageItem> mLastImageList = new ArrayList<>();

    public int getMaxCount() { return mMaxCount; }

    public void setMaxCount(int maxCount) { mMaxCount = maxCount; }

    public int getColumnCount() { return mColumnCount; }

    public void setColumnCount(int columnCount) { mColumnCount = columnCount; }

    public boolean isShowOriginal() { return mShowOriginal; }

    public void setShowOriginal(boolean showOriginal) { mShowOriginal = showOriginal; }

    public boolean isDefaultOriginal() { return mDefaultOriginal; }

    public void setDefaultOriginal(boolean defaultOriginal) { mDefaultOriginal = defaultOriginal; }

    /** The types to list; an empty set lists all. */
    public Set<MimeType> getMimeTypes() { return mMimeTypes.isEmpty() ? MimeType.ofAll() : mMimeTypes; }

    public void setMimeTypes(Set<MimeType> mimeTypes) { mMimeTypes = mimeTypes; }

    public int getSelectMode() { return mSelectMode; }

    public void setSelectMode(int selectMode) { mSelectMode = selectMode; }

    public boolean isShowCamera() { return mShowCamera; }

    public void setShowCamera(boolean showCamera) { mShowCamera = showCamera; }

    public boolean isPreview() { return mPreview; }

    public void setPreview(boolean preview) { mPreview = preview; }

    public boolean isVideoSinglePick() { return mVideoSinglePick; }

    public void setVideoSinglePick(boolean videoSinglePick) { mVideoSinglePick = videoSinglePick; }

    public ArrayList<ImageItem> getLastImageList() { return mLastImageList; }

    public void setLastImageList(ArrayList<ImageItem> lastImageList) {
        mLastImageList = lastImageList == null ? new ArrayList<>() : lastImageList;
    }

    /** True when only video types are listed, so the camera records video. */
    public boolean isOnlyVideo() {
        for (MimeType type : getMimeTypes()) {
            if (!type.isVideo()) return false;
        }
        return true;
    }
}
