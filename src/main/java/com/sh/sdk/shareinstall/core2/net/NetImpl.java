package com.sh.sdk.shareinstall.core2.net;

import android.content.Context;

import com.sh.sdk.shareinstall.R;
import com.sh.sdk.shareinstall.business.util.AppHelper;
import com.sh.sdk.shareinstall.business.util.Logger;
import com.sh.sdk.shareinstall.business.util.SdkInitParams;
import com.sh.sdk.shareinstall.support.net.api.ISupportHttp;
import com.sh.sdk.shareinstall.support.net.api.SupportHttpResultListener;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The SDK's HTTP: form posts to its server (host setting, or the domain given to init). */
public final class NetImpl implements ISupportHttp {
    /**
     * One daemon thread: background work runs strictly in order, and a pending task never keeps
     * the process alive.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "share-install");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * One shared client, so connections and threads are reused across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Runs network work off the caller's (main) thread. */
    public static void background(Runnable task) {
        BACKGROUND.execute(task);
    }

    /** Posts the params with the device's report data; the reply's "data", or null on failure. */
    public JSONObject post(Context context, String path, Map<String, String> params) {
        // Caller params go in last, so they overwrite report fields of the same name.
        Map<String, String> form = new HashMap<>(AppHelper.getReportData(context));
        if (params != null) {
            form.putAll(params);
        }
        String domain = SdkInitParams.get();
        String base = domain.isEmpty() ? "https://" + context.getString(R.string.si_server_host)
                : domain.startsWith("http") ? domain : "https://" + domain;
        try {
            JSONObject reply = new JSONObject(postForm(base + path, form));
            // A code other than 0, a missing code or non-JSON text gives null. So does a code 0
            // reply with no "data" object.
            return reply.optInt("code", -1) == 0 ? reply.optJSONObject("data") : null;
        } catch (Exception e) {
            Logger.log(path + ": " + e.getMessage());
            return null;
        }
    }

    static String postForm(String url, Map<String, String> params) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are sent as empty fields, since FormBody does not accept null.
            body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Response response = CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // The body is read before the finally block closes the response. A non-2xx status
            // throws rather than returning its body.
            return response.body().string();
        } finally {
            response.close();
        }
    }

    @Override
    public void post(final String url, final Map<String, String> params,
                     final SupportHttpResultListener<String> listener, boolean async) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                try {
                    String body = postForm(url, params);
                    if (listener != null) {
                        listener.onCallBackJsonData(body);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(-1, String.valueOf(e.getMessage()));
                    }
                }
            }
        };
        // With async false, the post and the listener run on the caller's thread.
        if (async) {
            background(call);
        } else {
            call.run();
        }
    }
}
