package com.my.sdk.stpush.open.message;

/**
 * A data message handed to the app as it came, without a notification.
 */
public class STPenetrateMessage extends BaseMessage {

    public byte[] getPenetrate() {
        // The payload text is encoded with the platform default charset; a null payload gives
        // null.
        return payload == null ? null : payload.getBytes();
    }

    public boolean isFormThirdPlatform() {
        return fromThird;
    }

    public String getSymbolId() {
        return symbolId;
    }
}
