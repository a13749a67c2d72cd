/*
 * Converts between dp and pixels using a density read once when the class loads, so AppContext
 * must already have a context by then.
 */
package com.pelraria.business.utils;

import com.pelraria.business.AppContext;

/**
 * 单位转换
 */
public class DensityUtil {
    private static float density = AppContext.getContext().getResources().getDisplayMetrics().density;

    /**
     * dp2px
     */
    public static int dp2px(int value) {
        // Adding 0.5 before the int cast rounds the result: at density 2.75, 10 dp gives 27.5 +
        // 0.5 = 28 px.
        return (int) (value * density + 0.5d);
    }

    /**
     * dp2pxRounded
     */
    public static int dp2pxRounded(int value) {
        return (int)(value * density + 0.5d);
    }

    /**
     * px2dp
     */
    public static int px2dp(float px) {
        return (int)(px / density + 0.5f);
    }
}
