/*
 * Builds and caches one Retrofit instance for the app. It sits on an OkHttp client with a 20 MB
 * disk response cache, 30-second timeouts, the offline and header-signing interceptors, and a
 * token authenticator. The shared Gson registers EventEntityGsonAdapter for EventEntity and feeds
 * the converter factory, so every service made from this Retrofit decodes through it. getInstance
 * creates the client and Retrofit together on its first call; later calls return the same object.
 */
package com.eltevik.spring.nets;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eltevik.spring.adapters.gosnAdapter.EventEntityGsonAdapter;
import com.eltevik.spring.bean.EventEntity;
import com.eltevik.spring.nets.gsonadapter.GsonConverterFactory;
import com.eltevik.spring.nets.interceptor.AddHeaderTokenInterceptor;
import com.eltevik.spring.nets.interceptor.InternetInterceptor;
import com.eltevik.spring.nets.interceptor.OffLineNetInterceptor;
import com.eltevik.spring.nets.interceptor.TokenAuthenticator;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.FileUtil;

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class RetrofitManager {

    private static final String TAG = "RetrofitManager";
    private static OkHttpClient client;
    private static Retrofit retrofit;
    /**
     * Read only when the Retrofit is first built, so changing it after the first getInstance call
     * does not affect the cached instance.
     */
    public static String server_address="https://api.service.example/api/";
    private static Gson gson = new GsonBuilder()
            .registerTypeAdapter(EventEntity.class, new EventEntityGsonAdapter())
            .create();


    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create(gson);

    /**
     * Called from getInstance only while no Retrofit exists yet; the cache lives in a "responses"
     * directory under the disk cache location chosen by FileUtil.
     */
    private static OkHttpClient initOkhttp() {
        Log.d(TAG, "initOkhttp:再次初始化 ");

        File httpCacheDirectory = FileUtil.getDiskCacheDir(Utils.getApp(), "responses");
        // 20 * 1024 * 1024 = 20,971,520 bytes of disk space for cached responses.
        int cacheSize = 20 * 1024 * 1024;
        Cache cache = new Cache(httpCacheDirectory, cacheSize);
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient().newBuilder();
        // Application interceptors run in the order added, OffLineNetInterceptor first and then
        // AddHeaderTokenInterceptor. The network interceptor runs after the cache step, so it sees
        // only requests that reach the network. The authenticator is asked for a follow-up request
        // when a response comes back 401.
        httpClientBuilder.authenticator(new TokenAuthenticator())
                .addNetworkInterceptor(new InternetInterceptor())
                .addInterceptor(new OffLineNetInterceptor())
                .addInterceptor(new AddHeaderTokenInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cache(cache)
                .writeTimeout(30, TimeUnit.SECONDS);
        return httpClientBuilder.build();
    }

    public static Retrofit getInstance() {
        // The class lock makes the null check and assignment atomic, so threads racing on the
        // first call still share one instance.
        synchronized (RetrofitManager.class) {
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .client(initOkhttp())
                        .baseUrl(server_address)
                        .addConverterFactory(gsonConverterFactory)
                        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                        .build();
            }
        }
        return retrofit;
    }


}
