/*
 * Sends network requests on behalf of an H5 page and passes the result back as a javascript: URL
 * string. requestWithSign and requestCommon build a sorted map from device parameters and the
 * page's JSON parameters, sign it with RequestSigner, and add ts and sign. requestWithSign goes
 * through an RxJava Retrofit call; requestCommon goes through HttpUtils with a decoding step.
 * requestBridge checks the URL host against an allow list, resolves placeholders through
 * ParamResolver, and sends without a signature. On failure, each path calls the page function with
 * no arguments.
 */
package com.pelraria.busniess.nativeh5.request;

import android.text.TextUtils;

import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.crypto.HouseUtil;
import com.pelraria.business.crypto.ResponseDecoder;
import com.pelraria.business.network.ApiService;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.business.network.RetrofitClient;
import com.pelraria.business.utils.LogUtil;
import com.pelraria.busniess.nativeh5.dsbridge.JsBridge;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通用请求桥接。负责把 H5 发来的 JS 请求转换成真正的 HTTP 调用，并把结果以
 * {@code javascript:callback(...)} 字符串返回给 {@link JsCallback}。
 */
public class WebRequestBridge {

    /**
     * 发起一个 POST/GET 请求。
     *
     * @param method   1=GET,2=POST
     * @param isEncrty 是否 PHP 解密返回
     * @param url      目标地址
     * @param param    JSON 格式的业务参数（会和公共参数合并并签名）
     * @param func     回调到页面的 JS 函数名
     * @param callback 负责把 JS 代码执行回 WebView 的出口；可为 null
     */
    public static void requestWithSign(final int method, final boolean isEncrty,
                                       String url, String param, final String func, final JsCallback callback) {
        // With no URL, the page callback still runs right away with no arguments, so the page is
        // never left waiting.
        if (TextUtils.isEmpty(url)) {
            String jsFunc = "javascript:" + func + "()";
            if (callback != null) {
                callback.execute(jsFunc);
            }
            return;
        }
        // TreeMap 保证字典序，签名算法依赖键顺序一致
        TreeMap<String, String> map = new TreeMap<>();
        map.put("ime", DeviceInfo.getIme());
        map.put("appqid", DeviceInfo.getAppQid());
        map.put("deviceid", DeviceInfo.getDeviceId());
        map.put("accid", DeviceInfo.getAccid());
        map.put("apptypeid", DeviceInfo.getApptypeId());
        map.put("appver", DeviceInfo.getAppVer());
        map.put("os", DeviceInfo.getOs());
        map.put("osversion", DeviceInfo.getOsVersion());
        map.put("position", DeviceInfo.getPosition());
        map.put("network", DeviceInfo.getNetwork());
        map.put("device", DeviceInfo.getDevice());
        map.put("androidId", DeviceInfo.getDeviceId());
        // Extra parameters are added after the fixed keys, so they replace any fixed value with
        // the same key.
        map.putAll(DeviceInfo.getExtraParams());
        //把业务参数也加入
        try {
            // Business parameters override common keys with the same name. If param is not valid
            // JSON, the request still goes out with only the common parameters.
            JSONObject jsonMap = new JSONObject(param);
            Iterator<String> keys = jsonMap.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonMap.optString(key));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        //生成当前 unix 秒级时间戳
        String ts = String.valueOf(System.currentTimeMillis() / 1000L);
        // Replacing a value for a key that already exists does not change the TreeMap's structure,
        // so it is allowed while iterating keySet. Without this step, null getter values would
        // appear as "null" in the concatenated signing string.
        for (String key : map.keySet()) {
            if (map.get(key) == null) { //签名前要把所有key都补上空
                map.put(key, "");
            }
        }
        // sign also puts ts into map, so the ts value is part of the hash.
        String sign = new RequestSigner().sign(map, ts);
        //最后加上时间戳和签名
        map.put("ts", ts);
        map.put("sign", sign);
        Observable<String> observable = null;
        ApiService apiService = RetrofitClient.createDefault(ApiService.class);
        if (method == 1) {
            observable = apiService.fetchRx(url, map);
        } else if (method == 2) {
            observable = apiService.postRx(url, map);
        }
        Subscriber<String> subscriber = new Subscriber<String>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // With no arguments, the page function receives undefined, which is how it tells a
                // failure from a result.
                String jsFunc = "javascript:" + func + "()";
                if (callback != null) {
                    callback.execute(jsFunc);
                }
            }

