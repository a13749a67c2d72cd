package com.sh.sdk.shareinstall.autologin.business.c;

/**
 * 取号监听
 *
 */
public interface AutoLoginListener {
    /*成功*/
    void onSuccess();

    /**
     * 失败
     *
     * @param code 错误码
     */
    void onFailure(int code);
    /**
     * 执行超时
     */
    void onTimeout();

    /**
     * 认证页面取消按钮点击
     */
    void onCancel();

}
