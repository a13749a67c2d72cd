package com.pelraria.busniess.login.util;

import android.content.Context;

import com.pelraria.business.app.account.bean.Oauth2AccessToken;

/**
 * Keeps the token that a third-party login returned, for its login manager to read.
 */
public class LoginUtils {

    /**
     * A new save for the same platform replaces the token stored earlier.
     */
    public static void loginWithToken(Context context, int platform, Oauth2AccessToken token) {
        TokenStorage.saveToken(context, platform, token);
    }
}
