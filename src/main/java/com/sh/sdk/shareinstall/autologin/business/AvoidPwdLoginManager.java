/*
 * Runs one-tap login for whichever of three carriers the device uses. init registers a controller
 * with AutoLoginManager2; when the carrier config arrives it stores the expiry times, builds the
 * Cmic, Unicom and Telecom handlers (all reporting to loginCallback) and sets initialized.
 * preGetNumber and getLoginToken pick the handler that matches getOperatorType and fail with an
 * error until init has succeeded. Each login result passes through loginCallback, which clears
 * loggingIn, forwards to the caller's loginListener and stops the expiry timer. An activity
 * lifecycle callback also clears loggingIn when a carrier auth activity is destroyed.
 */
package com.sh.sdk.shareinstall.autologin.business;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.chinatelecom.account.sdk.ui.AuthActivity;
import cn.com.chinatelecom.account.sdk.ui.MiniAuthActivity;

import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.sh.sdk.shareinstall.autologin.bean.AuthLoginThemeConfig;
import com.sh.sdk.shareinstall.autologin.bean.AutoLoginConfig;
import com.sh.sdk.shareinstall.autologin.business.c.AutoLoginController;
import com.sh.sdk.shareinstall.autologin.business.e.CommonUtils;
import com.sh.sdk.shareinstall.autologin.business.ui.UnicomLoginAuthActivity;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginInitListener;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginListener;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginStatusCallBack;
import com.sh.sdk.shareinstall.autologin.listener.PreGetNumberListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 一键登录和本机号码认证
 */
public class AvoidPwdLoginManager {
    /**
     * 应用上下文
     */
    private Context context;
    /**
     * 移动认证页
     */
    private CmicLoginPage cmicHandler;
    /**
     * 联通认证页
     */
    private UnicomLogin unicomHandler;
    /**
     * 电信认证页
     */
    private TelecomLogin telecomHandler;
    /**
     * 参数是否已经获取成功
     */
    private AtomicBoolean initialized;
    /**
     * 是否正在认证
     */
    private boolean loggingIn = false;
    /**
     * 本机号码认证结果回调(该结果会回传用户实现类)
     */
    private AvoidPwdLoginListener loginListener;
    /**
     * 本机号码认证结果回调
     */
    private AvoidPwdLoginListener loginCallback = new AvoidPwdLoginListener() {
        @Override
        public void onGetLoginTokenSuccess(String carrier, String token, String accessToken) {
            onLoginSuccess(carrier, token, accessToken);
            // Every outcome, including a switch to another login way or a view click, stops the
            // expiry countdown after the caller has been told.
            stopExpiryTimer();
        }

        @Override
        public void onGetLoginTokenFaild(String carrier, String code, String message) {
            onLoginFailure(carrier, code, message);
            stopExpiryTimer();
        }

        @Override
        public void onOtherWayLogin() {
            onOtherWayLogin2();
            stopExpiryTimer();
        }

        @Override
        public void onViewClicked(int code) {
            onViewClick(code);
            stopExpiryTimer();
        }
    };
    /**
     * 一键登录到期倒计时定时器
     */
    private PeriodicPageCheck expiryTimer;
    /**
     * 移动一键登录, 预取号到期时间
     */
    private long mobileExpiredTime;
    /**
     * 联通一键登录, 预取号到期时间
     */
    private long unicomExpiredTime;
    /**
     * 电信一键登录, 预取号到期时间
     */
    private long telecomExpiredTime;

    public AvoidPwdLoginManager() {
        // initialized starts false; only a non-null config in init sets it, and no code in this
        // class clears it.
        initialized = new AtomicBoolean(false);
    }

