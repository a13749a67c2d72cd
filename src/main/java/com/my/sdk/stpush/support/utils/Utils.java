package com.my.sdk.stpush.support.utils;

import android.content.Context;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.pelraria.business.utils.ProcessUtil;

/**
 * The push SDK's {@link CoreUtils}, plus the main-process check.
 */
public class Utils extends CoreUtils {

    public static boolean isMainProcess(Context context) {
        // Delegates to ProcessUtil, so both give the same answer for a context.
        return ProcessUtil.isMainProcess(context);
    }
}
