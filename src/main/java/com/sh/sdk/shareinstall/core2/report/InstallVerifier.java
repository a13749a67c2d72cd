package com.sh.sdk.shareinstall.core2.report;

import android.content.Context;

import com.sh.sdk.shareinstall.core.ShareInstallImpl;
import com.sh.sdk.shareinstall.core2.callback.ParamsFetchCallback;
import com.sh.sdk.shareinstall.core2.net.NetRegistry;

import org.json.JSONObject;

/** Has the server match this new install to the link that led to it; the match, or "". */
public final class InstallVerifier {
    /**
     * The callback gets "" when there is no context or the post gives no result, so it hears back
     * even when nothing matched.
     */
    public void verify(ParamsFetchCallback callback) {
        Context context = ShareInstallImpl.getInstance().getContext();
        JSONObject data = context == null ? null
                : NetRegistry.getInstance().get().post(context, "/si/install/verify", null);
        callback.onResult(data == null ? "" : data.toString());
    }
}
