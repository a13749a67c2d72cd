package com.my.sdk.stpush.common.api;

import java.util.Map;
import java.util.UUID;

/**
 * Adds the fields a signed command carries besides its arguments.
 */
public final class RequestSigner {

    private RequestSigner() {
    }

    /**
     * A one-time nonce, so that the same command signs differently each time.
     */
    public static void sign(Map<String, Object> args) {
        // This overwrites any nonce already in args, so the map must be mutable.
        args.put("nonce", UUID.randomUUID().toString());
    }
}
