/*
 * Callbacks for a login screen: view clicks, switching to another login way, and the token result
 * with operator and result code.
 */
package com.sh.sdk.shareinstall.autologin.listener;

public interface AvoidPwdLoginListener {
    void onViewClicked(int viewId);

    //其他登录方式
    void onOtherWayLogin();

    //获取到token
    void onGetLoginTokenSuccess(String operator, String resultCode, String token);

    //获取失败
    void onGetLoginTokenFaild(String operator, String resultCode, String error);
}
