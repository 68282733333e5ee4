/*
 * Rewrites each network response's caching headers to the request's own Cache-Control value, so
 * OkHttp's cache stores the response under the client's policy rather than the server's.
 */
package com.eltevik.spring.nets.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 *网络拦截器
 *
 */
public class InternetInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Captured before proceeding, because the response's headers are then replaced with this
        // request-side value.
        String cacheControl =request.cacheControl().toString();
        Response response = chain.proceed(request);


        Response response1 = getRes(response,cacheControl);
        Log.d("缓存", "getRes: "+cacheControl +"...."+response1.cacheControl().toString());
        return response1;
    }

    /**
     * 用请求中的缓存策略替换响应头里的缓存设置
     */
    private Response getRes(Response response,String cacheControl) {
        if (cacheControl==null){
            return response;
        }
        Response build = response.newBuilder()
                .removeHeader("pragma")
                .removeHeader("Cache-Control")
                .header("Cache-Control",cacheControl )
                .build();

        return build;
    }
}
