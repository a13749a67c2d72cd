package com.sh.sdk.shareinstall.core2.callback;

public interface ParamsResultCallback {
    /**
     * FirstParamsFetcher passes "" for any value it cannot read.
     */
    void onResult(String channel, String data);
}
