/*
 * Public entry for one-tap login and local-number verification, delegating to a lazily created
 * AvoidPwdLoginManager. The constructor registers network implementation 2 with NetManager and,
 * when that succeeds, gives it to AutoLoginSdk as its HTTP layer. init, setPreGetNumberListener
 * and login each register a one-shot cloud-config listener and run the manager call only when
 * CloudConfigRegister reports success; on error each reports its own failure to the caller's
 * listener. The other methods call the manager directly without waiting for cloud config.
 */
package com.sh.sdk.shareinstall.autologin.business;

import android.app.Activity;
import android.content.Context;

import com.sh.sdk.shareinstall.autologin.bean.AuthLoginThemeConfig;
import com.sh.sdk.shareinstall.autologin.business.a.AvoidPwdLoginService;
import com.sh.sdk.shareinstall.autologin.business.e.CommonUtils;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginInitListener;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginListener;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginStatusCallBack;
import com.sh.sdk.shareinstall.autologin.listener.PreGetNumberListener;
import com.sh.sdk.shareinstall.support.CloudConfigRegister;
import com.sh.sdk.shareinstall.support.net.NetManager;
import com.sh.sdk.shareinstall.support.net.api.ISupportHttp;

/**
 * 一键登录和本机号码认证实现类
 */
public class AvoidPwdLoginImpl implements AvoidPwdLoginService {
    /**
     * Built on first use by getManager, so every method of one instance works on the same manager
     * and its init state.
     */
    private AvoidPwdLoginManager manager;

    /**
     * Instances come only from create; each create makes a new instance with its own manager and
     * registers the network implementation again.
     */
    private AvoidPwdLoginImpl() {
        NetManager netManager = NetManager.getInstance();
        if (netManager.registerNet("2")) {
            AutoLoginSdk.getInstance().setHttpImpl((ISupportHttp) netManager.getNetImpl("2"));
        }
    }

    /**
     * 创建认证请求实现类
     */
    public static AvoidPwdLoginService create() {
        return new AvoidPwdLoginImpl();
    }

    final AvoidPwdLoginManager getManager() {
        // Creates the manager on the first call and returns the same one after that.
        if (manager == null) {
            manager = new AvoidPwdLoginManager();
        }
        return manager;
    }

    /**
     * 初始化本机号码认证
     */
    @Override
    public void init(final Context context, final AvoidPwdLoginInitListener listener) {
        // Fails before any cloud-config work when there is no context or AutoLoginSdk reports it
        // is not initialized.
        if (context == null || !AutoLoginSdk.getInstance().isInitialized()) {
            if (listener != null) {
                listener.onInitError("初始化失败");
            }
            return;
        }
        registerCloudConfig(new CloudConfigTask() {
            @Override
            public void onReady() {
                // The application context is passed because the manager keeps it in a field.
                getManager().init(context.getApplicationContext(), listener);
            }

            @Override
            public void onError2() {
                if (!CommonUtils.isNull(listener)) {
                    listener.onInitError("AppLink 初始化失败");
                }
            }
        });
    }

    @Override
    public void setThemeConfig(AuthLoginThemeConfig config) {
        // The theme is stored without waiting for init or cloud config, so it can be set at any
        // time.
        getManager().setThemeConfig(config);
    }

    /**
     * 预取号
     */
    @Override
    public void setPreGetNumberListener(final PreGetNumberListener listener) {
        registerCloudConfig(new CloudConfigTask() {
            @Override
            public void onReady() {
                // Runs only after cloud config succeeds; the manager itself reports an error if
                // init has not completed.
                getManager().preGetNumber(listener);
            }

            @Override
            public void onError2() {
                if (!CommonUtils.isNull(listener)) {
                    listener.onPreGetNumberError("初始化失败");
                }
            }
        });
    }

    @Override
    public void finishLogin() {
        // Only stops the pre-fetch expiry countdown; handlers and pages stay until release.
        getManager().stopExpiryTimer();
    }

    /**
     * 请求认证
     */
    @Override
    public void login(final Activity activity, final boolean launcherMode, final AvoidPwdLoginListener listener) {
        registerCloudConfig(new CloudConfigTask() {
            @Override
            public void onReady() {
                getManager().getLoginToken(activity, launcherMode, listener);
            }

            @Override
            public void onError2() {
                if (!CommonUtils.isNull(listener)) {
                    // Uses carrier -1 and code 1002, the same shape the manager uses for its own
                    // init failure.
                    listener.onGetLoginTokenFaild("-1", "1002", "初始化失败");
                }
            }
        });
    }

    /**
     * 释放认证资源
     */
    @Override
    public void release() {
        getManager().release();
    }

    /**
     * 当前是否可以免密登录(本机号码认证)
     */
    @Override
    public boolean isAvailable() {
        return getManager().isLoginAvailable();
    }

    /**
     * 查询当前 SDK 状态
     */
    @Override
    public void setStatusCallBack(final AvoidPwdLoginStatusCallBack callBack) {
        // Queries status once and calls callBack at once; nothing is kept for later calls.
        getManager().queryStatus(callBack);
    }

    /**
     * 获取运营商类型(2:中国移动 3:中国联通 1:中国电信)
     */
    @Override
    public String getOperatorType() {
        // Returns -1 until init has built the handlers, because the value is read from the Cmic
        // handler.
        return getManager().getOperatorType();
    }

    /**
     * 注册云端配置监听器, 并根据云端配置的回调结果执行对应任务.
     *
     * @param task 任务
     */
    private void registerCloudConfig(final CloudConfigTask task) {
        // Every call registers a new listener, so each task waits for its own success or error
        // notice.
        CloudConfigRegister.getInstance().registerCloudConfigListener(new CloudConfigRegister.OnCloudConfigListener() {
            @Override
            public void onGetConfigSuccess() {
                if (!CommonUtils.isNull(task)) {
                    // The tasks built in this class override only onReady and onError2, so this
                    // runs the empty default and does not unregister.
                    task.onFallback();
                }
            }

            @Override
            public void onSuccess() {
                // Unregistering before the task runs keeps a later notice from the registry from
                // reaching this task again.
                unregisterListener(this);
                if (!CommonUtils.isNull(task)) {
                    task.onReady();
                }
            }

            @Override
            public void onError() {
                unregisterListener(this);
                if (!CommonUtils.isNull(task)) {
                    task.onError2();
                }
            }

            private void unregisterListener(CloudConfigRegister.OnCloudConfigListener listener) {
                if (CommonUtils.isNull(listener)) {
                    return;
                }
                CloudConfigRegister.getInstance().unRegisterCloudConfigListener(listener);
            }
        });
    }

    /**
     * 云端配置成功时执行 onReady(), 失败时执行 onError2(),
     * 获取到配置时执行 onFallback()
     */
    class CloudConfigTask {
        /**
         * 执行用户任务
         */
        public void onReady() {
        }

        /**
         * 云端配置失败时执行
         */
        public void onError2() {
        }

        /**
         * 获取到云端配置时执行
         */
        public void onFallback() {
        }
    }

}
