/*
 * Drives one-tap login through the CtAuth SDK. preLogin asks the SDK for a pre-login and, when
 * called with next=false, goes straight on to open a full or mini authorization page.
 * handleLoginResult turns that page's JSON result into AvoidPwdLoginListener callbacks, while
 * pre-login outcomes also reach an optional PreGetNumberListener and may report a remaining
 * validity time through ExpireCallback. The preLoginSuccess flag is the shared state: preLogin
 * sets it and every page result clears it, and showLoginPage uses it to decide whether a pre-login
 * must run first. setupAuthView can hide the SDK page's own layout behind an AutoLoginView whose
 * actions are replayed on the hidden original widgets until release drops them.
 */
package com.sh.sdk.shareinstall.autologin.business;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ResultListener;
import cn.com.chinatelecom.account.sdk.ui.AuthActivity;
import cn.com.chinatelecom.account.sdk.ui.MiniAuthActivity;

import com.sh.sdk.shareinstall.autologin.AutoLoginManager;
import com.sh.sdk.shareinstall.autologin.bean.AuthLoginThemeConfig;
import com.sh.sdk.shareinstall.autologin.business.e.AuthPageConfigFactory;
import com.sh.sdk.shareinstall.autologin.business.e.CommonUtils;
import com.sh.sdk.shareinstall.autologin.business.e.MiniAuthPageConfigFactory;
import com.sh.sdk.shareinstall.autologin.business.ui.AutoLoginView;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginListener;
import com.sh.sdk.shareinstall.autologin.listener.PreGetNumberListener;

import org.json.JSONObject;

/**
 * Also acts as the AutoLoginView listener, so the custom view installed by setupAuthView reports
 * its clicks back here.
 */
public class TelecomLogin implements LoginPage , AutoLoginView.AutoLoginListener {

    // 预登陆状态
    private boolean preLoginSuccess = false;
    // 预登录返回 -10009 时是否已重试
    private boolean retryingPreLogin = false;
    // 是否使用小窗认证页
    private boolean miniAuthMode =false;

    private Context context;
    private Activity activity;

    private ViewGroup rootView;
    private LinearLayout loginButton;
    private CheckBox privacyCheckBox;
    private ImageView goBackView;
    private  TextView otherLoginWayView;

    private TextView phoneNumberView;
    private String phoneNumber;

    private AutoLoginView autoLoginView;


    /**
     * Receives the milliseconds left before the pre-login result expires, as computed in preLogin.
     */
    public interface ExpireCallback {
        void onExpire(long remainingMillis);
    }

    private AvoidPwdLoginListener avoidPwdLoginListener;
    private PreGetNumberListener preGetNumberListener;

    private ExpireCallback expireCallback;

