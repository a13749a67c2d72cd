package com.pelraria.business.network;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.pelraria.business.AppContext;
import com.pelraria.lib.retrofit2.Retrofit;
import com.pelraria.lib.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.pelraria.lib.retrofit2.interceptor.HttpLoggingInterceptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Builds three Retrofit instances once, at class load, sharing the same base URL.
 */
public class RetrofitClient {

    /**
     * Never read or written by the shown methods.
     */
    private static Map<Integer, Retrofit> serviceCache = new ConcurrentHashMap<>();
    private static Retrofit retrofitJson;
    private static Retrofit retrofit;
    private static Retrofit retrofitNoLog;

    static {
        OkHttpClient okHttpClient;
        OkHttpClient okHttpClientNolog;

        // Debug builds add body logging and Stetho inspection; release builds only set the two
        // 15-second timeouts.
        if (AppContext.isDebug()) {
            Stetho.initializeWithDefaults(AppContext.getContext());
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClient = new OkHttpClient.Builder()
                    .a(15000L, TimeUnit.MILLISECONDS)
                    .a(logInterceptor)
                    .b(new StethoInterceptor())
                    .b(15000L, TimeUnit.MILLISECONDS)
                    .build();
            // Differs from okHttpClient only by the extra interceptor a_2; it also gets the body
            // logger in debug.
            okHttpClientNolog = new OkHttpClient.Builder()
                    .a(15000L, TimeUnit.MILLISECONDS)
                    .a(logInterceptor)
                    .a(new com.pelraria.lib.retrofit2.interceptor.a_2())
                    .b(new StethoInterceptor())
                    .b(15000L, TimeUnit.MILLISECONDS)
                    .build();
        } else {
            okHttpClient = new OkHttpClient.Builder()
                    .a(15000L, TimeUnit.MILLISECONDS)
                    .b(15000L, TimeUnit.MILLISECONDS)
                    .build();
            okHttpClientNolog = new OkHttpClient.Builder()
                    .a(15000L, TimeUnit.MILLISECONDS)
                    .a(new com.pelraria.lib.retrofit2.interceptor.a_2())
                    .b(15000L, TimeUnit.MILLISECONDS)
                    .build();
        }

        // Only this instance uses the a.a converter factory; the other two share the a.b one.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example/")
                .client(okHttpClient)
                .addConverterFactory(com.pelraria.lib.retrofit2.a.a.a_2.a())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.a())
                .build();

        retrofitJson = new Retrofit.Builder()
                .baseUrl("https://service.example/")
                .client(okHttpClient)
                .addConverterFactory(new com.pelraria.lib.retrofit2.a.b.a_2())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.a())
                .build();

        // Built on the client with interceptor a_2 but not reachable through any shown factory
        // method.
        retrofitNoLog = new Retrofit.Builder()
                .baseUrl("https://service.example/")
                .client(okHttpClientNolog)
                .addConverterFactory(new com.pelraria.lib.retrofit2.a.b.a_2())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.a())
                .build();
    }

    public static <S> S create(Class<S> t) {
        return retrofit.create(t);
    }

    public static <S> S createJson(Class<S> t) {
        return retrofitJson.create(t);
    }

    /**
     * Returns the same instance as createJson.
     */
    public static <S> S createDefault(Class<S> t) {
        return retrofitJson.create(t);
    }
}
