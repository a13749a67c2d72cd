/*
 * Starts an auto-login for the currently stored account, passing its saved token, its current
 * platform and the given version.
 */
package com.pelraria.busniess.login.account;

import android.content.Context;

import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.login.model.AutoLoginModel;

/**
 * 账号管理工具
 */
public class LoginAccountHelper {

    public static void updateAccount(Context context, String version) {
        AccountManager accountManager = AccountManager.getInstance(context);
        LoginInfo loginInfo = accountManager.getCurLoginInfo();
        // With no stored login info there is nothing to log in again, so the call does nothing.
        if (loginInfo == null) {
            return;
        }
        int loginType = loginInfo.getPlatform();
        String token = accountManager.getLoginToken();
        // 平台为 0 时不自动登录
        if (loginType != 0) {
            AutoLoginModel autoLoginModel = new AutoLoginModel();
            autoLoginModel.autoLogin(token,accountManager.getCurPlatform(), version);
        }
    }
}
