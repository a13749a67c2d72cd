/*
 * Process-wide store of social-login identifiers read from string resources; loadAppIds must run
 * with a Context before the fields are read, or they keep their initial values.
 */
package com.pelraria.business.app.account.config;

import android.content.Context;
import android.content.res.Resources;

import com.pelraria.business.AppResources;

/**
 * @类 名 AccountConfig
 */
public class AccountConfig {

    /* * QQ APP_ID */
    public static String qqAppId = "";
    /* * 微信AppId */
    public static String wxAppId = "";
    /* * 微信AppSecret */
    public static String wxAppSecret = "";
    /* * 微信小程序id */
    public static String wxMiniProgramId = "";


    /**
     * Read by AccountManager.logout to choose its early-return path; nothing in this class sets
     * it.
     */
    public static boolean autoLoginEnabled = false;

    public static void loadAppIds(Context context) {

        Resources resources = context.getResources();
         qqAppId = resources.getString(AppResources.StringIds.qq_app_id);

         wxAppId = resources.getString(AppResources.StringIds.wx_app_id);
         wxAppSecret = resources.getString(AppResources.StringIds.wx_app_secret);
        wxMiniProgramId = resources.getString(AppResources.StringIds.wx_bdd_minipro_id);
    }

}
