package com.my.sdk.stpush.common.inner;

import android.content.Context;

import com.my.sdk.core_framework.config.BaseSdkConfig;

/**
 * A started SDK part: keeps the context and config it was started with.
 */
public abstract class BaseManager<T> {

    private Context context;
    private BaseSdkConfig config;

    /**
     * Replaces any earlier context and config; getContext returns null until start runs.
     */
    protected void start(Context context, BaseSdkConfig config) {
        this.context = context;
        this.config = config;
    }

    public Context getContext() {
        return context;
    }
}
