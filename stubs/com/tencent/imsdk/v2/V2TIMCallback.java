package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM (com.tencent.imsdk.v2), whose native SDK cannot run here; part of a small in-memory IM in the app's process.
 * Result of an IM call that returns no value; delivered on the main thread.
 */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
