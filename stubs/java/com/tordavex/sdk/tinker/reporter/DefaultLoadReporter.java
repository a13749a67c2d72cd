// Stand-in for the hot-patch SDK's default LoadReporter.
package com.tordavex.sdk.tinker.reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.LoadReporter;

public class DefaultLoadReporter implements LoadReporter {

    public DefaultLoadReporter(Context context) {
    }
}
