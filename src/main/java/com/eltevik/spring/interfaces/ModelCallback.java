/*
 * Delivers either a common response bean or a failure message.
 */
package com.eltevik.spring.interfaces;

import com.eltevik.spring.bean.CommonResonseBean;

public interface ModelCallback {
    void onGetCorrectResult(CommonResonseBean result);

    void onFail(String fail);
}
