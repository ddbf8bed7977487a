package com.dalbeto.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

// JKHttpRetrofit网络请求
public class JKHttpRetrofit
{
    private static OkHttpClient ohcClient = null;

    /**
     * OkHttp client shared by every request of this package, so connections are pooled.
     */
    static synchronized OkHttpClient GetClient()
    {
        // Created on first use under the class lock, so only one client ever exists.
        if(ohcClient == null)
        {
            // Up to 30 s to connect and 60 s of silence on a read or write; these limits apply to
            // every request, downloads included.
            ohcClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return ohcClient;
    }

    /**
     * A new builder that already carries the client, the Gson converter and the RxJava2 call
     * adapter; the caller adds the base URL.
     */
    public static Retrofit.Builder GetRetrofitBuilder()
    {
        // Call.enqueue callbacks run on the main thread, as Retrofit does by itself on the device.
        return new Retrofit.Builder()
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .client(GetClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
}
