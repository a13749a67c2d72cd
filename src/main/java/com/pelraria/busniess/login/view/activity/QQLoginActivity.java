package com.pelraria.busniess.login.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.bean.Oauth2AccessToken;
import com.pelraria.busniess.login.third.QQLoginManager;
import com.pelraria.busniess.login.util.TokenStorage;
import com.pelraria.busniess.social.sdk.TencentManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Asks QQ for a login and hands the result to QQLoginManager: the token (platform 3) on success,
 * error 1 when the user cancels, error 2 when QQ fails.
 */
public class QQLoginActivity extends Activity implements IUiListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity has no layout; it only hosts QQ's login and finishes on every outcome.
        TencentManager.getInstance(getApplicationContext()).getTencent().login(this, "all", this);
    }

    @Override
    public void onComplete(Object response) {
        // The cast assumes a JSONObject. optString gives "" for a missing key, so a token can be
        // saved with blank fields.
        JSONObject json = (JSONObject) response;
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(json.optString("openid"));
        token.setToken(json.optString("access_token"));
        token.setExpiresIn(json.optString("expires_in"));
        // Saved first, so the token is in storage before QQLoginManager hears of the login.
        TokenStorage.saveToken(this, 3, token);
        LoginInfo info = new LoginInfo();
        info.setPlatform(3);
        info.setOauthToken(token);
        // QQ's login result holds no union id or avatar: the server login takes them blank.
        info.setUnionid("");
        info.setFigureurl("");
        QQLoginManager.getInstance().onQQLoginSuccess(info);
        finish();
    }

    @Override
    public void onError(UiError error) {
        // Any QQ error becomes code 2; the UiError details are not passed on.
        QQLoginManager.getInstance().onQQError(2);
        finish();
    }

    @Override
    public void onCancel() {
        QQLoginManager.getInstance().onQQError(1);
        finish();
    }
}
