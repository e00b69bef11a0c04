/*
 * Builds a new Retrofit API service on each getInstance call. Each service uses a client derived
 * from one shared OkHttpClient, with a TokenInterceptor built from the given json string added.
 * Requests go to baseUrl with Gson conversion and RxJava call adapters.
 */
package com.daldevel.sthealth.network;

import com.daldevel.sthealth.app.baseapp.AppConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：每次调用带上本次要签名的请求内容
 */
public class RetrofitManager {
    private static final int DEFAULT_TIMEOUT = 10;
    /**
     * Only the connect timeout is set here. Clients derived through newBuilder share this client's
     * settings and pools.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .build();

    public BaseApiService mServices;

    /**
     * 接口地址：默认 AppConstants.BASE_URL，系统属性 sthealth.api.url 可另指
     */
    public static String baseUrl() {
        return System.getProperty("sthealth.api.url", AppConstants.BASE_URL);
    }

    private RetrofitManager(String json) {
        mServices = new Retrofit.Builder()
                .client(client.newBuilder().addInterceptor(new TokenInterceptor(json)).build())
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(BaseApiService.class);
    }

    public static RetrofitManager getInstance(String json) {
        return new RetrofitManager(json);
    }
}