    /**
     * SDK初始化
     *
     * @param context  上下文
     * @param listener 初始化结果监听器
     */
    public void init(final Context context, final AvoidPwdLoginInitListener listener) {
        if (context == null) {
            notifyInitError(listener, "初始化失败");
            return;
        }
        // Once initialized, repeat calls succeed at once without fetching config or registering
        // activity callbacks again.
        if (initialized.get()) {
            notifyInitSuccess(listener);
            return;
        }
        // Stored before the fetch because initHandlers and the dot reports read this field.
        this.context = context;

        DotReporter.reportDot(context, "", "10010");
        // This controller may be called synchronously from addListener (cached config or empty app
        // key) or later from the HTTP result.
        AutoLoginManager2.getInstance().addListener(new AutoLoginController() {
            @Override
            public void setAutoLoginConfig(AutoLoginConfig config) {
                // Removing itself first stops AutoLoginManager2 from re-sending the config when
                // another controller is added later, which would build the handlers again.
                unregister();
                if (config == null) {
                    notifyInitError(listener, "获取运营商配置参数失败");
                    return;
                }
                mobileExpiredTime = config.getMobileExpiredTime();
                unicomExpiredTime = config.getUnicomExpiredTime();
                telecomExpiredTime = config.getTelecomExpiredTime();
                // Handlers are built before initialized is set and before the success callback, so
                // code run from that callback already finds them.
                initHandlers(config);
                initialized.set(true);
                notifyInitSuccess(listener);
            }

            @Override
            public void startAutoLogin() {
                unregister();
                // A failed fetch leaves initialized false, so a later init call starts over;
                // AutoLoginManager2 has already reset its own flags by then.
                notifyInitError(listener, "获取运营商配置参数失败");
            }

            private void unregister() {
                AutoLoginManager2.getInstance().removeListener(this);
            }
        });
        // Runs on each init call that gets past the initialized check, even before the config has
        // arrived.
        registerActivityCallbacks();
    }

    private void registerActivityCallbacks() {
        ActivityCallbackRegistry.getInstance().addCallback(context, new ActivityCallbackRegistry.ActivityCallback() {
            @Override
            public void onActivityCreated2(Activity activity, Bundle bundle) {
                // Cmic LoginAuthActivity and Telecom AuthActivity or MiniAuthActivity are matched
                // by type; each event goes to that carrier's handler once it is built.
                if (activity instanceof LoginAuthActivity) {
                    if (cmicHandler != null) {
                        cmicHandler.finishAuthActivity(activity, bundle);
                        return;
                    }
                } else if (activity instanceof AuthActivity || activity instanceof MiniAuthActivity) {
                    if (telecomHandler != null) {
                        telecomHandler.dismissAuthPage(activity, bundle);
                        return;
                    }
                }
            }

            @Override
            public void onActivityResumed2(Activity activity) {
                if (activity instanceof LoginAuthActivity) {
                    if (cmicHandler != null) {
                        cmicHandler.showAuthPage(activity);
                        return;
                    }
                } else if (activity instanceof AuthActivity || activity instanceof MiniAuthActivity) {
                    if (telecomHandler != null) {
                        telecomHandler.setupAuthView(activity);
                        return;
                    }
                }
            }

            @Override
            public void onActivityDestroyed2(Activity activity) {
                // Clearing loggingIn here covers a login page closed without any result callback,
                // which would otherwise make every later getLoginToken return early.
                if (activity instanceof LoginAuthActivity || activity instanceof UnicomLoginAuthActivity
                        || activity instanceof AuthActivity || activity instanceof MiniAuthActivity) {
                    loggingIn = false;
                }
                if (activity instanceof LoginAuthActivity) {
                    if (cmicHandler != null) {
                        cmicHandler.resetAuthPage(activity);
                        return;
                    }
                } else if (activity instanceof AuthActivity || activity instanceof MiniAuthActivity) {
                    if (telecomHandler != null) {
                        telecomHandler.release(activity);
                        return;
                    }
                }
            }
        });
    }

    /**
     * 初始化移动、联通、电信请求实现类
     */
    private void initHandlers(AutoLoginConfig config) {
        if (config == null) {
            return;
        }
        // All three handlers are created whatever the current operator type is, each with its own
        // id and key or secret from the config.
        cmicHandler = new CmicLoginPage();
        cmicHandler.init(context, config.getCmicAppId(), config.getCmicAppKey());
        // Sharing loginCallback sends every carrier's result through the same bookkeeping.
        cmicHandler.setAvoidPwdLoginListener(loginCallback);
        unicomHandler = new UnicomLogin();
        unicomHandler.init(context, config.getUnicomAppId(), config.getUnicomAppSecret());
        unicomHandler.setAvoidPwdLoginListener(loginCallback);
        telecomHandler = new TelecomLogin();
        telecomHandler.init(context, config.getCtAppId(), config.getCtAppSecret());
        telecomHandler.setAvoidPwdLoginListener(loginCallback);
    }

