/*
 * Binds a third-party account, identified by unionid, openid and platform, to the current user
 * through the PHP bind endpoint. On success it saves the returned account with event 16. The reply
 * is run through HouseUtil.transformString, parsed into LoginResponseInfo and branched on its
 * code, where "0" means success. The caller learns the result through LoginResultCallback.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.crypto.HouseUtil;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.busniess.login.callback.LoginResultCallback;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.lib.common.utils.IntParser;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ThirdBindModel extends BaseLoginModel {
    private Context context;

    public ThirdBindModel(Context context) {
        this.context = context;
    }

    public void bindThird(LoginInfo loginInfo, LoginResultCallback callback) {
        Map<String, String> requestMap = new HashMap<>();
        // lt is filled from DeviceInfo.getUserNickname(), and invitecode and from come from
        // DeviceInfo tags rather than from loginInfo.
        requestMap.put("lt", DeviceInfo.getUserNickname());
        requestMap.put("unionid", loginInfo.getUnionid());
        requestMap.put("openid", loginInfo.getOpenId());
        requestMap.put("usertype", String.valueOf(loginInfo.getPlatform()));
        requestMap.put("sex", String.valueOf(loginInfo.getSex()));
        requestMap.put("figureurl", loginInfo.getFigureurl());
        requestMap.put("nickname", loginInfo.getNickname());
        requestMap.put("invitecode", DeviceInfo.getHardwareTag());
        requestMap.put("from", DeviceInfo.getSoftwareTag());
        HttpUtils.postPhp(ApiUrls.bindOtherUrl, requestMap, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                if (TextUtils.isEmpty(s)) {
                    // An empty reply, or JSON that parses to null, ends without any callback.
                    return;
                }
                s = HouseUtil.transformString(s);
                LoginResponseInfo loginRsp = JsonUtils.fromJson(s, LoginResponseInfo.class);
                if (loginRsp != null) {
                    if ("0".equals(loginRsp.getCode())) {
                        // The account is saved only when a callback was supplied. With a null
                        // callback, a successful bind changes nothing locally.
                        if (callback != null) {
                            handleBindResult(loginRsp, loginInfo.getPlatform());
                            callback.onSuccess(null);
                        }
                    } else {
                        // A rejected bind shows the server message as a toast whether or not a
                        // callback exists. The callback then receives the server code as parsed by
                        // IntParser.
                        ToastUtil.showText(loginRsp.getMessage());
                        if (callback != null) {
                            callback.onFailure(loginInfo.getPlatform(), IntParser.parseInt(loginRsp.getCode()), loginRsp.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                if (callback != null) {
                    // Transport failures report code -1 and pass the raw failure string as the
                    // message.
                    callback.onFailure(loginInfo.getPlatform(), -1, s);
                }
            }
        });
    }

    /**
     * saveAccountInfo both stores the account and dispatches the event. It skips the crash tagging
     * and pin_tu_info handling that handleLoginSuccess adds.
     */
    private void handleBindResult(LoginResponseInfo loginRsp, int mPlatform) {
        AppEvent bindEvent = new AppEvent();
        bindEvent.setEventType(16);
        saveAccountInfo(context, loginRsp, mPlatform, bindEvent);
    }
}
