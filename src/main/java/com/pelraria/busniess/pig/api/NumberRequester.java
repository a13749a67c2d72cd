package com.pelraria.busniess.pig.api;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取机器人
 */
public class NumberRequester {

    public void request(final CountCallback callback, int num) {
        Map<String, String> map = new HashMap<>();
        map.put("lt", DeviceInfo.getUserNickname());
        // num goes as decimal text, e.g. 3 becomes "3".
        map.put("num", String.valueOf(num));
        new ApiRequest().request(ApiUrls.robotUrl, map, new TypeCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The raw result string is passed on unparsed.
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                // The server's code and message are dropped.
                callback.onFailure();
            }
        });
    }

    public interface CountCallback {
        void onSuccess(String result);

        void onFailure();
    }
}
