package com.eltevik.spring.services;

import com.eltevik.spring.AppStart;
import com.tencent.imsdk.v2.V2TIMManager;

/** A fresh process for each test: the host's part (AppStart.host), and no IM user left logged in by an earlier test. */
final class Sandbox {

    private Sandbox() {
    }

    static void fresh() throws Exception {
        AppStart.host();
        V2TIMManager.getInstance().logout(null);
    }
}
