/*
 * Gives one shared ApiRetrofit whose OkHttpClient waits up to 15 seconds to connect and 30 seconds
 * to read. From it, getRetrofit builds Retrofit instances for a base URL that read and write JSON
 * with Gson and return RxJava2 types.
 */
package com.misavo.introduction.net;

import com.misavo.introduction.util.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit of the park server's API (Gson bodies, RxJava2 calls).
 */
public class ApiRetrofit {
    public static String baseurl = Config.SERVER + "/api/";
    private static ApiRetrofit instance;
    /**
     * One client serves every Retrofit built here, so all of them share these timeouts.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static synchronized ApiRetrofit getInstance() {
        // The method is synchronized, so two threads calling it for the first time still get the
        // same instance.
        if (instance == null) {
            instance = new ApiRetrofit();
        }
        return instance;
    }

    public Retrofit getRetrofit(String baseUrl) {
        // A new Retrofit is built on every call. Retrofit requires the base URL to end in "/", as
        // baseurl does.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
