package com.sh.sdk.shareinstall.core2.callback;

/**
 * Each step has one success callback and one failure callback.
 */
public interface InitCallback {
    void onGetFirstParamsSuccess(String agp);

    void onGetFirstParamsFail();

    void onVerifySuccess();

    void onVerifyFail();

    void onGetCollectInfoSuccess(String s);

    void onGetCollectInfoFail();
}
