package com.sh.sdk.shareinstall.core2.callback;

public interface ParamsListener {
    /**
     * The first-params outcome is delivered through the given callback.
     */
    void getFirstParams(InitCallback callback);

    void onInstallParamsReady();
}
