/*
 * Builds and enqueues the push backend requests: push control, server time, client config, push
 * config and push switch. Each method clears the inherited httpClient builder, checks its required
 * arguments, fills in the parameters and sends the request with a retry interceptor. Most of them
 * also add CommonParams, decode the body with RequestParamUtils, parse it with ResponseParser, and
 * hand it to the caller through the deliver helpers, which do nothing for a null callback. When a
 * required argument is blank, the caller gets onError with empty code and message and null
 * response and exception, and nothing is sent.
 */
package com.my.sdk.stpush.common.inner.token;

import android.content.Context;
import android.os.Build;

import com.my.sdk.core.http.Http;
import com.my.sdk.core.http.HttpManager;
import com.my.sdk.core.http.connect.retry.RetryHandler;
import com.my.sdk.core.http.event.callback.HttpCallback;
import com.my.sdk.core.http.simple.HttpResponse;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.util.DeviceUtils;
import com.my.sdk.stpush.common.base.AppDelegateRegistry;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.bean.PushControl;
import com.my.sdk.stpush.common.bean.Type;
import com.my.sdk.stpush.common.inner.PushTypeChecker;
import com.my.sdk.stpush.common.inner.PushCore;
import com.my.sdk.stpush.common.net.ApiUrls;
import com.my.sdk.stpush.common.net.CommonParams;
import com.my.sdk.stpush.common.net.callback.StringCallback;
import com.my.sdk.stpush.common.util.RequestParamUtils;
import com.my.sdk.stpush.common.util.ResponseParser;
import com.my.sdk.stpush.support.utils.ManifestUtils;

public class PushConfigService extends AppDelegateRegistry {

    public static PushConfigService getInstance() {
        return obtain(PushConfigService.class);
    }

    /**
     * Only the app key is required. The client type is derived from the device brand and left out
     * when it is blank.
     */
    public void requestPushControl(String appKey, final HttpCallback<String, PushControl> callback) {
        String clientType = clientTypeOfBrand(Build.BRAND);
        if (CoreUtils.trimToEmptyNull(appKey)) {
            deliverError(callback, "", "", null, null);
            return;
        }
        httpClient.clear();
        CommonParams.addTo(httpClient);
        putParam(httpClient, "customerAppKey", appKey);
        putParam(httpClient, "clientType", clientType);
        // Sent through RetryInterceptor(2), which allows two retries and signs the parameters.
        Http.stringRequest(ApiUrls.PUSH_CONTROL)
                .tag(hashCode())
                .params(httpClient.build())
                .interceptor(new RetryInterceptor(2))
                .enqueue(new StringCallback<String>() {
                    @Override
                    public void onSuccess(String body, HttpResponse<String, Exception> response) {
                        // The decoded body is parsed into a PushControl and is also kept as the
                        // raw text for the callback.
                        String decodeBody = RequestParamUtils.decodePayload(body);
                        PushControl control = ResponseParser.parsePushControl(decodeBody);
                        deliverSuccess(callback, control, decodeBody, response);
                    }

                    @Override
                    public void onFailed(HttpResponse<String, Exception> response, String raw) {
                        deliverFailed(callback, raw, response);
                    }

                    @Override
                    public void onError(String code, String msg, HttpResponse<String, Exception> response, Exception e) {
                        deliverError(callback, code, msg, response, e);
                    }
                });
    }

    /**
     * Sends only the common parameters. The interceptor is built with two retries and with signing
     * turned off.
     */
    public void requestServerTime(final HttpCallback<String, String> callback) {
        httpClient.clear();
        CommonParams.addTo(httpClient);
        Http.stringRequest(ApiUrls.SERVER_TIME)
                .tag(hashCode())
                .params(httpClient.build())
                .interceptor(new RetryInterceptor(2, false))
                .enqueue(new StringCallback<String>() {
                    @Override
                    public void onSuccess(String body, HttpResponse<String, Exception> response) {
                        String decodeBody = RequestParamUtils.decodePayload(body);
                        // PushConfigRegister treats a blank parsed time as a failure.
                        deliverSuccess(callback, ResponseParser.parseServerTime(decodeBody), decodeBody, response);
                    }

                    @Override
                    public void onFailed(HttpResponse<String, Exception> response, String raw) {
                        deliverFailed(callback, raw, response);
                    }

                    @Override
                    public void onError(String code, String msg, HttpResponse<String, Exception> response, Exception e) {
                        deliverError(callback, code, msg, response, e);
                    }
                });
    }

