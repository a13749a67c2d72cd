package com.pelraria.busniess.pig.api;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取游戏数据信息
 */
public class GameInfoLoader {

    public void load(final GameInfoCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("lt", DeviceInfo.getUserNickname());
        new ApiRequest().request(ApiUrls.gameInfoUrl, map, new TypeCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The raw data string is passed on unparsed.
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                // The server's code and message are dropped; the caller only learns that the call
                // failed.
                callback.onFailure();
            }
        });
    }

    public interface GameInfoCallback {
        void onSuccess(String userInfo);

        void onFailure();
    }
}
