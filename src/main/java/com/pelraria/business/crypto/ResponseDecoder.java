package com.pelraria.business.crypto;

import android.text.TextUtils;

import com.vinda.Vinda;

import java.util.Map;

import org.json.JSONObject;

public class ResponseDecoder {
    public static Map<String, String> decryptMap(Map<String, String> params) {
        return com.vinda.VindaCodec.transformParams(params);
    }

    public static String decryptResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A response containing this key is decoded as a payload, and one containing "code"
            // has that field decoded; anything else, or any failure, returns the response
            // unchanged.
            if (jsonObject.has("RQXGIr")) {
                return decryptPayload(response);
            } else if (jsonObject.has("code")) {
                return decodeCode(response);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return response;
    }

    public static String decode(String response) {
        return decryptResponse(response);
    }

    public static String decodeCode(String responseText) {
        try {
            if (!TextUtils.isEmpty(responseText)) {
                if (responseText.contains("code")) {
                    JSONObject jsonObject = new JSONObject(responseText);
                    if (jsonObject.has("code")) {
                        // The whole response is replaced by the decoded value of its "code" field,
                        // not the JSON wrapper.
                        responseText = jsonObject.optString("code");
                        responseText = Vinda.dr(responseText == null ? "" : responseText);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // On any error this returns the input text, which may already have been replaced by the
        // raw code string.
        return responseText;
    }

    public static String decryptPayload(String response) {
        return com.vinda.VindaCodec.decodePayload(response);
    }


}
