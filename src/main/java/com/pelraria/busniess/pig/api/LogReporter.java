package com.pelraria.busniess.pig.api;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报错误日志
 */
public class LogReporter {

    public void report(final ReportCallback callback, String logDetail) {
        Map<String, String> map = new HashMap<>();
        map.put("lt", DeviceInfo.getUserNickname());
        // The detail is sent as given, with no trimming or length limit.
        map.put("log_detail", logDetail);
        new ApiRequest().request(ApiUrls.errorReportUrl, map, new TypeCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The reply body is ignored; only the outcome reaches the caller.
                callback.onSuccess();
            }

            @Override
            public void onFailure(String code, String msg) {
                // The server's code and message are dropped.
                callback.onFailure();
            }
        });
    }

    public interface ReportCallback {
        void onSuccess();

        void onFailure();
    }
}
