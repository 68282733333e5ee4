package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM (com.tencent.imsdk.v2), whose native SDK cannot run here; part of a small in-memory IM in the app's process.
 * The payload of a face (sticker) message: the face index and its data bytes.
 */
public class V2TIMFaceElem {
    private final int mIndex;
    private final byte[] mData;

    V2TIMFaceElem(int index, byte[] data) {
        mIndex = index;
        mData = data;
    }

    public int getIndex() {
        return mIndex;
    }

    public byte[] getData() {
        return mData;
    }
}
