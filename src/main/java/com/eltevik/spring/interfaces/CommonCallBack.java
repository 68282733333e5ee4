/*
 * Callback reporting either a result object or an error message.
 */
package com.eltevik.spring.interfaces;

public interface CommonCallBack {
    void onSuccess(Object obj);

    void onError(String msg);
}
