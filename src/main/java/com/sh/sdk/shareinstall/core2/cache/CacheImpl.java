package com.sh.sdk.shareinstall.core2.cache;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.sh.sdk.shareinstall.business.util.AppHelper;
import com.sh.sdk.shareinstall.core.ShareInstallImpl;
import com.sh.sdk.shareinstall.support.cache.api.IBaseCache;

import java.util.HashMap;
import java.util.Map;

/** The SDK's cached device and app values, for its reports. */
public final class CacheImpl implements IBaseCache {
    @Override
    public Map<String, String> getCommonParamsMap() {
        // Without the SDK's context an empty map comes back instead of an exception.
        Context context = ShareInstallImpl.getInstance().getContext();
        return context == null ? new HashMap<String, String>() : AppHelper.getReportData(context);
    }

    @Override
    public String getTrueImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure, such as a missing phone permission or no telephony service, gives "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getAppKey(Context context) {
        // Falls back to the SDK's own context; "" when neither context exists.
        Context c = context != null ? context : ShareInstallImpl.getInstance().getContext();
        return c == null ? "" : AppHelper.getAppKey(c);
    }
}
