// Stand-in for the hot-patch SDK's internal set-up: the stand-in client needs none beyond the context.
package com.tordavex.sdk.common;

import android.content.Context;

public class SdkInitializer {

    public static void init(Context context) {
        AppContext.setContext(context);
    }
}
