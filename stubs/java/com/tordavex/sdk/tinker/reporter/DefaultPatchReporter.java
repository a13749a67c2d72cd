// Stand-in for the hot-patch SDK's default PatchReporter.
package com.tordavex.sdk.tinker.reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.PatchReporter;

public class DefaultPatchReporter implements PatchReporter {

    public DefaultPatchReporter(Context context) {
    }
}
