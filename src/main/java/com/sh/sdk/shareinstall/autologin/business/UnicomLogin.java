/*
 * Runs one-tap login through UniAccountHelper. preLogin calls the helper's login and keeps the
 * returned accessCode and mobile in fields. openAuthPage places the mobile and authCallback in
 * AutoLoginStore and then starts UnicomLoginAuthActivity, which reports back through authCallback;
 * those outcomes become AvoidPwdLoginListener calls. A non-empty accessCode is the shared state
 * meaning the pre-login succeeded. It is cleared on pre-login failure and after a delivered login,
 * so the following showLoginPage pre-logins again.
 */
package com.sh.sdk.shareinstall.autologin.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sh.sdk.shareinstall.autologin.AutoLoginManager;
import com.sh.sdk.shareinstall.autologin.bean.AuthLoginThemeConfig;
import com.sh.sdk.shareinstall.autologin.business.c.AutoLoginListener;
import com.sh.sdk.shareinstall.autologin.business.e.CommonUtils;
import com.sh.sdk.shareinstall.autologin.business.ui.UnicomLoginAuthActivity;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginListener;
import com.sh.sdk.shareinstall.autologin.listener.PreGetNumberListener;
import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import org.json.JSONObject;

/**
 * 联通一键登录工具类
 **/

public class UnicomLogin implements LoginPage {

    /**
     * Used for report points and to start the authorization activity, so init must run before
     * preLogin or openAuthPage.
     */
    private Context context;
    /**
     * 登录token
     */
    private String accessCode = "";
    /**
     * 手机号
     */
    private String mobile = "";
    /**
     * 预取号监听
     */
    private PreGetNumberListener preGetNumberListener;

    /**
     * 免密登录事件监听
     */
    private AvoidPwdLoginListener avoidPwdLoginListener;

    public void init(Context context, String appId, String appkey) {
        this.context = context;
        UniAccountHelper.getInstance().init(context,appId,appkey);
        UniAccountHelper.getInstance().setLogEnable(AutoLoginManager.getInstance().isDebug());
    }

    @Override
    public void preLogin(boolean next) {
        DotReporter.reportDot(this.context, "3", "10001");
        // The result JSON is parsed on the SDK callback, and 5000 is passed through to the helper
        // unchanged.
        UniAccountHelper.getInstance().login(5000, new ResultListener() {
            @Override
            public void onResult(String authResult) {
                try {
                    JSONObject jsonObject = new JSONObject(authResult);
                    String resultCode = jsonObject.optString("resultCode");
                    String resultData = jsonObject.optString("resultData");
                    // Fields are filled from resultData before the code is checked, so a failure
                    // may still leave a mobile value behind, while accessCode is cleared below.
                    if (!TextUtils.isEmpty(resultData)) {
                        JSONObject json = new JSONObject(resultData);
                        accessCode = json.optString("accessCode");
                        mobile = json.optString("mobile");
                    }
                    // Only a resultCode of exactly "0" counts as success. A missing code reads as
                    // an empty string and is treated as failure.
                    if (CommonUtils.equalsSafe("0", resultCode)) {
                        notifyPreGetNumberSuccess();
                        // With next=false the page opens right away; with next=true the caller
                        // only learns the outcome through the pre-get-number listener.
                        if (!next) {
                            openAuthPage();
                        }
                    } else {
                        notifyPreGetNumberError("unicom prelogin faild: " + authResult, resultCode);
                        if (!next) {
                            notifyLoginTokenFailed(resultCode, "unicom prelogin faild: " + authResult);
                        }
                        accessCode = "";
                    }
                } catch (Exception e) {
                    // Unparseable JSON is treated as a failure with "1002" for the login listener,
                    // and accessCode is emptied so isPreLoginSuccess reports false.
                    notifyPreGetNumberError("unicom prelogin faild:" + authResult, "");
                    if (!next) {
                        notifyLoginTokenFailed("1002", "unicom prelogin faild:" + authResult);
                    }
                    accessCode = "";
                }
            }
        });
    }

    @Override
    public void showLoginPage(Activity activity, boolean isShowmini) {
        // The pre-get-number listener is dropped so a pre-login started here reports only through
        // the login listener. The activity argument is not used: the page starts from the stored
        // context.
        preGetNumberListener = null;
        if (TextUtils.isEmpty(accessCode)) {
            preLogin(false);
        } else {
            openAuthPage();
        }
    }

    public void openAuthPage() {
        // The activity reads the mobile and callback from AutoLoginStore, so they must be stored
        // before it starts.
        AutoLoginStore.getInstance().setExtraInfo(mobile);
        AutoLoginStore.getInstance().setCallback(authCallback);
        Intent intent = new Intent(context, UnicomLoginAuthActivity.class);
        // Required because the stored context may not be an Activity, and Android refuses such
        // starts without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        DotReporter.reportDot(this.context, "3", "10003");
    }

