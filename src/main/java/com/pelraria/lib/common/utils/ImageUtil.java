package com.pelraria.lib.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelraria.business.utils.Base64Util;

/**
 * Bitmaps from base64 text (with or without a data: prefix).
 */
public class ImageUtil {

    public static Bitmap toBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        // "base64," is 7 characters, so the payload starts at comma + 7. For example,
        // "data:image/png;base64,AAAA" decodes "AAAA".
        int comma = base64.indexOf("base64,");
        byte[] bytes = Base64Util.base64Decode(comma >= 0 ? base64.substring(comma + 7) : base64);
        // BitmapFactory gives null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap stringToBitmap(String base64) {
        return toBitmap(base64);
    }

    public static Bitmap decodeBase64(String base64) {
        return toBitmap(base64);
    }
}
