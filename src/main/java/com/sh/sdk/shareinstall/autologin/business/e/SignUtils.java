/*
 * Signs a parameter map by joining its values in ascending key order and returning the lowercase
 * hex MD5 of that string encoded as GBK.
 */
package com.sh.sdk.shareinstall.autologin.business.e;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 签名工具
 */
public class SignUtils {


    public static String sign(Map<String, String> params) {
        String valueConcat = concatSortedValues(params);

        return md5(valueConcat);
    }

    /**
     * Only values are joined, and keys are not. For example, {b:"2", a:"1"} gives "12". A null or
     * empty map gives "", whose digest is still computed.
     */
    public static String concatSortedValues(Map<String, String> params) {
        String valueConcat = "";
        if (params != null && params.size() > 0) {
            List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(params.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    // String.compareTo orders keys case-sensitively by character code, so "B"
                    // sorts before "a".
                    return (o1.getKey()).compareTo(o2.getKey());
                }
            });
            for (Map.Entry<String, String> entry : list) {
                // A null value is appended as the text "null".
                valueConcat += entry.getValue();
            }
        }

        return valueConcat;
    }

    public static String md5(String signParams) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(signParams.getBytes("GBK"));
            StringBuffer sb = new StringBuffer();
            for (byte b : md.digest()) {
                // Each digest byte becomes two hex digits, giving a 32-character string.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned when the digest or encoding fails, for example for a null input string.
        return null;
    }
}
