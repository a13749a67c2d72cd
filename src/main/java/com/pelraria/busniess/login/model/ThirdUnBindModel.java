/*
 * Unbinds a third-party account from the current user through the PHP unbind endpoint. On success
 * it saves the refreshed account with event 20. The reply is transformed with HouseUtil, parsed
 * into LoginResponseInfo and branched on code "0". Results go to the optional LoginResultCallback.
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

public class ThirdUnBindModel extends BaseLoginModel {
    private Context context;

    public ThirdUnBindModel(Context context) {
        this.context = context;
    }

    public void unBindThird(LoginInfo loginInfo, LoginResultCallback callback) {
        Map<String, String> requestMap = new HashMap<>();
        // The request carries only the identity fields and usertype, with no profile data.
        requestMap.put("lt", DeviceInfo.getUserNickname());
        requestMap.put("unionid", loginInfo.getUnionid());
        requestMap.put("openid", loginInfo.getOpenId());
        requestMap.put("usertype", String.valueOf(loginInfo.getPlatform()));
        HttpUtils.postPhp(ApiUrls.unbindOtherUrl, requestMap, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                if (TextUtils.isEmpty(s)) {
                    // An empty reply, or JSON that parses to null, ends without a callback.
                    return;
                }
                s = HouseUtil.transformString(s);
                LoginResponseInfo loginRsp = JsonUtils.fromJson(s, LoginResponseInfo.class);
                if (loginRsp != null) {
                    if ("0".equals(loginRsp.getCode())) {
                        // As with binding, nothing is saved when callback is null.
                        if (callback != null) {
                            // The platform saved with the account comes from the first info entry
                            // in the response, not from loginInfo. So data, userinfo and a
                            // non-empty info list must all be present. For example, a first entry
                            // with usertype 3 saves platform 3.
                            int platform = IntParser.parseInt(loginRsp.getData().getUserinfo().getInfo().get(0).getUsertype());
                            handleUnBindResult(loginRsp, platform);
                            callback.onSuccess(null);
                        }
                    } else {
                        // The server message is shown as a toast even without a callback; the
                        // callback then receives the parsed server code.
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
                    // Transport failures report code -1 with the raw failure string.
                    callback.onFailure(loginInfo.getPlatform(), -1, s);
                }
            }
        });
    }

    private void handleUnBindResult(LoginResponseInfo loginRsp, int mPlatform) {
        AppEvent unBindEvent = new AppEvent();
        unBindEvent.setEventType(20);
        saveAccountInfo(context, loginRsp, mPlatform, unBindEvent);
    }
}