            @Override
            public void onNext(String result) {
                // If decryption throws, result becomes empty and the page gets "func()", which
                // looks the same as a failure.
                if (isEncrty) {
                    try {
                        result = HouseUtil.transformString(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = "";
                    }
                }
                // The response is spliced into the script as-is, so it must already be a valid
                // JavaScript expression such as JSON.
                String js = "javascript:" + func + "(" + result + ")";
                if (callback != null) {
                    callback.execute(js);
                }
            }

        };
        // The network work runs on the IO scheduler, and the callbacks are delivered on the
        // Android main thread, where the WebView can be used.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 公共接口请求
     *
     * @param paramsObject 参数
     */
    public static void requestCommon(JSONObject paramsObject, JsCallback callback) {
        final String callbackName = paramsObject.optString("callback");
        final String url = paramsObject.optString("url");
        final String requestParamsStr = paramsObject.optString("params");
        // If the key is missing, the default is 1, which takes the postJava path. Any other value
        // takes the postPhp path.
        final int encryType = paramsObject.has("extraEncryptType") ? paramsObject.optInt("extraEncryptType") : 1;
        TreeMap<String, String> paramsMap = new TreeMap<>();

        // Unlike requestWithSign, the fixed device parameters are not added here; only the extra
        // parameters and the page's own parameters are signed.
        paramsMap.putAll(DeviceInfo.getExtraParams());
        try {
            JSONObject jsonMap = new JSONObject(requestParamsStr);
            Iterator<String> keys = jsonMap.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                paramsMap.put(key, jsonMap.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //生成当前 unix 秒级时间戳
        String ts = String.valueOf(System.currentTimeMillis() / 1000L);
        for (String key : paramsMap.keySet()) {
            if (paramsMap.get(key) == null) { //签名前要把所有key都补上空
                paramsMap.put(key, "");
            }
        }
        String sign = new RequestSigner().sign(paramsMap, ts);
        //最后加上时间戳和签名
        paramsMap.put("ts", ts);
        paramsMap.put("sign", sign);
        // lt is added after signing, so the signature does not cover it. When the user is not
        // verified it is sent as an empty string.
        paramsMap.put("lt", DeviceInfo.isUserVerified() ? DeviceInfo.getUserNickname() : "");
        if (encryType == 1) {
            HttpUtils.postJava(url, paramsMap, new HttpCallback() {
                @Override
                public void onSuccess(String jsonResult) {
                    try {
                        // If decoding throws, the exception is only logged, and neither the
                        // success callback nor the failure callback runs.
                        jsonResult = ResponseDecoder.decryptPayload(jsonResult);
                        LogUtil.debug("CommonModel: url=" + url + " result=" + jsonResult);
                        String jsString = "javascript:" + callbackName + "(" + jsonResult + ")";
                        if (callback != null) {
                            callback.execute(jsString);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String message) {
                    String jsFunc = "javascript:" + callbackName + "()";
                    if (callback != null) {
                        callback.execute(jsFunc);
                    }
                }
            });
        } else {
            HttpUtils.postPhp(url, paramsMap, new HttpCallback() {
                @Override
                public void onSuccess(String jsonResult) {
                    try {
                        jsonResult = HouseUtil.transformString(jsonResult);
                        LogUtil.debug("CommonModel: url=" + url + " result=" + jsonResult);
                        String jsString = "javascript:" + callbackName + "(" + jsonResult + ")";
                        if (callback != null) {
                            callback.execute(jsString);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String message) {
                    String jsFunc = "javascript:" + callbackName + "()";
                    if (callback != null) {
                        callback.execute(jsFunc);
                    }
                }
            });
        }

    }

    /**
     * The success and failure function names come from the request object. Each one is called only
     * when it is non-empty and jsBridge is not null.
     */
    public static void requestBridge(JSONObject paramsObject, JsBridge jsBridge) {
        final String callbackName = paramsObject.optString("callback");
        final String failCallbackName = paramsObject.optString("failCallback");
        if (paramsObject == null) {
            if (jsBridge != null && !TextUtils.isEmpty(failCallbackName)) {
                jsBridge.execute("javascript:" + failCallbackName + "()");
            }
            return;
        }
        final String url = paramsObject.optString("url");
        final JSONObject requestParamsObject = paramsObject.optJSONObject("params");
        if (requestParamsObject == null) {
            if (jsBridge != null && !TextUtils.isEmpty(failCallbackName)) {
                jsBridge.execute("javascript:" + failCallbackName + "()");
            }
            return;
        }
        final String requestParamsStr = requestParamsObject.toString();
        // postRequest and extraEncryptType are read from the params object itself, so they are
        // also sent as request parameters. A missing postRequest means POST, and a missing
        // extraEncryptType gives 0, which selects the PHP encoding.
        final boolean isPost = requestParamsObject.optBoolean("postRequest", true);
        final int encryType = requestParamsObject.optInt("extraEncryptType");
        // A URL that fails the host check returns silently, without calling either function.
        if (!isTrustedHost(url)) {
            //不可信域名不响应回调方法
            return;
        }
        // Placeholder tokens such as "__tsid__" are replaced here. No ts or sign is added on this
        // path.
        Map<String, String> paramsMap = ParamResolver.parseParams(requestParamsStr);
        if (paramsMap == null) {
            if (jsBridge != null && !TextUtils.isEmpty(failCallbackName)) {
                jsBridge.execute("javascript:" + failCallbackName + "()");
            }
            return;
        }
        HttpUtils.request(isPost ? "POST" : "GET", url, paramsMap, encryType == 1 ? "encrypt_type_java" : "encrypt_type_php", new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                // If Java decryption fails, the raw response text is passed to the page unchanged.
                if (encryType == 1) {
                    try {
                        s = ResponseDecoder.decryptPayload(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    s = HouseUtil.transformString(s);
                }
                if (jsBridge != null && !TextUtils.isEmpty(callbackName)) {
                    String js = "javascript:" + callbackName + "(" + s + ")";
                    jsBridge.execute(js);
                }
            }

            @Override
            public void onFailure(String message) {
                if (jsBridge != null && !TextUtils.isEmpty(failCallbackName)) {
                    String js = "javascript:" + failCallbackName + "()";
                    jsBridge.execute(js);
                }
            }
        });
    }


    /**
     * First checks the two built-in hosts, then a JSON array of hosts stored under
     * "polling_protocol_validates_domain". A malformed URL, an empty host or unreadable stored
     * config leads to false.
     */
    private static boolean isTrustedHost(String urlString) {
        try {
            List<String> hosts = new ArrayList<>();
            hosts.add("trusted-one.example");
            hosts.add("trusted-two.example");
            String hostStr = (new URL(urlString)).getHost();
            if (TextUtils.isEmpty(hostStr)) {
                return false;
            }
            for (String host : hosts) {
                if (matchesHost(hostStr, host)) {
                    return true;
                }
            }
            // 再检查下发配置中的域名白名单
            String validatesDomain = SpHelper.getString2("polling_protocol_validates_domain", "");
            if (!TextUtils.isEmpty(validatesDomain)) {
                try {
                    JSONArray jsonArray = new JSONArray(validatesDomain);
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        String host = jsonArray.optString(i);
                        if (matchesHost(hostStr, host)) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A leading dot matches the bare domain and any subdomain. For example, ".example.com" matches
     * "example.com" and "a.example.com". Without a dot, "example.com" matches itself and
     * "x.example.com" but not "badexample.com". Both sides are compared in lowercase.
     */
    private static boolean matchesHost(String hostStr, String host) {
        if (TextUtils.isEmpty(hostStr) || TextUtils.isEmpty(host)) {
            return false;
        }
        String actual = hostStr.toLowerCase();
        String expected = host.toLowerCase();
        if (expected.startsWith(".")) {
            return actual.endsWith(expected) || actual.equals(expected.substring(1));
        }
        return actual.equals(expected) || actual.endsWith("." + expected);
    }

}
