package com.qiniu.pili.droid.shortvideo;

/**
 * Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which no registry serves.
 * Result of the SDK licence check.
 */
public interface PLAuthenticationResultCallback {
    void onAuthorizationResult(int result);
}
