/*
 * Signs in with a third-party identity. The platform's unionid, openid and profile fields, device
 * tags and the shared common parameters are posted to the login endpoint, and the decrypted reply
 * is parsed. Code 1001 leads to handleLoginSuccess, after which the callback is told onSuccess.
 * Failures reach the callback with code -1: a rejected login carries the server message, and a
 * transport error carries a platform-specific string.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.crypto.ResponseDecoder;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.busniess.login.callback.LoginResultCallback;
import com.pelraria.busniess.login.bean.LoginConfig;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.lib.common.utils.JsonUtils;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.Map;

public class ThirdLoginModel extends BaseLoginModel {
    private Context context;

    public ThirdLoginModel(Context context) {
        this.context = context;
    }

    public void thirdLogin(final LoginInfo loginInfo, final LoginResultCallback callback) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("unionid", loginInfo.getUnionid());
        requestMap.put("openid", loginInfo.getOpenId());
        requestMap.put("usertype", String.valueOf(loginInfo.getPlatform()));
        requestMap.put("sex", String.valueOf(loginInfo.getSex()));
        requestMap.put("figureurl", loginInfo.getFigureurl());
        requestMap.put("nickname", loginInfo.getNickname());
        requestMap.put("from_visitor", DeviceInfo.isFromVisitor());
        requestMap.put("invitecode", DeviceInfo.getHardwareTag());
        requestMap.put("from", DeviceInfo.getSoftwareTag());

        // Common params are merged last, so any key they share with the fields above overrides
        // those values.
        requestMap.putAll(buildCommonParams());
        HttpUtils.postJava(ApiUrls.wxLoginUrl, requestMap, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                if (TextUtils.isEmpty(s)) {
                    // An empty reply, or JSON that parses to null, ends without calling the
                    // callback.
                    return;
                }
                s = ResponseDecoder.decryptResponse(s);
                LoginResponseInfo loginRsp = JsonUtils.fromJson(s, LoginResponseInfo.class);
                if (loginRsp != null) {
                    if ("1001".equals(loginRsp.getCode())) {
                        // Saving runs before onSuccess. A 1001 reply with null data skips the save
                        // but still reports success.
                        handleThirdLoginResult(loginRsp, loginInfo.getPlatform());
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(loginInfo.getPlatform(), -1, loginRsp.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                if (callback != null) {
                    // The platform picks the message: 2 gives wx_login_fail, 3 gives
                    // qq_login_fail, and anything else gives login_fail.
                    switch (loginInfo.getPlatform()) {
                        case 2:
                            callback.onFailure(loginInfo.getPlatform(), -1, context.getString(R.string.wx_login_fail));
                            break;
                        case 3:
                            callback.onFailure(loginInfo.getPlatform(), -1, context.getString(R.string.qq_login_fail));
                            break;
                        default:
                            callback.onFailure(loginInfo.getPlatform(), -1, context.getString(R.string.login_fail));
                            break;
                    }
                }
            }
        });
    }

    /**
     * 第三方登录
     *
     * @param loginRsp 登录返回结果
     * @param platform 平台
     */
    private void handleThirdLoginResult(LoginResponseInfo loginRsp, int platform) {
        if (loginRsp.getData() == null) {
            return;
        }

        LoginConfig loginConfig = new LoginConfig.LoginConfigBuilder()
                .setAutoLogin(true)
                .build();
        // autoLogin is passed as false, so the event type is 2, or 18 when platform is 0. The
        // config's auto-login flag plays no part in that choice.
        super.handleLoginSuccess(context, loginRsp, platform, false, loginConfig);
    }
}