    /**
     * 获取当前真正的处理器
     */
    private LoginPage getCurrentHandler() {
        return getHandler("");
    }

    /**
     * 获取真正的处理器
     *
     * @param carrier 运营商, 为空则自动获取
     */
    private LoginPage getHandler(String carrier) {
        LoginPage handler = null;
        if (TextUtils.isEmpty(carrier)) {
            // An empty carrier means the current operator type, read from the Cmic handler.
            carrier = getOperatorType();
        }
        // Mapping: 2 to Cmic, 3 to Unicom, 1 to Telecom. Any other value, such as -1 before init,
        // gives null, which callers turn into an unknown-carrier error.
        if (CommonUtils.equalsSafe(carrier, "2")) {
            handler = cmicHandler;
        } else if (CommonUtils.equalsSafe(carrier, "3")) {
            handler = unicomHandler;
        } else if (CommonUtils.equalsSafe(carrier, "1")) {
            handler = telecomHandler;
        }
        return handler;
    }

    private void reportEnvFailure() {
        // Reports two dots with an empty carrier when a pre-fetch cannot start.
        DotReporter.reportDot(context, "", "10001");
        DotReporter.reportDot(context, "", "10002", "1", "");
    }

    /**
     * 预取号
     *
     * @param listener 取号回调
     */
    public void preGetNumber(final PreGetNumberListener listener) {
        // Before init succeeds the caller gets an error at once and no handler is touched.
        if (!initialized.get()) {
            if (listener != null) {
                listener.onPreGetNumberError("初始化失败");
            }
            reportEnvFailure();
            return;
        }
        final LoginPage page = getCurrentHandler();
        if (page == null) {
            if (listener != null) {
                listener.onPreGetNumberError("未知运营商类型");
            }
            reportEnvFailure();
            return;
        }
        // 首次预取号时创建到期计时器
        if (expiryTimer == null) {
            // Created once from the three expiry times stored in init; later calls reuse it.
            expiryTimer = new PeriodicPageCheck(mobileExpiredTime, unicomExpiredTime, telecomExpiredTime);
        }
        page.setPreGetNumberListener(new PreGetNumberListener() {
            @Override
            public void onPreGetNumberSuccess(String phoneNumber) {
                // The page is attached only after a successful pre-fetch, so the timer tracks only
                // pages that hold a number.
                expiryTimer.attachPage(page);
                if (listener != null) {
                    listener.onPreGetNumberSuccess(phoneNumber);
                }
            }

            @Override
            public void onPreGetNumberError(String message) {
                if (listener != null) {
                    listener.onPreGetNumberError(message);
                }
            }
        });
        page.preLogin(true);
    }

    /**
     * Checks for null because the timer exists only after the first preGetNumber; called by
     * finishLogin and after every login outcome.
     */
    public void stopExpiryTimer() {
        if (expiryTimer != null) {
            expiryTimer.stop();
        }
    }

    /**
     * 获取token
     */
    public void getLoginToken(Activity fromActivity, boolean launcherMode, AvoidPwdLoginListener listener) {
        // A second call while a login is in progress returns without calling its listener; the
        // flag is cleared by any outcome or when a carrier auth activity is destroyed.
        if (loggingIn) {
            return;
        }
        loggingIn = true;
        // Stored before the checks so the failures below reach this call's listener.
        loginListener = listener;

        if (!initialized.get()) {
            // Example: before init getOperatorType is -1, getHandler finds no handler, and the
            // listener gets carrier -1 with code 1002.
            onLoginFailure(getOperatorType(), "1002", "初始化失败");
            return;
        }

        LoginPage page = getCurrentHandler();
        if (page == null) {
            onLoginFailure(getOperatorType(), "1002", "未知运营商类型");
            return;
        }
        page.showLoginPage(fromActivity, launcherMode);
    }