    /**
     * Requires the package name and app key. A blank client id is allowed and simply left out,
     * which is how a first request or an app key change asks for a new id. The os, brand and ts
     * fields are put directly, without putParam's blank check.
     */
    public void requestConfig(String pkName, String clientId, String appKey, final HttpCallback<String, Type> callback) {
        LogUtils.e("requestConfig");
        httpClient.clear();
        if (!CoreUtils.trimToEmptyNull(pkName) && !CoreUtils.trimToEmptyNull(appKey)) {
            CommonParams.addTo(httpClient);
            putParam(httpClient, "clientId", clientId);
            putParam(httpClient, "customerAppKey", appKey);
            httpClient.put("os", "0");
            httpClient.put("brand", Build.BRAND);
            putParam(httpClient, "pkName", pkName);
            httpClient.put("ts", currentTimestamp());
            Http.stringRequest(ApiUrls.CONFIG)
                    .tag(hashCode())
                    .params(httpClient.build())
                    .interceptor(new RetryInterceptor(2))
                    .enqueue(new StringCallback<String>() {
                        @Override
                        public void onSuccess(String body, HttpResponse<String, Exception> response) {
                            String decodeBody = RequestParamUtils.decodePayload(body);
                            // Parsed into a Type, from which PushConfigRegister.applyConfig reads
                            // the client id and server time.
                            Type type = ResponseParser.parseType(decodeBody);
                            deliverSuccess(callback, type, decodeBody, response);
                        }

                        @Override
                        public void onFailed(HttpResponse<String, Exception> response, String raw) {
                            deliverFailed(callback, raw, response);
                        }

                        @Override
                        public void onError(String code, String msg, HttpResponse<String, Exception> response, Exception e) {
                            deliverError(callback, code, msg, response, e);
                        }
                    });
            return;
        }
        if (!CoreUtils.isEmpty(callback)) {
            callback.onError("", "", null, null);
        }
    }

    /**
     * Unlike the other requests, all three identifiers are required and CommonParams is not added.
     * The call goes through Http.simpleRequest with a RetryHandler instead of RetryInterceptor,
     * and the response body is parsed as received, without decodePayload.
     */
    public void requestPushConfig(String pkName, String clientId, String appKey, final HttpCallback<String, PushConfig> callback) {
        httpClient.clear();
        if (!CoreUtils.trimToEmptyNull(pkName) && !CoreUtils.trimToEmptyNull(clientId) && !CoreUtils.trimToEmptyNull(appKey)) {
            Context context = PushCore.getInstance().getContext();
            putParam(httpClient, "appver", ManifestUtils.getVersionName(context));
            putParam(httpClient, "os", "Android");
            httpClient.put("appver", ManifestUtils.getVersionName(context));
            httpClient.put("os", "Android");
            httpClient.put("device", Build.MODEL);
            httpClient.put("sdktypeid", "pushsdk");
            httpClient.put("v", "1.0.5");
            httpClient.put("osversion", DeviceUtils.getOsVersion());
            httpClient.put("devicebrand", Build.BRAND);
            httpClient.put("hostpackage", context.getPackageName());
            httpClient.put("hostappkey", ManifestUtils.getMetaData(context, "STPUSH_APP_KEY"));
            putParam(httpClient, "appkey", appKey);
            putParam(httpClient, "clientId", clientId);
            httpClient.put("os", "0");
            httpClient.put("brand", Build.BRAND);
            putParam(httpClient, "pkName", pkName);
            httpClient.put("ts", currentTimestamp());
            Http.simpleRequest(ApiUrls.PUSH_CONFIG)
                    .tag(hashCode())
                    .params(httpClient.build())
                    .interceptor(new RetryHandler(2))
                    .enqueue(new StringCallback<String>() {
                        @Override
                        public void onSuccess(String body, HttpResponse<String, Exception> response) {
                            deliverSuccess(callback, ResponseParser.parsePushConfig(body), body, response);
                        }

                        @Override
                        public void onFailed(HttpResponse<String, Exception> response, String raw) {
                            // Failures pass the raw body on undecoded, unlike deliverFailed.
                            if (CoreUtils.isEmpty(callback)) {
                                return;
                            }
                            callback.onFailed(response, raw);
                        }

                        @Override
                        public void onError(String code, String msg, HttpResponse<String, Exception> response, Exception e) {
                            deliverError(callback, code, msg, response, e);
                        }
                    });
            return;
        }
        if (!CoreUtils.isEmpty(callback)) {
            callback.onError("", "", null, null);
        }
    }

