// Stand-in for Tinker's ShareTinkerInternals: the user's enable switch, kept in shared preferences.
package com.tencent.tinker.loader.shareutil;

import android.content.Context;

public class ShareTinkerInternals {

    public static boolean isTinkerEnableWithSharedPreferences(Context context) {
        return context != null && context.getSharedPreferences("tinker_share_config", Context.MODE_PRIVATE)
                .getBoolean("tinker_enable", true);
    }
}
