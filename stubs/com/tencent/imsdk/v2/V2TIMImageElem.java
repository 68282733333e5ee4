package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent IM (com.tencent.imsdk.v2), whose native SDK cannot run here; part of a small in-memory IM in the app's process.
 * The images of an image message. Sending stores the picked file in the IM's own folder (the
 * in-process stand-in for the upload), and the thumbnail and large entries then point at that copy.
 */
public class V2TIMImageElem {
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    public static final int V2TIM_IMAGE_TYPE_LARGE = 2;

    private final ArrayList<V2TIMImage> mImageList = new ArrayList<>();
    private String mPath;

    V2TIMImageElem(String path) {
        setPath(path);
    }

    public String getPath() {
        return mPath;
    }

    /** Points every image entry at the given file. */
    void setPath(String path) {
        mPath = path;
        mImageList.clear();
        mImageList.add(new V2TIMImage(V2TIM_IMAGE_TYPE_THUMB, path));
        mImageList.add(new V2TIMImage(V2TIM_IMAGE_TYPE_LARGE, path));
    }

    public List<V2TIMImage> getImageList() {
        return mImageList;
    }

    public static class V2TIMImage {
        private final int mType;
        private final String mUrl;

        V2TIMImage(int type, String url) {
            mType = type;
            mUrl = url;
        }

        public int getType() {
            return mType;
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
