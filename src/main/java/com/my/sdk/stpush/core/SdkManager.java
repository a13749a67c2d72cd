/*
 * Singleton entry point for starting the push SDK: init rejects an empty context or config with
 * IllegalArgumentException, then hands the application context and the config to
 * BaseManager.start.
 */
package com.my.sdk.stpush.core;

import android.content.Context;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.stpush.common.inner.BaseManager;

/**
 * desc: Push Sdk manager
 */
public final class SdkManager extends BaseManager<SdkManager> {

    private static SdkManager instance;

    private SdkManager() {

    }

    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, final PushSdkConfig stPushSdkConfig) {
        if (CoreUtils.isEmpty(context)) {
            throw new IllegalArgumentException("context maybe null!!!");
        }
        if (CoreUtils.isEmpty(stPushSdkConfig)) {
            throw new IllegalArgumentException("stPushSdkConfig maybe null!!!");
        }
        // Only the application context reaches start, whatever kind of context the caller passes.
        context = context.getApplicationContext();
        super.start(context, stPushSdkConfig);
    }
}
