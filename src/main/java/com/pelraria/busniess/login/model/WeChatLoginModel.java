/*
 * Fetches the WeChat user profile for an OAuth token and turns it into a LoginInfo for the caller.
 * fetchWeChatUser stores the token and callback, then queries the userinfo path under the
 * configured wx_api_url on an IO thread and delivers results on the main thread. The reply is
 * mapped to WeChatInfo and copied into a LoginInfo with platform 2. A failed request reports
 * failure code -2 for platform 2. Each call overwrites the stored listener, so a request still in
 * flight reports to the latest one.
 */
package com.pelraria.busniess.login.model;

import com.drarelin.mmwq.R;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.bean.Oauth2AccessToken;
import com.pelraria.business.network.ApiService;
import com.pelraria.business.network.RetrofitClient;
import com.pelraria.busniess.login.bean.WeChatInfo;
import com.pelraria.busniess.login.callback.LoginResultCallback;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.NicknameFormatter;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeChatLoginModel {
    /**
     * This holds the token of the latest call. parseUserInfo uses the captured method parameter
     * instead, so each reply keeps its own token.
     */
    private Oauth2AccessToken accessToken;
    private LoginResultCallback listener;

    public void fetchWeChatUser(Oauth2AccessToken oauth2AccessToken, LoginResultCallback loginResultCallback) {
        this.accessToken = oauth2AccessToken;
        this.listener = loginResultCallback;
        Map<String, String> hashMap = new HashMap<>();
        // The token and uid of the access token are sent as access_token and openid.
        hashMap.put("access_token", this.accessToken.getToken());
        hashMap.put("openid", this.accessToken.getUid());
        // subscribeOn moves the request to the IO scheduler, and observeOn moves onNext and
        // onError back to the Android main thread, where the listener runs.
        RetrofitClient.createJson(ApiService.class).fetchRx(AppContext.getContext().getString(R.string.wx_api_url) + "/sns/userinfo", hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onNext(Object obj) {
                // The emitted value is treated as the raw JSON text of the profile.
                parseUserInfo((String) obj);
            }

            @Override
            public void onError(Throwable th) {
                if (WeChatLoginModel.this.listener != null) {
                    // The empty message means the caller cannot tell the kind of failure, only its
                    // platform and code.
                    WeChatLoginModel.this.listener.onLoginFailure(2, -2, "");
                }
            }

            @Override
            public void onCompleted() {
            }

            public void parseUserInfo(String str) {
                WeChatInfo weChatInfo = JsonUtils.fromJson(str, WeChatInfo.class);
                // A null mapping result leaves the listener without any callback.
                if (weChatInfo != null) {
                    // The nickname passes through NicknameFormatter before storage, while the
                    // other profile fields are copied as returned.
                    String nickname = NicknameFormatter.format(weChatInfo.getNickname());
                    String headimgurl = weChatInfo.getHeadimgurl();
                    String unionid = weChatInfo.getUnionid();
                    int sex = weChatInfo.getSex();
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.setPlatform(2);
                    loginInfo.setOauthToken(oauth2AccessToken);
                    loginInfo.setSex(sex);
                    loginInfo.setNickname(nickname);
                    loginInfo.setFigureurl(headimgurl);
                    loginInfo.setUnionid(unionid);
                    if (WeChatLoginModel.this.listener != null) {
                        WeChatLoginModel.this.listener.onLoginSuccess(loginInfo);
                    }
                }
            }
        });
    }
}
