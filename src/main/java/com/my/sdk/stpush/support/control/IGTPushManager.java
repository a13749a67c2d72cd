package com.my.sdk.stpush.support.control;

import android.content.Context;

/**
 * Only initialize is declared, so all setup has to happen from that context.
 */
public interface IGTPushManager {
    void initialize(Context context);
}