    /**
     * A request is sent only when the channel passes PushTypeChecker, clientTypeOf gives a
     * non-blank value, and device token, client id and app key are all non-blank. pushSwitch and
     * pkName are optional and left out when blank. If any check fails, the caller gets onError and
     * no request is made.
     */
    public void requestPushSwitch(String pushSwitch, int channel, String deviceToken, String pkName, String clientId,
            String appKey, final HttpCallback<String, Boolean> callback) {
        httpClient.clear();
        String clientType = clientTypeOf(channel);
        if (!PushTypeChecker.isInvalidSource(channel) && !CoreUtils.trimToEmptyNull(clientType) && !CoreUtils.trimToEmptyNull(deviceToken)
                && !CoreUtils.trimToEmptyNull(clientId) && !CoreUtils.trimToEmptyNull(appKey)) {
            CommonParams.addTo(httpClient);
            putParam(httpClient, "customerAppKey", appKey);
            putParam(httpClient, "clientId", clientId);
            putParam(httpClient, "pushSwitch", pushSwitch);
            putParam(httpClient, "clientType", clientType);
            putParam(httpClient, "deviceToken", deviceToken);
            putParam(httpClient, "pkName", pkName);
            httpClient.put("ts", currentTimestamp());
            Http.stringRequest(ApiUrls.PUSH_SWITCH)
                    .tag(hashCode())
                    .params(httpClient.build())
                    .interceptor(new RetryInterceptor(2))
                    .enqueue(new StringCallback<String>() {
                        @Override
                        public void onSuccess(String body, HttpResponse<String, Exception> response) {
                            String decodeBody = RequestParamUtils.decodePayload(body);
                            // The parsed switch result is boxed into a Boolean for the callback.
                            deliverSuccess(callback, Boolean.valueOf(ResponseParser.parseSwitchResult(decodeBody)), decodeBody, response);
                        }

                        @Override
                        public void onFailed(HttpResponse<String, Exception> response, String raw) {
                            deliverFailed(callback, raw, response);
                        }

                        @Override
                        public void onError(String code, String msg, HttpResponse<String, Exception> response, Exception e) {
                            deliverError(callback, code, msg, response, e);
                        }
                    });
            return;
        }
        if (!CoreUtils.isEmpty(callback)) {
            callback.onError("", "", null, null);
        }
    }

    // Adds the parameter only when both key and value are non-blank
    private void putParam(HttpManager.Builder builder, String key, String value) {
        if (!CoreUtils.isEmpty(builder) && !CoreUtils.trimToEmptyNull(key)) {
            if (CoreUtils.trimToEmptyNull(value)) {
                return;
            }
            builder.put(key, value);
        }
    }

    /**
     * Shared by every request method here. A null callback drops the result.
     */
    private <K, V> void deliverSuccess(HttpCallback<K, V> callback, V result, K raw, HttpResponse<K, Exception> response) {
        if (CoreUtils.isEmpty(callback)) {
            return;
        }
        callback.onSuccess(result, raw, response);
    }

    /**
     * Decodes the raw failure body before passing it on, so callers receive decoded text as they
     * do on success.
     */
    private <K, V> void deliverFailed(HttpCallback<K, V> callback, String raw, HttpResponse<K, Exception> response) {
        if (CoreUtils.isEmpty(callback)) {
            return;
        }
        callback.onFailed(response, RequestParamUtils.decodePayload(raw));
    }

    /**
     * Passes the error through unchanged. Code and message are empty when requestPushControl
     * rejects a blank app key before sending.
     */
    private <K, V> void deliverError(HttpCallback<K, V> callback, String code, String msg, HttpResponse<K, Exception> response, Exception e) {
        if (CoreUtils.isEmpty(callback)) {
            return;
        }
        callback.onError(code, msg, response, e);
    }
}
