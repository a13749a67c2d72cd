package com.xm.xmcommon.business.net;

import android.os.Handler;
import android.os.Looper;

import com.xm.xmcommon.business.net.request.Request;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Sends the SDK's requests (GET with query params, or a form POST) and answers on the main
 * thread. An encrypted request goes through the plain codec, which sends its params unchanged.
 */
public class HttpClient {
    /**
     * One client is shared by every request, with a 15-second limit each for connecting and for
     * reading.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    /**
     * The replies come on OkHttp's worker threads. Posting through this handler runs every
     * callback on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void send(Request request, final ResponseCallback callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        HttpUrl url = HttpUrl.parse(request.url);
        // An unparseable URL is reported through the callback, still on the main thread, not
        // thrown.
        if (url == null) {
            deliver(callback, false, "bad url " + request.url);
            return;
        }
        // The loops below iterate this map directly. RequestBuilder starts it as an empty map.
        Map<String, String> params = request.params;
        if (request.post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty form field.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder query = url.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(query.build());
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whatever the status, which also closes it. A failed status
                // reports only its code, not the body.
                String body = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    deliver(callback, true, body);
                } else {
                    deliver(callback, false, "http " + response.code());
                }
            }
        });
    }

    private static void deliver(final ResponseCallback callback, final boolean success, final String text) {
        // With a null callback the request is fire-and-forget.
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailure(text);
                }
            }
        });
    }
}
