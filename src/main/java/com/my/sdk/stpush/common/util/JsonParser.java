package com.my.sdk.stpush.common.util;

import com.my.sdk.core_framework.util.lang.NumberUtils;
import com.my.sdk.stpush.common.bean.Msg;

import org.json.JSONObject;

/**
 * Reads a pushed message. Its keys: i id, t title, d text, p payload, at type, au what a tap
 * opens, th style (2 custom layout), n 1 for a notification, s 1 for silent, f 2 to queue last,
 * tm time.
 */
public final class JsonParser {

    private JsonParser() {
    }

    /**
     * The SDK's own message that a vendor channel carried as data; null when it is not a
     * message.
     */
    public static Msg parseMsg(int source, String json) {
        try {
            // Any exception, malformed text included, gives null; a missing key gives an empty
            // string.
            JSONObject object = new JSONObject(json);
            Msg msg = new Msg();
            // The same "i" value is read twice: as text for the sn, as a number for the msg id.
            msg.setSn(object.optString("i"));
            msg.setMsgId(NumberUtils.toInt(object.optString("i")));
            msg.setTitle(object.optString("t"));
            msg.setText(object.optString("d"));
            msg.setPayload(object.optString("p"));
            msg.setType(NumberUtils.toInt(object.optString("at")));
            msg.setContent(object.optString("au"));
            msg.setPriority(NumberUtils.toInt(object.optString("th")));
            // Only n equal to "1" gives status 1; anything else, missing included, gives 2.
            msg.setStatus("1".equals(object.optString("n")) ? 1 : 2);
            // s must be exactly "1"; other text is not silent.
            msg.setSilent("1".equals(object.optString("s")));
            msg.setFlag(NumberUtils.toInt(object.optString("f")));
            msg.setTime(object.optString("tm"));
            return msg;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A notification the vendor showed and the user tapped: its payload goes to the app as data
     * from the vendor's platform.
     */
    public static Msg buildMsg(int source, String payload) {
        Msg msg = new Msg();
        // The sn is the current time in milliseconds, so taps a millisecond apart get different
        // sns.
        msg.setSn(String.valueOf(System.currentTimeMillis()));
        msg.setPayload(payload);
        // Status 2, the value parseMsg gives when n is not "1".
        msg.setStatus(2);
        msg.setSource(source);
        return msg;
    }

    /**
     * The vendor channel a payload names under "c" (101 Huawei, 103 Meizu), or 0.
     */
    public static int toResultCode(String payload) {
        try {
            // Malformed JSON gives 0, the same as a payload naming no channel.
            return NumberUtils.toInt(new JSONObject(payload).optString("c"));
        } catch (Exception e) {
            return 0;
        }
    }
}
