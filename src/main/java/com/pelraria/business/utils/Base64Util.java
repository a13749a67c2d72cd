package com.pelraria.business.utils;

import android.util.Base64;

/**
 * Base64工具类
 */

public final class Base64Util {
    /**
     * bas64解码
     *
     * @param info 待解码base64格式
     * @return byte[] 解码后数据
     */
    public static byte[] base64Decode(String info) {
        // Null and empty input both yield an empty array instead of reaching the decoder.
        if (info == null || info.length() == 0)
            return new byte[0];

        return Base64.decode(info, Base64.NO_WRAP);
    }
}
