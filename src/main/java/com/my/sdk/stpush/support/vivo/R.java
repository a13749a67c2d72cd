package com.my.sdk.stpush.support.vivo;

public final class R {
    private R() {
    }
}
