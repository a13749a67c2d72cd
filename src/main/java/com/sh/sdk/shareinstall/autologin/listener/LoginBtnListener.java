/*
 * Hooks called at the start and end of a login-button click.
 */
package com.sh.sdk.shareinstall.autologin.listener;

import android.content.Context;

public interface LoginBtnListener {
    void onLoginBtnClickStart(Context mContext, boolean canAction);

    void onLoginBtnClickEnd();
}
