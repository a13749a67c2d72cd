/*
 * Sends form requests through Retrofit. doRequest merges device parameters into the map, records
 * the Authorization value and encodes the map by the chosen encrypt type. It then enqueues either
 * a GET with query parameters or a POST carrying the token header. Replies come back through
 * HttpCallback, with optional retries on transport failure; every shown entry point passes zero
 * retries.
 */
package com.pelraria.business.network;

import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.crypto.HouseUtil;
import com.pelraria.business.crypto.ResponseDecoder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class HttpUtils {

    /**
     * Shared across all requests and overwritten by each doRequest call; it becomes null when the
     * map has no Authorization key.
     */
    public static String authToken = "";

    public static void postPhp(String url, Map<String, String> params, HttpCallback callback) {
        HttpUtils.request("POST", url, params, "encrypt_type_php", callback);
    }

    public static void postJava(String url, Map<String, String> params, HttpCallback callback) {
        HttpUtils.request("POST", url, params, "encrypt_type_java", callback);
    }

    public static void request(String method, String url, Map<String, String> params, String encryptType, HttpCallback callback) {
        HttpUtils.doRequest(method, url, params, encryptType, 0, callback);
    }

    public static void postJavaSecure(String url, Map<String, String> params, final HttpCallback callback) {
        HttpUtils.request("POST", url, params, "encrypt_type_java", callback);
    }

    /**
     * retryCount 0 reports the first failure; a positive value re-enqueues a clone up to that many
     * times before onFailure.
     */
    public static void doRequest(final String method, final String url, Map<String, String> params, String encryptType, int retryCount, final HttpCallback callback) {
        final int[] tries = {0};
        // A non-null map belongs to the caller and is changed in place by putAll and, for the php
        // type, by clear.
        if (params == null) {
            params = new HashMap<>();
        }
        params.putAll(DeviceInfo.getExtraParams());
        authToken = params.get("Authorization");
        if ("encrypt_type_php".equals(encryptType)) {
            // The php type replaces all fields with one field named params that holds HouseUtil's
            // result.
            String content = HouseUtil.transformParams(params);
            params.clear();
            params.put("params", content);
        } else if ("encrypt_type_java".equals(encryptType)) {
            params = ResponseDecoder.decryptMap(params);
        }
        ApiService api = RetrofitClient.createJson(ApiService.class);
        Call<String> responseCall;
        // Any method other than exactly "GET", including a lowercase get, is sent as POST.
        if ("GET".equals(method)) {
            responseCall = api.getString(url, params);
        } else {
            responseCall = api.postWithAuth(url, authToken, params);
        }
        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (callback != null) {
                    // A missing response body, which Retrofit gives for non-2xx replies, is
                    // reported as onFailure with an empty message.
                    if (response != null && response.body() != null) {
                        callback.onSuccess(response.body());
                    } else {
                        callback.onFailure("");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (retryCount > 0) {
                    tries[0]++;
                    // Example: retryCount 2 gives three attempts. tries reaches 1 and 2 on the
                    // first two failures, each of which re-enqueues a clone, and 3 on the third,
                    // which reports onFailure.
                    if (tries[0] <= retryCount) {
                        call.clone().enqueue(this);
                    } else if (callback != null) {
                        callback.onFailure(t.getMessage());
                    }
                } else if (callback != null) {
                    callback.onFailure(t.getMessage());
                }
            }
        });
    }
}
