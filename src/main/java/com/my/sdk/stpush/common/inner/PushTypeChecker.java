package com.my.sdk.stpush.common.inner;

import android.content.Context;

import com.my.sdk.stpush.support.control.IThirdPushManager;
import com.my.sdk.stpush.support.control.hw.HWPushManager;

/**
 * The vendor push channels the SDK takes messages from: 101 Huawei, 103 Meizu.
 */
public final class PushTypeChecker {

    private PushTypeChecker() {
    }

    public static boolean isInvalidSource(int source) {
        // Any other code, 0 included, is invalid.
        return source != 101 && source != 103;
    }

    /**
     * The vendor channel this device supports, or null. Meizu's SDK registers through its own
     * receiver, so only Huawei needs a manager.
     */
    public static IThirdPushManager resolveDelegate(Context context) {
        // A new manager on every call; null when the device is not supported.
        HWPushManager huawei = new HWPushManager();
        return huawei.isSupportDevice(context) ? huawei : null;
    }
}
