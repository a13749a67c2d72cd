/*
 * Declares how a one-key login is given an AutoLoginConfig and then started.
 */
package com.sh.sdk.shareinstall.autologin.business.c;

import com.sh.sdk.shareinstall.autologin.bean.AutoLoginConfig;

public interface AutoLoginController {
    /**
     * 开始一键登录
     */
    void startAutoLogin();

    /**
     * 设置一键登录配置
     */
    void setAutoLoginConfig(AutoLoginConfig config);
}
