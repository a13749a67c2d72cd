/*
 * Entry point for one-tap login that builds a single AvoidPwdLoginService from
 * AvoidPwdLoginImpl.create and forwards each login operation to it. The manager is a
 * double-checked-locking singleton. The service is created on the first call to any forwarding
 * method, not only by initAvoidPwd, and this class enforces no call order between them. The only
 * state kept apart from the service is the debug flag: initAvoidPwd records it and isDebug reads
 * it back.
 */
package com.sh.sdk.shareinstall.autologin;

import android.app.Activity;
import android.content.Context;

import com.sh.sdk.shareinstall.autologin.bean.AuthLoginThemeConfig;
import com.sh.sdk.shareinstall.autologin.business.a.AvoidPwdLoginService;
import com.sh.sdk.shareinstall.autologin.business.AvoidPwdLoginImpl;
import com.sh.sdk.shareinstall.autologin.business.e.CommonUtils;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginInitListener;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginListener;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginStatusCallBack;
import com.sh.sdk.shareinstall.autologin.listener.PreGetNumberListener;

public class AutoLoginManager {

    private static AutoLoginManager instance;

    /**
     * Filled in lazily by getAutoLoginImpl; methods here read it only through that getter, so they
     * never see it null.
     */
    private AvoidPwdLoginService autoLoginImpl;

    private boolean isDebug = false;

    private AutoLoginManager() {

    }

    /**
     * Builds the service on the first call and returns that same object on every later call.
     */
    private AvoidPwdLoginService getAutoLoginImpl() {
        if (autoLoginImpl == null) {
            autoLoginImpl = AvoidPwdLoginImpl.create();
        }
        return autoLoginImpl;
    }

    public static AutoLoginManager getInstance() {
        if (instance == null) {
            synchronized (AutoLoginManager.class) {
                if (instance == null) {
                    instance = new AutoLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 免密初始化
     *
     * @param context  上下文参数
     * @param debug    调试模式开关
     * @param listener 免密登录初始化监听
     */
    public void initAvoidPwd(Context context, boolean debug, AvoidPwdLoginInitListener listener) {
        // Swaps in the application context so the long-lived service does not keep the caller's
        // Activity. When CommonUtils.isNull reports the context absent, it is passed on unchanged.
        if (!CommonUtils.isNull(context)) {
            context = context.getApplicationContext();
        }
        // Stored before the service's init runs, so isDebug already returns the new value while
        // init is in progress.
        isDebug = debug;
        getAutoLoginImpl().init(context, listener);
    }

    /**
     * 设置授权页样式
     *
     * @param config 授权页样式配置类
     */
    public void setThemeConfig(AuthLoginThemeConfig config) {
        getAutoLoginImpl().setThemeConfig(config);
    }

    /**
     * 预取号，结果会进入入参中的监听方法
     *
     * @param listener 预取监听对象
     */
    public void preAvoidPwdLogin(PreGetNumberListener listener) {
        // Pre-fetching is requested only by registering this listener; the facade has no other
        // method that starts it.
        getAutoLoginImpl().setPreGetNumberListener(listener);
    }

    /**
     * 取消预取号
     */
    public void cancelPreAvoidPwdLogin() {
        // Cancelling maps onto the service's finishLogin.
        getAutoLoginImpl().finishLogin();
    }

    /**
     * 进行免密登录验证，授权结果返回给loginListener监听
     *
     * @param activity      当前activity
     * @param loginListener 返回监听
     */
    public void doAvoidPwdLogin(Activity activity, AvoidPwdLoginListener loginListener) {
        // Same as the three-argument form with gainTokenAgain set to false.
        doAvoidPwdLogin(activity, false, loginListener);
    }

    /**
     * 进行免密登录验证，授权结果返回给loginListener监听
     *
     * @param activity        当前activity
     * @param gainTokenAgain  是否再次获取token
     * @param avoidPwdLoginListener 返回监听
     */
    public void doAvoidPwdLogin(Activity activity, boolean gainTokenAgain, AvoidPwdLoginListener avoidPwdLoginListener) {
        getAutoLoginImpl().login(activity, gainTokenAgain, avoidPwdLoginListener);
    }

    /**
     * 关闭授权页
     */
    public void closeOperatorActivity() {
        // Closing the page maps onto the service's release.
        getAutoLoginImpl().release();
    }

    /**
     * 预获取号码可用性判断
     *
     * @return true: 可用，false: 不可用
     */
    public boolean isPreGetNumberSuccess() {
        return getAutoLoginImpl().isAvailable();
    }

    /**
     * 设置流程状态监听
     *
     * @param callBack 流程状态监听对象
     */
    public void getAvoidPwdLoginStatus(AvoidPwdLoginStatusCallBack callBack) {
        // Despite the name, this registers the callback and returns nothing.
        getAutoLoginImpl().setStatusCallBack(callBack);
    }

    /**
     * 获取当前手机的运营商类型
     *
     * @return 当前移动运营商类型
     */
    public String getOperatorType() {
        return getAutoLoginImpl().getOperatorType();
    }

    /**
     * 获取当前调试模式
     *
     * @return 调试模式状态，true：开启调试模式，默认false
     */
    public boolean isDebug() {
        // Reads only the flag kept here, not the service; it stays false until initAvoidPwd passes
        // true.
        return isDebug;
    }

}
