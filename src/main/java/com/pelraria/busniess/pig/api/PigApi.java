package com.pelraria.busniess.pig.api;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友与邀请码接口
 */
public class PigApi {

    public void bindInviteCode(String inviteCode, TypeCallback<String> callback) {
        // Sends invite_code like applyByInviteCode, but to a different URL.
        post(ApiUrls.addByInviteUrl, "invite_code", inviteCode, callback);
    }

    public void getFriends(String page, TypeCallback<String> callback) {
        // page is sent as a string, exactly as given.
        post(ApiUrls.friendsIndexUrl, "page", page, callback);
    }

    public void deleteFriend(String openId, TypeCallback<String> callback) {
        post(ApiUrls.delFriendUrl, "openid", openId, callback);
    }

    public void getApplyList(TypeCallback<String> callback) {
        // A null key sends lt alone.
        post(ApiUrls.applyListUrl, null, null, callback);
    }

    public void applyFriend(String openId, TypeCallback<String> callback) {
        post(ApiUrls.applyOpenidUrl, "openid", openId, callback);
    }

    public void agreeFriend(String openId, TypeCallback<String> callback) {
        post(ApiUrls.agreeAddUrl, "openid", openId, callback);
    }

    public void refuseFriend(String openId, TypeCallback<String> callback) {
        post(ApiUrls.delApplyUrl, "openid", openId, callback);
    }

    public void checkFriend(String openId, TypeCallback<String> callback) {
        post(ApiUrls.isFriendUrl, "openid", openId, callback);
    }

    public void applyByInviteCode(String inviteCode, TypeCallback<String> callback) {
        post(ApiUrls.applyInviteCodeUrl, "invite_code", inviteCode, callback);
    }

    /**
     * Every call sends lt. When a key is given, it is put even if its value is null.
     */
    private void post(String url, String key, String value, final TypeCallback<String> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("lt", DeviceInfo.getUserNickname());
        if (key != null) {
            map.put(key, value);
        }
        // A null callback is replaced by one that ignores the reply, so fire-and-forget calls may
        // pass null.
        new ApiRequest().request(url, map, callback != null ? callback : new TypeCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }
}
