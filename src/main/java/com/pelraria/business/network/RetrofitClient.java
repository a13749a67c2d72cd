package com.pelraria.business.network;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.pelraria.business.AppContext;
import com.pelraria.lib.common.utils.MainHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds three Retrofit instances once, at class load, sharing the same base URL. Callbacks run
 * on the main thread, as Retrofit runs them on an Android VM, on whatever VM hosts the app.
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
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(logInterceptor)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .build();
            // Differs from okHttpClient only by the extra interceptor (a logger left at level NONE); it also gets the body
            // logger in debug.
            okHttpClientNolog = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(logInterceptor)
                    .addInterceptor(new HttpLoggingInterceptor())
                    .addNetworkInterceptor(new StethoInterceptor())
                    .readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .build();
        } else {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .build();
            okHttpClientNolog = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(new HttpLoggingInterceptor())
                    .readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .build();
        }

        // Only this instance uses the Gson converter factory; the other two share the scalars one.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example/")
                .client(okHttpClient)
                .callbackExecutor(MainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        retrofitJson = new Retrofit.Builder()
                .baseUrl("https://service.example/")
                .client(okHttpClient)
                .callbackExecutor(MainHandler::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // Built on the client with the second interceptor but not reachable through any shown factory
        // method.
        retrofitNoLog = new Retrofit.Builder()
                .baseUrl("https://service.example/")
                .client(okHttpClientNolog)
                .callbackExecutor(MainHandler::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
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
