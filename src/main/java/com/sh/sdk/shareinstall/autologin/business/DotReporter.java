/*
 * Sends one-tap login tracking events. reportDot builds a key-sorted parameter map from device,
 * app and event fields and posts it to the stats host's /log/dot path through HttpRequestHelper.
 * The shorter overloads pass empty status and error code, which the full method then leaves out of
 * the request.
 */
package com.sh.sdk.shareinstall.autologin.business;

import android.content.Context;
import android.text.TextUtils;

import com.sh.sdk.shareinstall.R;
import com.sh.sdk.shareinstall.autologin.business.b.CacheParamsHelper;
import com.sh.sdk.shareinstall.autologin.business.d.HttpRequestHelper;
import com.sh.sdk.shareinstall.autologin.business.e.CommonUtils;
import com.sh.sdk.shareinstall.support.net.api.SupportHttpResultListener;

import java.util.Map;
import java.util.TreeMap;

/**
 * 一键登录打点上报
 */
public class DotReporter {

    public static void reportDot(Context context, String operatorType, String dotId) {
        reportDot(context, operatorType, dotId, "");
    }

    public static void reportDot(Context context, String operatorType, String dotId, String status) {
        reportDot(context, operatorType, dotId, status, "");
    }

    /**
     * Does nothing without a context or a dot id. Operator codes "2" and "3" are swapped before
     * sending and any other value passes through unchanged, so the "2" that CmicLoginPage passes
     * goes out as operators=3.
     */
    public static void reportDot(Context context, String operatorType, String dotId, String status,
                                 String errorCode) {
        if (CommonUtils.isNull(context) || TextUtils.isEmpty(dotId)) {
            return;
        }
        if ("2".equals(operatorType)) {
            operatorType = "3";
        } else if ("3".equals(operatorType)) {
            operatorType = "2";
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("imei", CacheParamsHelper.getTrueImei(context));
        params.put("softname", context.getPackageName());
        params.put("softtype", "si");
        params.put("sdktypeid", "sisdk");
        params.put("appkey", CacheParamsHelper.getAppKey(context));
        params.put("hostpackage", context.getPackageName());
        params.put("dotid", dotId);
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        // An empty operator type is left out, just like an empty status or error code.
        if (!TextUtils.isEmpty(operatorType)) {
            params.put("operators", operatorType);
        }
        if (!TextUtils.isEmpty(errorCode)) {
            params.put("statuscode", errorCode);
        }
        // Common parameters are added last, so one that shares a name with a field above replaces
        // that field.
        Map<String, String> commonParams = CacheParamsHelper.getCommonParams();
        if (commonParams != null && !commonParams.isEmpty()) {
            params.putAll(commonParams);
        }
        HttpRequestHelper
                .post("https://" + context.getString(R.string.si_stat_host) + "/log/dot",
                        params,
                        new SupportHttpResultListener() {
                            // The response goes to an empty handler and errors are ignored, so a
                            // failed report never reaches the caller.
                            @Override
                            public void onCallBackJsonData(Object result) {
                                String jsonStr = (String) result;
                                handleResult(jsonStr);
                            }

                            public void handleResult(String result) {
                            }

                            @Override
                            public void onError(int code, String msg) {
                            }
                        },
                        true);
    }
}
