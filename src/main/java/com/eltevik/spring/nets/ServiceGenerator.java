package com.eltevik.spring.nets;

import com.google.gson.Gson;
import com.eltevik.spring.nets.gsonadapter.GsonConverterFactory;
import com.eltevik.spring.nets.interceptor.ServiceGeneratorInterceptor;

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds APIs for the calls made without a user token: login, SMS codes, third-party login, the IM
 * signature, the station list of the audio service and the token refresh. Their requests carry
 * the client's Basic credentials and the signature headers (ServiceGeneratorInterceptor) instead
 * of the bearer token, and no authenticator runs, so a failed refresh cannot loop into another.
 */
public class ServiceGenerator {

    private static Retrofit retrofit;

    private ServiceGenerator() {
    }

    public static <S> S createService(Class<S> serviceClass) {
        return getRetrofit().create(serviceClass);
    }

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new ServiceGeneratorInterceptor())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(RetrofitManager.server_address)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
