package com.my.sdk.core.http;

/**
 * A request address.
 */
public final class Url {
    /**
     * Kept unchecked; a malformed address fails only at HttpUrl.get in Http.connect.
     */
    private final String value;

    public Url(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
