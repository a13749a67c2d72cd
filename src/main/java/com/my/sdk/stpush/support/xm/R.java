package com.my.sdk.stpush.support.xm;

public final class R {
    private R() {
    }
}
