/*
 * Links install verification to the parameter fetch: the string InstallVerifier returns goes to
 * FirstParamsFetcher, and its result goes to ParamsResultHandler for the same owner.
 */
package com.sh.sdk.shareinstall.core2;

import com.sh.sdk.shareinstall.core2.callback.ParamsFetchCallback;
import com.sh.sdk.shareinstall.core2.report.FirstParamsFetcher;

final class FirstParamsHandler implements ParamsFetchCallback {

    final BaseManager owner;

    FirstParamsHandler(BaseManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        new FirstParamsFetcher().fetch(result, new ParamsResultHandler(this));
    }
}
