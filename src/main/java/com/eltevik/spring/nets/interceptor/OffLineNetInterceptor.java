/*
 * When HttpUtil reports no network connection, forces the request to be answered from OkHttp's
 * cache with entries up to a week stale; otherwise the request passes through unchanged.
 */
package com.eltevik.spring.nets.interceptor;

import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.HttpUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 离线数据
 *
 */
public class OffLineNetInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request1 = chain.request();
        if (!HttpUtil.isNetworkConnected(Utils.getApp())) {
            // 60 * 60 * 24 * 7 = 604,800 seconds, one week.
            int maxStale = 60 * 60 * 24 * 7;//单位秒
            // The header() call overwrites the Cache-Control written by cacheControl(), so the
            // only-if-cached, max-stale value is what is sent.
            request1 = request1.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }
        return chain.proceed(request1);
    }
}
