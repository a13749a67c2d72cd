/*
 * Builds the telecom SDK's AuthPageConfig for the full-screen authorization page. It wires layout
 * and view ids for three screens: the auth page, the privacy second-confirmation dialog and the
 * agreement webview page.
 */
package com.sh.sdk.shareinstall.autologin.business.e;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;

import com.sh.sdk.shareinstall.R;

/**
 * 全屏模式授权页配置
 *
 */
public class AuthPageConfigFactory {

    public static AuthPageConfig buildFullPageConfig() {
        // Each call creates a new builder and config. The view ids are positional arguments, so
        // their order must match the builder's parameter order exactly, or views get bound to the
        // wrong roles.
        return new AuthPageConfig.Builder()
                //全屏授权页
                .setAuthActivityLayoutId(R.layout.ct_account_auth_activity_dynamic)
                .setAuthActivityViewIds(R.id.ct_account_nav_goback, R.id.ct_account_desensphone, R.id.ct_account_brand_view, R.id.ct_account_login_btn, R.id.ct_account_login_loading,
                        R.id.ct_account_login_text, R.id.ct_account_other_login_way, R.id.ct_auth_privacy_checkbox, R.id.ct_auth_privacy_text_dynamic)
                //全屏授权页协议二次确认弹窗
                .setPrivacyDialogLayoutId(R.layout.ct_account_privacy_dialog_dynamic)
                .setPrivacyDialogViewIds(R.id.ct_account_dialog_privacy_dynamic, R.id.ct_account_dialog_cancel, R.id.ct_account_dialog_confirm)
                //协议页
                .setWebviewActivityLayoutId(R.layout.ct_account_privacy_webview_activity)
                .setWebviewActivityViewIds(R.id.ct_account_webview_goback, R.id.ct_account_progressbar_gradient, R.id.ct_account_webview)
                //构建配置
                .build();
    }


}
