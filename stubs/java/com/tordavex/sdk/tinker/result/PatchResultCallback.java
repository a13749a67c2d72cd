// Stand-in for the hot-patch SDK's patch result callback.
package com.tordavex.sdk.tinker.result;

import com.tencent.tinker.lib.service.PatchResult;

public interface PatchResultCallback {

    void onPatchResult(PatchResult result);
}