    /**
     * 设置免密登录监听
     *
     * @param listener 监听事件
     */
    public void setAvoidPwdLoginListener(AvoidPwdLoginListener listener) {
        this.avoidPwdLoginListener = listener;
    }

    /**
     * 设置预取号监听
     *
     * @param listener 监听器（可为空）
     */
    @Override
    public void setPreGetNumberListener(PreGetNumberListener listener) {
        this.preGetNumberListener = listener;
    }

    private void notifyPreGetNumberSuccess() {
        if (preGetNumberListener != null) {
            preGetNumberListener.onPreGetNumberSuccess(mobile);
        }
        DotReporter.reportDot(this.context, "3", "10002", "0");
    }

    private void notifyPreGetNumberError(String errorInfo, String code) {
        if (preGetNumberListener != null) {
            preGetNumberListener.onPreGetNumberError(errorInfo);
        }
        DotReporter.reportDot(this.context, "3", "10002", "1", code);
    }

    /**
     * The mobile from the last pre-login is sent alongside the token, tagged "3" like every report
     * point in this class.
     */
    private void notifyLoginTokenSuccess(String logintoken) {
        if (avoidPwdLoginListener != null) {
            avoidPwdLoginListener.onGetLoginTokenSuccess("3", logintoken, mobile);
        }
    }

    private void notifyLoginTokenFailed(String errCode, String errMsg) {
        if (avoidPwdLoginListener != null) {
            avoidPwdLoginListener.onGetLoginTokenFaild("3", errCode, errMsg);
        }
    }

    /**
     * 默认UI
     * 点击事件监听
     *
     * @param resId 控件ID值
     */
    private void notifyViewClicked(int resId) {
        if (avoidPwdLoginListener != null) {
            avoidPwdLoginListener.onViewClicked(resId);
        }
    }

    /**
     * 默认UI：点击其他登录方式
     */
    private void notifyOtherWayLogin() {
        if (avoidPwdLoginListener != null) {
            avoidPwdLoginListener.onOtherWayLogin();
        }
    }

    /**
     * 关闭页面
     */
    public void finishAuthPage() {
        // Reports only when the page was actually open, then finishes it unless it is already
        // finishing.
        if (isFinishing()) {
            DotReporter.reportDot(this.context, "3", "10008");
        }
        UnicomLoginAuthActivity activity = UnicomLoginAuthActivity.getInstance();
        if (activity != null && !(activity.isFinishing())) {
            activity.finish();
        }
    }

    @Override
    public boolean isPreLoginSuccess() {
        // Success is inferred solely from a non-empty accessCode, so a consumed or cleared code
        // reads as false.
        return !TextUtils.isEmpty(accessCode);
    }

    /**
     * 授权页是否正在运行
     *
     * @return true 运行 false 没有运行
     */
    @Override
    public boolean isFinishing() {
        UnicomLoginAuthActivity activity = UnicomLoginAuthActivity.getInstance();
        return activity != null && !(activity.isFinishing());
    }

    /**
     * 联通授权页回调
     */
    private AutoLoginListener authCallback = new AutoLoginListener() {
        @Override
        public void onSuccess() {
            // The button-end hook fires before the token check, so it runs even when no token is
            // delivered.
            notifyLoginButtonClickEnd();
            if (TextUtils.isEmpty(accessCode)) {
                notifyLoginTokenFailed("1002", "unicom login faild: loginAccessToken is null");
            } else {
                notifyLoginTokenSuccess(accessCode);
                // The code is handed out once and then cleared, forcing a new pre-login before the
                // next page.
                accessCode = "";
            }
        }

        @Override
        public void onTimeout() {
            // A timeout is reported to the login listener with code "1001" and keeps accessCode,
            // so the next showLoginPage can reopen the page without a new pre-login.
            notifyLoginTokenFailed("1001", "unicom login faild: 用户取消授权");
        }

        @Override
        public void onCancel() {
            // A cancel from the page is surfaced as a request to log in another way.
            notifyOtherWayLogin();
        }

        @Override
        public void onFailure(int resId) {
            // The int received here is forwarded as the id of a clicked view.
            notifyViewClicked(resId);
        }
    };

    private void notifyLoginButtonClickEnd() {
        AuthLoginThemeConfig config = AutoLoginStore.getInstance().getThemeConfig();
        if (config != null && config.getLoginBtnListener() != null) {
            config.getLoginBtnListener().onLoginBtnClickEnd();
        }
    }
}
