// Stand-in for the hot-patch SDK's default PatchListener.
package com.tordavex.sdk.tinker.reporter;

import android.content.Context;

import com.tencent.tinker.lib.listener.PatchListener;

public class DefaultPatchListener implements PatchListener {

    public DefaultPatchListener(Context context) {
    }
}
