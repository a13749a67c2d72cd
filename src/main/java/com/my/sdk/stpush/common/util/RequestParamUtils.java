/*
 * Packs the parameters held by an HttpManager into either a JSON object or a key=value&key=value
 * string, then passes the text through Wipe.ep and returns its result. decodePayload takes the
 * opposite route: it pulls the RQXGIr field out of a JSON reply and passes it through Wipe.dr. On
 * empty input or any exception, the builders return null and decodePayload returns an empty string
 * instead of throwing.
 */
package com.my.sdk.stpush.common.util;

import com.my.sdk.core.http.HttpManager;
import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.log.LogUtils;
import com.melrorex.Wipe;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class RequestParamUtils {

    /**
     * 提供对请求内容的打包服务：将请求参数转为JSONObject后加密
     */
    public static String buildJsonParams(HttpManager requestContent) {
        if (CoreUtils.isEmpty(requestContent)) {
            return null;
        }
        try {
            Set<String> requestKeySet = requestContent.getKeys();
            if (CoreUtils.isEmpty(requestKeySet)) {
                return null;
            }
            Map<String, Object> requestMap = new HashMap<String, Object>();
            // Blank keys are skipped, and because a HashMap is used, the key order in the JSON
            // text is not defined.
            for (String requestKey : requestKeySet) {
                if (CoreUtils.trimToEmptyNull(requestKey)) {
                    continue;
                }
                requestMap.put(requestKey, requestContent.getParam(requestKey));
            }
            JSONObject jsonObject = new JSONObject(requestMap);

            requestMap.clear();
            return Wipe.ep(jsonObject.toString());
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 提供对请求内容的打包服务：将请求参数转为key=value&key2=value2后加密
     * With 参数sign
     */
    public static String buildSignedParams(HttpManager requestContent, String signStr) {
        if (CoreUtils.isEmpty(requestContent)) {
            return null;
        }
        try {
            Set<String> requestKeySet = requestContent.getKeys();
            if (CoreUtils.isEmpty(requestKeySet)) {
                return null;
            }
            StringBuffer buffer = new StringBuffer();
            // When present, the sign pair is always placed first, ahead of the request parameters.
            if (!CoreUtils.trimToEmptyNull(signStr)) {
                buffer.append("sign=").append(signStr).append("&");
            }
            for (String requestKey : requestKeySet) {
                buffer.append(requestKey + "=");
                Object value = requestContent.getParam(requestKey);
                // An empty value still writes its key, so a key with no value appears as "key=" in
                // the result.
                if (CoreUtils.isEmpty(value)) {
                    buffer.append("&");
                    continue;
                }
                String valueStr = value + "";
                buffer.append(valueStr + "&");
            }
            if (CoreUtils.isEmpty(buffer)) {
                return null;
            }
            String reultStr = buffer.toString();
            if (CoreUtils.trimToEmptyNull(reultStr)) {
                return null;
            }
            // Strips the separator left by the last pair. For sign "s" and params a=1 and b empty,
            // the string becomes "sign=s&a=1&b=", with a and b in the order getKeys iterates them.
            if (reultStr.endsWith("&")) {
                reultStr = reultStr.substring(0, reultStr.length() - 1);
            }
            String resultEncrypt = Wipe.ep(reultStr);
            return resultEncrypt;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 解密解析RQXGIr
     */
    public static String decodePayload(String input) {
        if (CoreUtils.trimToEmptyNull(input)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(input);
            // Input that is not JSON, or that has no RQXGIr field, ends in the empty-string return
            // below.
            if (jsonObject.has("RQXGIr")) {
                String result = Wipe.dr(jsonObject.optString("RQXGIr"));
                LogUtils.e("STLOG po decode>>" + result);
                return result;
            }
        } catch (Exception e) {

        }
        return "";
    }

}
