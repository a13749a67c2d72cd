// Stand-in for the hot-patch SDK's context holder.
package com.tordavex.sdk.common;

import android.content.Context;

public class AppContext {
    private static Context context;

    public static void setContext(Context context) {
        AppContext.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
