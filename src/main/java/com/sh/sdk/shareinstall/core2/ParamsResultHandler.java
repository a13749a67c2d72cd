/*
 * Stores the fetched channel and data on the BaseManager reached through FirstParamsHandler, then
 * notifies the ParamsListener.
 */
package com.sh.sdk.shareinstall.core2;

import com.sh.sdk.shareinstall.core2.callback.ParamsResultCallback;

/**
 * 功能描述: 参数返回回调处理
 */


final class ParamsResultHandler implements ParamsResultCallback {

    final FirstParamsHandler owner;

    ParamsResultHandler(FirstParamsHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String channel, String data) {

        // The fields are written before the listener is notified, so onInstallParamsReady sees the
        // new values.
        owner.owner.installChannel = channel;
        owner.owner.installData = data;

        if (owner.owner.paramsListener != null) {
            owner.owner.paramsListener.onInstallParamsReady();
        }
    }
}
