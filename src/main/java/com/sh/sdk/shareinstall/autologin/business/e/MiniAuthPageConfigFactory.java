/*
 * Builds the AuthPageConfig for the popup-style authorization page. It uses its own layout centred
 * via setMiniAuthActivityStyle and the same agreement webview page as the full-screen factory, and
 * it sets no privacy dialog.
 */
package com.sh.sdk.shareinstall.autologin.business.e;

import android.view.Gravity;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;

import com.sh.sdk.shareinstall.R;

/**
 * 弹窗模式授权页配置
 *
 */
public class MiniAuthPageConfigFactory {

    public static AuthPageConfig buildMiniPageConfig() {
        return new AuthPageConfig.Builder()
                //弹窗授权页
                .setAuthActivityLayoutId(R.layout.ct_account_mini_auth_activity_dynamic)
                .setAuthActivityViewIds(R.id.ct_account_nav_goback, R.id.ct_account_desensphone, 0, R.id.ct_account_login_btn, R.id.ct_account_login_loading,
                        R.id.ct_account_login_text, R.id.ct_account_other_login_way, 0, R.id.ct_auth_privacy_text_dynamic)
                .setMiniAuthActivityStyle(0,0, Gravity.CENTER)

                //协议页
                .setWebviewActivityLayoutId(R.layout.ct_account_privacy_webview_activity)
                .setWebviewActivityViewIds(R.id.ct_account_webview_goback, R.id.ct_account_progressbar_gradient, R.id.ct_account_webview)
                //构建配置
                .build();
    }


}
