/*
 * Computes the MD5 signature for request parameters. sign adds the timestamp to the sorted map and
 * takes the last two hex digits of md5(ts) as an index into a string-array resource to choose a
 * group key. It then hashes the sms_key string resource, the concatenated parameters and that
 * group key together. The hex helpers render each digest byte as two lowercase hex characters.
 */
package com.pelraria.busniess.nativeh5.request;

import android.text.TextUtils;

import com.pelraria.business.AppContext;
import com.drarelin.mmwq.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * H5 发来的接口请求签名器：根据参数表和时间戳计算 MD5 签名。
 */
public class RequestSigner {

    /**
     * Lookup table for byteToHex; position n holds the lowercase hex digit for n.
     */
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * @param signMap 字典序（TreeMap）排列的参数表
     * @param ts      时间戳字符串，会被写入 signMap
     * @return 签名串；signMap 空、ts 空时返回 null
     */
    public String sign(TreeMap<String, String> signMap, String ts) {
        // With no parameters or no timestamp there is nothing to sign, so null is returned and the
        // map is left unchanged.
        if (signMap == null || signMap.isEmpty() || TextUtils.isEmpty(ts)) {
            return null;
        }
        // Writes into the caller's map, so "ts" becomes part of the signed string and stays in the
        // map afterwards.
        signMap.put("ts", ts);
        //取 md5(ts) 末两位十六进制作为分组下标
        String ctVerify = md5(ts);
        ctVerify = ctVerify.substring(ctVerify.length() - 2, ctVerify.length());
        //获取分组下标
        int index;
        try {
            // Two hex digits always give a value from 0 to 255. For example, a digest ending in
            // "3f" gives index 63. The resource array must have an entry at that index.
            index = Integer.parseInt(ctVerify, 16);
        } catch (NumberFormatException e) {
            index = 0;
        }
        //获取分组key，用字典序字符串+分组key做md5得到sign
        String secretCode;
        //组装字典序
        String paramStr = concatParams(signMap);
        secretCode = AppContext.getContext().getResources().getStringArray(R.array.input_invite_code_secret)[index];
        //md5(sms_key + orderStr + key)
        paramStr = AppContext.getContext().getResources().getString(R.string.sms_key) + paramStr + secretCode;
        return md5(paramStr);
    }

    private String concatParams(TreeMap<String, String> mMap) {
        List<String> keys = new ArrayList<String>(mMap.keySet());
        StringBuilder orderStr = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            orderStr.append(keys.get(i)); //获取key顺序
            // Keys are taken in ascending order and values in reverse order. For {a=1, b=2, c=3}
            // the result is "a3b2c1".
            orderStr.append(mMap.get(keys.get(keys.size() - i - 1))); //获取value逆序
        }
        return orderStr.toString();
    }

    /**
     * MD5 HASH
     *
     * @return 32 位 MD5 HASH
     */
    public static String md5(String content) {
        // An empty or null input returns null, not a digest.
        if (content == null || content.equals("")) {
            return null;
        }
        return md5Hex(content);
    }

    public static String md5Hex(String content) {
        content = digestMd5(content);
        return content;
    }

    private static String toHex(byte[] bytes) {

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(byteToHex(bytes[i]));
        }
        return buffer.toString();
    }

    private static String byteToHex(byte b) {

        int n = (int) b;
        // Java bytes are signed, so negatives are shifted into 0..255. For example, byte -1
        // becomes 255, giving d1=15 and d2=15, so "ff".
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return (HEX_DIGITS[d1] + HEX_DIGITS[d2]);
    }

    private static String digestMd5(String script) {
        String digest = script;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which sets the exact bytes that are
            // hashed.
            byte[] bytes = md.digest(script.getBytes());
            digest = toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }
}
