package com.torleren.eatshow.network;

import android.os.Handler;
import android.os.Looper;

import com.torleren.chibo.util.AppConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Builds the ApiService on the server address setting (AppConfig.getServerUrl()), with JSON
 * (Gson) answers and RxJava observables; made again when the setting changes.
 */
public class RetrofitHelper {

    private static ApiService apiService;
    private static String baseUrl;

    public static synchronized ApiService getApiService() {
        String url = AppConfig.getServerUrl();
        if (apiService == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            baseUrl = url;
        }
        return apiService;
    }

    /**
     * Runs a Retrofit Call's callbacks on the main thread, as Retrofit does on a device (off one it
     * runs them on OkHttp's thread); the MusicService builders take it.
     */
    public static Executor mainThread() {
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                new Handler(Looper.getMainLooper()).post(command);
            }
        };
    }
}