    /**
     * With next=true only the pre-get-number listener and report points hear the outcome; with
     * next=false a failure is also sent to the login listener and a success opens the
     * authorization page. The result arrives asynchronously in the SDK callback.
     */
    @Override
    public void preLogin(boolean next) {
        DotReporter.reportDot(this.context, "1", "10001");
        CtAuth.getInstance().requestPreLogin(null, new ResultListener() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int resultCode = json.optInt("result");
                    String msg = json.optString("msg");
                    // A -10009 result triggers exactly one repeat of the whole call: the flag is
                    // set before recursing, so a second -10009 falls through and is handled as an
                    // ordinary failure.
                    if (resultCode == -10009 && !retryingPreLogin) {
                        // 重试一次（仅一次，避免死递归）
                        retryingPreLogin = true;
                        preLogin(next);
                        return;
                    }
                    // Reset here so that a later, separate preLogin call gets its own single retry
                    // again.
                    retryingPreLogin = false;
                    if (resultCode != 0) {
                        notifyPreGetNumberError("ct prelogin faild:" + resultCode + " >>> " + msg, "" + resultCode);
                        // Login-listener failure only when this pre-login was started on the way
                        // to showing the page.
                        if (!next) {
                            notifyLoginTokenFailed("" + resultCode, "ct prelogin faild:" + resultCode + " >>> " + msg);
                        }
                        preLoginSuccess = false;
                        return;
                    }
                    String accessCode = "";
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        accessCode = data.optString("accessCode");
                        int expiredTime = data.optInt("expiredTime");
                        if (expiredTime > 0) {
                            // expiredTime is treated as seconds on the same clock as
                            // System.currentTimeMillis. If expiredTime * 1000 is 5000 ms ahead of
                            // now, the callback receives 5000. A time already past, or an absent
                            // value (optInt gives 0), calls nothing.
                            long remainingMillis = expiredTime * 1000L - System.currentTimeMillis();
                            if (remainingMillis > 0 && expireCallback != null) {
                                expireCallback.onExpire(remainingMillis);
                            }
                        }
                    }
                    // Success is recorded even when data is missing, in which case the listener
                    // receives an empty access code.
                    preLoginSuccess = true;
                    notifyPreGetNumberSuccess(accessCode);
                    if (!next) {
                        openAuthPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyPreGetNumberError("ct prelogin faild:" + result, "");
                    if (!next) {
                        notifyLoginTokenFailed("1002", "ct prelogin faild:" + result);
                    }
                    preLoginSuccess = false;
                }
            }
        });
    }

    /**
     * Must run before preLogin, since report points and the SDK both use this context. The SDK's
     * debug flag follows AutoLoginManager.
     */
    public void init(Context context, String clientId, String clientSecret) {
        this.context = context;
        CtAuth.getInstance().init(context, clientId, clientSecret, AutoLoginManager.getInstance().isDebug());
    }

    /**
     * The pre-get-number listener is dropped so that a pre-login triggered from here reports only
     * through the login listener. Activity and mode are stored first because openAuthPage, reached
     * either directly or after an asynchronous preLogin(false), reads them.
     */
    @Override
    public void showLoginPage(Activity activity, boolean isShowmini) {
        this.activity = activity;
        this.miniAuthMode = isShowmini;
        preGetNumberListener = null;
        if (!preLoginSuccess) {
            preLogin(false);
            return;
        }
        openAuthPage();
    }

    /**
     * Chooses the page style from the mode saved by showLoginPage. Both paths end in
     * handleLoginResult.
     */
    private void openAuthPage() {
        if (miniAuthMode) {
            openMiniAuthPage();
        } else {
            openFullAuthPage();
        }
    }

    /**
     * 打开小窗授权页
     */
    private void openMiniAuthPage() {
        // Without a host activity the SDK page cannot be opened, so the login listener gets "1002"
        // instead.
        if (activity == null) {
            notifyLoginTokenFailed("1002", "ct login faild: activity is null");
            return;
        }
        DotReporter.reportDot(this.context, "1", "10003");
        CtAuth.getInstance().openMiniAuthActivity(activity, MiniAuthPageConfigFactory.buildMiniPageConfig(), new ResultListener() {
            @Override
            public void onResult(String result) {
                handleLoginResult(result);
            }
        });
    }

    private void openFullAuthPage() {
        if (activity == null) {
            notifyLoginTokenFailed("1002", "ct login faild: activity is null");
            return;
        }
        DotReporter.reportDot(this.context, "1", "10003");
        CtAuth.getInstance().openAuthActivity(activity, AuthPageConfigFactory.buildFullPageConfig(), new ResultListener() {
            @Override
            public void onResult(String result) {
                handleLoginResult(result);
            }
        });
    }

    /**
     * Handles both page styles. The login-button end hook and a report point fire for every result
     * before anything is parsed.
     */
    private void handleLoginResult(String result) {
            notifyLoginButtonClickEnd();
            DotReporter.reportDot(this.context, "1", "10004");
            // Cleared whatever the outcome, so the next showLoginPage always pre-logins again
            // before opening a page.
            preLoginSuccess = false;
            try {
                JSONObject json = new JSONObject(result);
                int resultCode = json.optInt("result");
                // Codes other than 0 and 80201 are failures. 80200 is reported to the listener as
                // "1001" and gets an extra report point; any other code is passed through as text.
                if (resultCode != 0 && resultCode != 80201) {
                    notifyLoginTokenFailed(resultCode == 80200 ? "1001" : "" + resultCode, "ct login faild:" + resultCode + " >>> " + result);
                    if (resultCode == 80200) {
                        DotReporter.reportDot(this.context, "1", "10007");
                    }
                    return;
                }
                // 80201 is not a failure but a request to use another way of logging in.
                if (resultCode == 80201) {
                    notifyOtherWayLogin();
                    DotReporter.reportDot(this.context, "1", "10009");
                    return;
                }
                DotReporter.reportDot(this.context, "1", "10005");
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    notifyLoginTokenFailed("" + resultCode, "ct login faild: data is null");
                    return;
                }
                // Both values are read with optString, so a missing key yields an empty string
                // rather than an exception.
                String accessCode = data.optString("accessCode");
                String token = data.optString("authCode");
                notifyLoginTokenSuccess(accessCode, token);
            } catch (Exception e) {
                e.printStackTrace();
                notifyLoginTokenFailed("1002", "ct login faild:" + result);
            }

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

    /**
     * Every pre-login success also sends a report point, even when no listener is set.
     */
    private void notifyPreGetNumberSuccess(String mobile) {
        if (preGetNumberListener != null) {
            preGetNumberListener.onPreGetNumberSuccess(mobile);
        }
        DotReporter.reportDot(this.context, "1", "10002", "0");
    }

    private void notifyPreGetNumberError(String errorInfo, String code) {
        if (preGetNumberListener != null) {
            preGetNumberListener.onPreGetNumberError(errorInfo);
        }
        DotReporter.reportDot(this.context, "1", "10002", "1", code);
    }

    private void notifyLoginTokenSuccess(String logintoken, String mobile) {
        if (avoidPwdLoginListener != null) {
            avoidPwdLoginListener.onGetLoginTokenSuccess("1", logintoken, mobile);
        }
    }

    /**
     * The "1" passed first to the login listener is the same tag every report point in this class
     * uses.
     */
    private void notifyLoginTokenFailed(String errCode, String errMsg) {
        if (avoidPwdLoginListener != null) {
            avoidPwdLoginListener.onGetLoginTokenFaild("1", errCode, errMsg);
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
     * 授权页是否正在运行
     *
     * @return true 运行 false 没有运行
     */
    @Override
    public boolean isFinishing() {
        // Despite its name, returns true while either the full or the mini authorization page
        // exists and is not yet finishing.
        AuthActivity authActivity = AuthActivity.a();
        MiniAuthActivity miniActivity = MiniAuthActivity.a();
        return (authActivity != null && !authActivity.isFinishing()) ||
                (miniActivity != null && !miniActivity.isFinishing());
    }

    /**
     * 关闭页面
     */
    public void finishAuthPage() {
        // The report point is sent only when a page was actually open.
        if (isFinishing()) {
            DotReporter.reportDot(this.context, "1", "10008");
        }
        // Both SDK close calls are made because either page style may be showing, and any
        // exception from them is swallowed.
        try {
            CtAuth.getInstance().finishAuthActivity();
            CtAuth.getInstance().finishMiniAuthActivity();
        } catch (Exception ignored) {
            // ignore
        }
    }


    @Override
    public boolean isPreLoginSuccess() {
        return preLoginSuccess;
    }

    public void setExpireCallback(ExpireCallback callback) {
        this.expireCallback = callback;
    }

    /**
     * The owner is finished only when a non-null bundle is passed; an exception from finish is
     * reported to the login listener as "1002".
     */
    public void dismissAuthPage(Activity owner, Bundle nonNullIntent) {
        if (owner == null) return;
        if (nonNullIntent != null) {
            try {
                owner.finish();
            } catch (Exception ex) {
                notifyLoginTokenFailed("1002", "拉起授权页失败");
            }
        }
    }

    // 查找授权页控件，隐藏原布局并替换为自定义View
    public void setupAuthView(Activity activity) {
        // Meant to be called on the SDK's authorization activity once its layout exists.
        if (activity == null) return;
        try {
            // 获取授权页的根布局
            rootView = ((ViewGroup) ((ViewGroup) activity.getWindow().getDecorView()
                    .findViewById(android.R.id.content)).getChildAt(0));
            // Widgets are matched by resolving each SDK resource name to an id. Any widget not
            // found stays null, and the forwarding callbacks below then do nothing for it.
            for (View view : CommonUtils.getAllChildViews(rootView)) {
                if (view.getId() == CommonUtils.getIdResId(activity, "ct_account_login_btn")) {
                    loginButton = (LinearLayout) view;
                }
                if (view.getId() == CommonUtils.getIdResId(activity, "ct_auth_privacy_checkbox")) {
                    privacyCheckBox = (CheckBox) view;
                }
                if (view.getId() == CommonUtils.getIdResId(activity, "ct_account_nav_goback")) {
                    goBackView = (ImageView) view;
                }
                if (view.getId() == CommonUtils.getIdResId(activity, "ct_account_other_login_way")) {
                    otherLoginWayView = (TextView) view;
                }
                if (view.getId() == CommonUtils.getIdResId(activity, "ct_account_desensphone")) {
                    phoneNumberView = (TextView) view;
                }
            }
            // The number text shown by the SDK page is copied so the custom view can display the
            // same value.
            if (phoneNumberView != null) {
                phoneNumber = phoneNumberView.getText().toString().trim();
            }
            // The original layout stays attached but hidden, which is what lets performClick on
            // its widgets still drive the SDK.
            rootView.setVisibility(View.GONE);
            // 设置自定义View
            autoLoginView = new AutoLoginView(activity, this, phoneNumber, "1");
            activity.setContentView(autoLoginView);
        } catch (Exception ex) {
            // A failed cast, a missing root child or any other exception is reported as "1002".
            notifyLoginTokenFailed("1002", "拉起授权页失败");
        }
    }

    /**
     * Drops every reference to the authorization page's views so they are not kept after that page
     * closes. Call this before setupAuthView runs on a new page.
     */
    public void release(Activity owner) {
        rootView = null;
        loginButton = null;
        privacyCheckBox = null;
        goBackView = null;
        otherLoginWayView = null;
        phoneNumberView = null;
        phoneNumber = null;
        autoLoginView = null;
    }

    /**
     * Replays the custom view's click on the hidden SDK button, so the SDK performs the real login
     * and later calls handleLoginResult.
     */
    @Override
    public void onLoginClick() {
        if (loginButton != null) {
            loginButton.performClick();
        }
    }

    @Override
    public void onOtherWayClick() {
        if (otherLoginWayView != null) {
            otherLoginWayView.performClick();
        }
    }

    /**
     * Keeps the hidden SDK checkbox in step with the custom view, so the SDK sees the user's
     * choice.
     */
    @Override
    public void onPrivacyChanged(boolean isChecked) {
        if (privacyCheckBox != null) {
            privacyCheckBox.setChecked(isChecked);
        }
    }

    @Override
    public void onBackClick() {
        if (goBackView != null) {
            goBackView.performClick();
        }
    }

    @Override
    public void onViewClicked(int viewId) {
        notifyViewClicked(viewId);
    }

    /**
     * The theme config and its listener are both optional, so each is null-checked before use.
     */
    private void notifyLoginButtonClickEnd() {
        AuthLoginThemeConfig config = AutoLoginStore.getInstance().getThemeConfig();
        if (config != null && config.getLoginBtnListener() != null) {
            config.getLoginBtnListener().onLoginBtnClickEnd();
        }
    }
}
