package com.pelraria.busniess.login.util;

import android.content.Context;

import com.pelraria.business.app.account.bean.Oauth2AccessToken;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.lib.common.utils.JsonUtils;

/**
 * The OAuth token of each third-party platform (2 WeChat, 3 QQ), kept in the app's preferences.
 */
public class TokenStorage {

    /**
     * The key is oauth_token_ plus the platform, e.g. oauth_token_3 for QQ. With nothing saved, ""
     * goes to the parser.
     */
    public static Oauth2AccessToken readToken(Context context, int platform) {
        return JsonUtils.fromJson(SpHelper.getString2("oauth_token_" + platform, ""), Oauth2AccessToken.class);
    }

    public static void saveToken(Context context, int platform, Oauth2AccessToken token) {
        // Overwrites any earlier token of that platform.
        SpHelper.putString2("oauth_token_" + platform, JsonUtils.toJson(token));
    }
}
