/*
 * Turns a fully qualified class name into an IGTPushManager instance by reflection, which needs a
 * public no-argument constructor. Exceptions from the class lookup, the construction or the cast
 * are caught and end in null, as do the guard checks, so callers test the result instead of
 * catching.
 */
package com.my.sdk.stpush.support;

import android.content.Context;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.stpush.support.control.IGTPushManager;

public class ManagerLoader {
    public static IGTPushManager loadPushManager(Context context, String adplusManager){
        if (CoreUtils.isEmpty(context) || CoreUtils.trimToEmptyNull(adplusManager)) return null;

        try {
            Class<?> aClass = Class.forName(adplusManager);
            if (CoreUtils.isEmpty(aClass)) return null;

            IGTPushManager pushManager = (IGTPushManager) aClass.newInstance();
            if (!CoreUtils.isEmpty(pushManager)) {
                return pushManager;
            }
        } catch (Exception ignore) {
        }
        return null;
    }


}
