package com.my.sdk.stpush.business.core.base.check;

import android.content.Context;

/**
 * A check the push engine makes before it registers.
 */
public abstract class BaseChecker {
    /**
     * Returning false stops PushManager.register before it connects.
     */
    public abstract boolean isAvailable(Context context);
}
