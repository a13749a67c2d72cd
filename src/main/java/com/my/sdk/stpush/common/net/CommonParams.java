package com.my.sdk.stpush.common.net;

import android.content.Context;
import android.os.Build;

import com.my.sdk.core.http.HttpManager;
import com.my.sdk.stpush.common.inner.PushCore;
import com.my.sdk.stpush.support.utils.ManifestUtils;

/**
 * Parameters every push server request carries: SDK and app version, system and device.
 */
public final class CommonParams {

    private CommonParams() {
    }

    public static void addTo(HttpManager.Builder builder) {
        Context context = PushCore.getInstance().getContext();
        // The SDK version is fixed text.
        builder.put("sdkver", "1.0.5");
        // Before PushCore holds a context, appver is sent empty rather than left out.
        builder.put("appver", context == null ? "" : ManifestUtils.getVersionName(context));
        builder.put("osversion", Build.VERSION.RELEASE);
        builder.put("device", Build.MODEL);
    }
}
