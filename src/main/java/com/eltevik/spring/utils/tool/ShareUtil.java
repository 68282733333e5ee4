package com.eltevik.spring.utils.tool;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;

/**
 * Share link paths and share thumbnails.
 */
public class ShareUtil {

    /** Web page path (before the object id) of each share type. */
    private static final SparseArray<String> SHARE_PATHS = new SparseArray<>();

    static {
        SHARE_PATHS.put(0, "activityIndex?activityId=");
        SHARE_PATHS.put(1, "activityWorkIndex?activityWorkId=");
        SHARE_PATHS.put(2, "albumIndex?albumId=");
        SHARE_PATHS.put(3, "topicIndex?topicId=");
        SHARE_PATHS.put(4, "anchorIndex?userId=");
        SHARE_PATHS.put(5, "relistenIndex?programid=");
        SHARE_PATHS.put(6, "audioIndex?audioId=");
        SHARE_PATHS.put(7, "liveIndex?mediaId=");
        SHARE_PATHS.put(8, "mediaIndex?mediaId=");
        SHARE_PATHS.put(9, "columnIndex?columnId=");
        SHARE_PATHS.put(11, "zhuanTiIndex?fId=");
        SHARE_PATHS.put(15, "communityIndex?communityId=");
        SHARE_PATHS.put(17, "tvLiveIndex?mediaId=");
        SHARE_PATHS.put(18, "tvMediaIndex?mediaId=");
        SHARE_PATHS.put(19, "tvColumnIndex?columnId=");
        SHARE_PATHS.put(20, "tvRelistenIndex?programid=");
        SHARE_PATHS.put(21, "inquiryIndex?fParentId=");
        SHARE_PATHS.put(22, "inquiryDetailIndex?fId=");
        SHARE_PATHS.put(23, "videoTopicIndex?topicId=");
    }

    /**
     * The page path of a share type, to which the object id is appended; "" for an unknown type.
     */
    public static String shareUrl(int shareType) {
        return SHARE_PATHS.get(shareType, "");
    }

    /**
     * Encodes bitmap as JPEG, lowering the quality until it fits in maxByteSize (down to the
     * lowest quality). Recycles bitmap when recycle is true. Null for a null bitmap.
     */
    public static byte[] compressByQuality(Bitmap bitmap, long maxByteSize, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxByteSize && quality > 0) {
            quality = Math.max(0, quality - 10);
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
