/*
 * Routes a third-party login to the WeChat or QQ manager by type, then finishes it through
 * ThirdLoginModel. A private listener sits between the provider and the caller. On success it
 * formats the nickname and hands the info, plus the caller's listener, to ThirdLoginModel; errors
 * pass straight through.
 */
package com.pelraria.busniess.login.third;

import android.app.Activity;

import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.busniess.login.callback.LoginResultCallback;
import com.pelraria.busniess.login.model.ThirdLoginModel;
import com.pelraria.lib.common.utils.NicknameFormatter;

/**
 * 第三方登录管理类
 */
public class ThirdLoginManager {

    private static ThirdLoginManager instance;
    private Activity activity;
    private LoginResultCallback listener;

    public static ThirdLoginManager getInstance() {
        if (instance == null) {
            synchronized (ThirdLoginManager.class) {
                if (instance == null) {
                    instance = new ThirdLoginManager();
                }
            }
        }
        return instance;
    }

    public void login(Activity activity, int loginType, LoginResultCallback listener) {
        this.listener = listener;
        this.activity = activity;
        ThirdLoginListener thirdLoginListener = new ThirdLoginListener();
        // Type 2 goes to WeChat and 3 to QQ; any other type starts nothing and never calls back.
        switch (loginType) {
            case 2:
                WechatLoginManager.getInstance().login(thirdLoginListener);
                break;
            case 3:
                QQLoginManager.getInstance().login(this.activity, thirdLoginListener);
                break;
            default:
                break;
        }
    }

    private class ThirdLoginListener implements LoginResultCallback {
        @Override
        public void onLoginSuccess(LoginInfo info) {
            info.setNickname(NicknameFormatter.format(info.getNickname()));
            // Reads the activity and listener fields at callback time, so a newer login call
            // replaces them.
            new ThirdLoginModel(activity).thirdLogin(info, listener);
        }

        @Override
        public void onLoginError(int loginType, int errorCode, String msg) {
            // The caller's listener must be non-null here, because it is called unchecked.
            listener.onLoginError(loginType, errorCode, msg);
        }
    }
}
