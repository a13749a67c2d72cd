/*
 * Starts the push engine once, from the main process. init stores the application context and,
 * unless push is blocked, startPush wires logging, HttpSender, DeviceInfoProvider, a
 * ProtocolChecker and a connection listener into PushManager, then initialises the manager and
 * registers. DeviceInfoProvider reads the stored context, so it sees null until init has run.
 * startGuard turns false on the first call that passes the process check. Later calls then return
 * at once, even if that first call stopped because push was blocked or it threw. setEnabled
 * forwards to the PushManager singleton without depending on init.
 */
package com.my.sdk.stpush.business.gateway;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.business.push.engine.PushManager;
import com.my.sdk.stpush.business.push.engine.connection.PushConnection;
import com.my.sdk.stpush.business.push.engine.connection.PushConnectionListener;
import com.my.sdk.stpush.business.push.engine.log.LogConfig;
import com.my.sdk.stpush.business.push.engine.net.RequestDispatcher;
import com.my.sdk.stpush.business.push.engine.provider.ProviderRegistry;
import com.my.sdk.stpush.business.check.ProtocolChecker;
import com.my.sdk.stpush.common.api.PushApi;
import com.my.sdk.stpush.common.bean.PushControl;
import com.my.sdk.stpush.BuildConfig;
import com.my.sdk.stpush.common.util.IntentExtras;
import com.my.sdk.stpush.support.utils.ManifestUtils;
import com.my.sdk.stpush.support.utils.Utils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 由上层initPush后调用初始化推送接口，该类的作用是在初始化推送前组织好相应的数据，并发送初始化命令给推送引擎
 *
 **/
public class PushStarter {

    /**
     * Lazily created singleton, using double-checked locking in getInstance.
     */
    private static PushStarter instance;
    private Context context;
    /**
     * Set by the connection listener; it stays null until the engine reports a connection.
     */
    private PushConnection pushSession;

    private PushStarter() {
    }

    /**
     * 获取到单例
     *
     * @return PushStarter
     */
    public static PushStarter getInstance() {
        if (instance == null) {
            synchronized (PushStarter.class) {
                if (instance == null) {
                    instance = new PushStarter();
                }
            }
        }
        return instance;
    }

    /**
     * true means a start is still allowed; init flips it to false before attempting one.
     */
    private AtomicBoolean startGuard = new AtomicBoolean(true);

    public Context getContext() {
        return context;
    }

    /**
     * 初始化入口接口方法，只在主进程中执行一次
     *
     * @param context Application的context
     */
    public void init(Context context, PushControl pushControl) {
        // A null context or a non-main process returns without touching startGuard, so a later
        // call from the main process can still start.
        if (Utils.isEmpty(context) || !Utils.isMainProcess(context)) {
            return;
        }

        // A null guard is recreated as true, which reopens the start.
        if (Utils.isEmpty(startGuard)) {
            startGuard = new AtomicBoolean(true);
        }
        if (!startGuard.get()) {
            return;
        }
        startGuard.set(false);
        try {
            // Keeps the application context rather than the caller's context; getContext and
            // DeviceInfoProvider read this value.
            this.context = context.getApplicationContext();

            if (IntentExtras.isPushBlocked(this.context)) {
                return;
            }
            // startPush receives the caller's original context, not the stored application
            // context.
            startPush(context, pushControl);
        } catch (Throwable t) {
            LogUtils.e(t);
        }
    }

    private void startPush(Context context, PushControl pushControl) {
        if (Utils.isEmpty(context) || !Utils.isMainProcess(context)) {
            return;
        }

        PushManager pushManager = PushManager.getInstance();
        try {
            //初始化日志打印组件

            LogConfig.getInstance().init(BuildConfig.DEBUG, !PushApi.isRelease).setTag("main_");
            //初始化网络请求组件
            RequestDispatcher.getInstance().setHttpProtocol(new HttpSender());
            //初始化代理提供组件
            ProviderRegistry.getInstance().setProvider(new DeviceInfoProvider());
            //添加注册前的检查器
            pushManager.addChecker(new ProtocolChecker());
            //设置连接回调监听器，回调分别在建立连接与断开连接触发
            pushManager.setConnectionListener(new PushConnectionListener() {
                @Override
                public void onConnected(PushConnection pushConnection) {
                    // Keeps the most recent connection for the disconnect handler and for the
                    // process-type notice below.
                    pushSession = pushConnection;
                }

                @Override
                public void onDisconnected() {
                    if (!Utils.isEmpty(pushSession)) {
                        // On disconnect an empty message is sent over the last stored connection,
                        // if there is one.
                        pushSession.sendMessage("");
                    }
                }
            });
            //初始化组件，appKey取自manifest
            pushManager.init(context, pushControl, ManifestUtils.getMetaData(context, "STPUSH_APP_KEY"));

            //开始注册
            pushManager.register();
            //通知连接当前的进程状态

            if (!Utils.isEmpty(pushSession)) {
                // This is reached only if onConnected already fired during init or register;
                // otherwise the process type is not reported from here.
                pushSession.setProcessType("1");
                pushSession.notifyProcessType();
            }
        } catch (Throwable t) {
            // Errors are printed and swallowed here, so the catch in init never sees them.
            t.printStackTrace();
        }
    }

    /**
     * 根据本地设置决定是否启用推送
     *
     * @param isEnablePush 启用或不启用 true 启用 false不启用
     */
    public void setEnabled(boolean isEnablePush) {
        PushManager pushManager = PushManager.getInstance();
        // Only proceeds when a PushManager instance is available; it does not require init to have
        // run.
        if (Utils.isEmpty(pushManager)) {
            return;
        }
        pushManager.setEnabled(isEnablePush);
    }
}
