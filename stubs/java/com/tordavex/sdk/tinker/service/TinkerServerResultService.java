// Stand-in for the hot-patch SDK's result service: hands each patch result to the app's callback.
package com.tordavex.sdk.tinker.service;

import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tordavex.sdk.tinker.result.PatchResultCallback;

public class TinkerServerResultService extends AbstractResultService {
    private static PatchResultCallback patchResultCallback;
    private static boolean restartAfterPatch;

    public static void setPatchResultCallback(PatchResultCallback callback) {
        patchResultCallback = callback;
    }

    public static void setRestartAfterPatch(boolean restart) {
        restartAfterPatch = restart;
    }

    @Override
    public void onPatchResult(PatchResult result) {
        if (patchResultCallback != null) {
            patchResultCallback.onPatchResult(result);
        }
    }
}
