// Stand-in for the House request/response codec: params become one plain JSON object, text passes through unchanged.
package com.house;

import org.json.JSONObject;

import java.util.Map;

public class HouseCodec {

    public static String transformParams(Map<String, String> params) {
        return params == null ? "" : new JSONObject(params).toString();
    }

    public static String transformString(String text) {
        return text;
    }
}
