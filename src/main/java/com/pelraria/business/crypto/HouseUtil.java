package com.pelraria.business.crypto;

import java.util.Map;

public class HouseUtil {
    /**
     * Thin wrappers that pass straight through to HouseCodec.
     */
    public static String transformParams(Map<String, String> params) {
        return com.house.HouseCodec.transformParams(params);
    }

    public static String transformString(String input) {
       return com.house.HouseCodec.transformString(input);
    }
}
