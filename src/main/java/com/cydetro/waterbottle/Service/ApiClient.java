package com.cydetro.waterbottle.Service;

import android.os.Handler;
import android.os.Looper;

import com.cydetro.waterbottle.Constant;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the shop's API. The system property waterbottle.base_url, when
 * set, points the app at another server than Constant.BASE_URL. Callbacks run on the main looper.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        HttpUrl baseUrl = HttpUrl.get(System.getProperty("waterbottle.base_url", Constant.BASE_URL));
        if (retrofit == null || !retrofit.baseUrl().equals(baseUrl)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
