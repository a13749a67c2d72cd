package com.pelraria.busniess.pig.api;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 向服务器取一个邀请链接的地址（随机服务器），拼上邀请码；取不到时用原串
 */
public class InviteLinkLoader {

    public void load(final String inviteId, final LoadCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("lt", DeviceInfo.getUserNickname());
        map.put("inviteid", inviteId);
        new ApiRequest().request(ApiUrls.randomHostUrl, map, new TypeCallback<String>() {
            @Override
            public void onSuccess(String host) {
                // The host is used as is, e.g. host "h" and inviteId "42" give "h?inviteid=42".
                callback.onLoaded(host + "?inviteid=" + inviteId);
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure, the bare invite id is passed on instead of a link, so callers get
                // one of two forms.
                callback.onLoaded(inviteId);
            }
        });
    }

    public interface LoadCallback {
        void onLoaded(String url);
    }
}
