// Stand-in for the Vinda request/response codec: passes the data through unchanged.
package com.vinda;

import java.util.Map;

public class VindaCodec {

    public static Map<String, String> transformParams(Map<String, String> params) {
        return params;
    }

    public static String decodePayload(String response) {
        return response;
    }
}
