package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM (com.tencent.imsdk.v2), whose native SDK cannot run here; part of a small in-memory IM in the app's process.
 * The payload of a custom message: data and extension bytes.
 */
public class V2TIMCustomElem {
    private final byte[] mData;
    private final byte[] mExtension;

    V2TIMCustomElem(byte[] data, byte[] extension) {
        mData = data;
        mExtension = extension;
    }

    public byte[] getData() {
        return mData;
    }

    public byte[] getExtension() {
        return mExtension;
    }
}