    /**
     * 获取运营商
     */
    public String getOperatorType() {
        // Returns -1 until initHandlers has run.
        return cmicHandler == null ? "-1" : cmicHandler.getOperatorType();
    }

    /**
     * 通知初始化成功
     */
    private void notifyInitSuccess(AvoidPwdLoginInitListener listener) {
        if (listener == null) {
            return;
        }
        // The dot is reported only when a listener is present, because a null listener returns
        // first.
        DotReporter.reportDot(context, "", "10011", "0");
        listener.onInitSuccess();
    }

    /**
     * 通知初始化失败
     */
    private void notifyInitError(AvoidPwdLoginInitListener listener, String message) {
        if (listener == null) {
            return;
        }
        DotReporter.reportDot(context, "", "10011", "1");
        listener.onInitError(message);
    }

    /**
     * 中间结果，成功回调
     */
    private void onLoginSuccess(String carrier, String token, String accessToken) {
        // Cleared before the caller is told, so the caller may start another login from inside the
        // callback.
        loggingIn = false;
        if (loginListener != null) {
            loginListener.onGetLoginTokenSuccess(carrier, token, accessToken);
        }
        DotReporter.reportDot(context, carrier, "10006", "0");
    }

    /**
     * 中间结果失败回调
     */
    private void onLoginFailure(String carrier, String code, String message) {
        loggingIn = false;
        // The dot carries the raw code, before it is mapped below.
        DotReporter.reportDot(context, carrier, "10006", "1", "" + code);
        LoginPage page = getHandler(carrier);
        // When the carrier's page is not open (it could not be shown), the code is forced to 1003;
        // any code except 1001, 1002 or 1003 then becomes 1002.
        if (page != null && !page.isFinishing()) {
            // Example: for carrier 2 with a Cmic handler whose isFinishing returns false, any
            // code, say 2005, becomes 1003.
            code = "1003";
        }
        // With no handler for the carrier, 2005 reaches this check and becomes 1002, while 1001
        // passes through unchanged.
        if (!"1001".equals(code) && !"1002".equals(code) && !"1003".equals(code)) {
            code = "1002";
        }
        if (loginListener != null) {
            loginListener.onGetLoginTokenFaild(carrier, code, message);
        }
    }

    private void onOtherWayLogin2() {
        // Unlike success and failure, switching to another login way and view clicks report no
        // dot.
        loggingIn = false;
        if (loginListener != null) {
            loginListener.onOtherWayLogin();
        }
    }

    private void onViewClick(int code) {
        loggingIn = false;
        if (loginListener != null) {
            loginListener.onViewClicked(code);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Each built handler closes its own page and unbuilt ones are skipped; initialized stays
        // true, so init is not repeated.
        if (cmicHandler != null) {
            cmicHandler.quitAuthPage();
        }
        if (unicomHandler != null) {
            unicomHandler.finishAuthPage();
        }
        if (telecomHandler != null) {
            telecomHandler.finishAuthPage();
        }
    }

    /**
     * 是否登录可用
     */
    public boolean isLoginAvailable() {
        LoginPage page = getCurrentHandler();
        // False before init or for an unknown carrier; otherwise it depends on that handler's
        // pre-fetch having succeeded.
        return page != null && page.isPreLoginSuccess();
    }

    /**
     * 查询SDK状态
     *
     * @param callBack 回调
     */
    public void queryStatus(AvoidPwdLoginStatusCallBack callBack) {
        if (callBack == null) {
            return;
        }
        // Reports init state, availability and operator type in one synchronous call.
        callBack.callBack(initialized.get(), isLoginAvailable(), getOperatorType());
    }

    public void setThemeConfig(AuthLoginThemeConfig config) {
        // Kept in the shared AutoLoginStore rather than on the handlers, so it does not depend on
        // init.
        AutoLoginStore loginStore = AutoLoginStore.getInstance();
        loginStore.setThemeConfig(config);
    }
}
