package com.sh.sdk.shareinstall.business.engine.callback;

import com.sh.sdk.shareinstall.model.SdkConfig;

/** A task that waits for the SDK's cloud config. */
public abstract class SdkTaskCallback {
    /**
     * Empty defaults, so a task overrides only the callbacks it needs.
     */
    public void onConfigLoaded(SdkConfig config) {
    }

    public void onConfigFailed() {
    }

    public void onConfigUpdate(SdkConfig config) {
    }
}
