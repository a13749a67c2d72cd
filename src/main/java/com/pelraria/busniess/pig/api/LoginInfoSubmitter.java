package com.pelraria.busniess.pig.api;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传公共参数
 */
public class LoginInfoSubmitter {

    public void submit(final LoginCallback callback) {
        // A copy of the extra params; lt is put afterwards, so it overrides any lt among them.
        Map<String, String> map = new HashMap<>(DeviceInfo.getExtraParams());
        map.put("lt", DeviceInfo.getUserNickname());
        new ApiRequest().request(ApiUrls.commonParamsBase, map, new TypeCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(String code, String msg) {
                // The server's code and message are dropped; the caller only learns that the call
                // failed.
                callback.onFailure();
            }
        });
    }

    public interface LoginCallback {
        void onSuccess();

        void onFailure();
    }
}
