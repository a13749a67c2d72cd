// Stand-in for the video player's utilities: the unit conversion its callers use.
package com.pelraria.busniess.handsgo.videoplayer.ijk.utils;

import android.content.Context;

public class CommonUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
