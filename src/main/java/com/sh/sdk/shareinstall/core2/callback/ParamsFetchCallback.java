package com.sh.sdk.shareinstall.core2.callback;

public interface ParamsFetchCallback {
    /**
     * Called with the result as a single string.
     */
    void onResult(String result);
}
