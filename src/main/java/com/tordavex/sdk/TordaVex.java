/*
 * Sets up a hot-patch SDK built on the Tinker library. A single instance, created once through
 * init and its Builder, installs Tinker together with a server client that fetches patches and
 * dynamic config. If the manifest lacks an app version or app key, the constructor leaves
 * serverClient and tinker null, and most setters and both fetches then just log an error and
 * return. The exceptions are clearAppChannel and cleanPatch, which run without that check. Most
 * settings are written to static holders such as PatchConfig, ChannelConfig and
 * TinkerServerResultService. Fetches run only in the main process and are deferred until a message
 * queue goes idle, and each method returns the singleton so calls can be chained.
 */
package com.tordavex.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.library.TinkerLoadLibrary;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.TinkerRuntimeException;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.tordavex.sdk.common.AppContext;
import com.tordavex.sdk.common.ChannelConfig;
import com.tordavex.sdk.common.NetworkPermissions;
import com.tordavex.sdk.common.SdkInitializer;
import com.tordavex.sdk.server.ServerSettings;
import com.tordavex.sdk.server.TinkerServerClient;
import com.tordavex.sdk.server.config.DynamicConfigListener;
import com.tordavex.sdk.server.config.PatchConfig;
import com.tordavex.sdk.server.config.PatchRestartConfig;
import com.tordavex.sdk.server.config.PatchRollbackCallback;
import com.tordavex.sdk.server.config.ServerConfig;
import com.tordavex.sdk.server.settings.DefaultServerSettings;
import com.tordavex.sdk.server.utils.ManifestUtils;
import com.tordavex.sdk.tinker.crash.ExceptionHandler;
import com.tordavex.sdk.tinker.reporter.DefaultLoadReporter;
import com.tordavex.sdk.tinker.reporter.DefaultPatchListener;
import com.tordavex.sdk.tinker.reporter.DefaultPatchReporter;
import com.tordavex.sdk.tinker.result.PatchResultCallback;
import com.tordavex.sdk.tinker.service.TinkerServerResultService;
import com.tordavex.sdk.tinker.util.TinkerCleaner;

public class TordaVex {
    /**
     * Null when the manifest check in the constructor fails; each method that uses it checks for
     * null first.
     */
    private final TinkerServerClient serverClient;
    /**
     * Result of TinkerInstaller.install, or null when the SDK is disabled; the patch-related
     * setters test this field.
     */
    private final Tinker tinker;

    private final ApplicationLike applicationLike;
    /**
     * volatile so the value written inside init is visible to threads that read it in getInstance
     * without taking the lock.
     */
    private static volatile TordaVex instance;

    /**
     * Throws instead of creating an instance, because building one needs the ApplicationLike that
     * only init receives.
     */
    public static TordaVex getInstance() {
        if (instance == null) {
            throw new TinkerRuntimeException("you must init TordaVex sdk first");
        }
        return instance;
    }

    /**
     * Holds the Tinker and server components to use; build fills any that are still null with a
     * default.
     */
    public static class Builder {
        private final Context context;
        private final ApplicationLike applicationLike;


        private LoadReporter loadReporter;
        private PatchReporter patchReporter;
        private PatchListener patchListener;
        private AbstractPatch patch;
        private Class<? extends AbstractResultService> resultServiceClass;
        private ServerConfig serverConfig;
        private ServerSettings serverSettings;

        public Builder(ApplicationLike applicationLike) {
            if (applicationLike == null) {
                throw new TinkerRuntimeException("applicationLike must not be null.");
            }
            // The SDK keeps the application context taken from applicationLike, not the caller's
            // own context.
            context = applicationLike.getApplication();
            this.applicationLike = applicationLike;
        }

        /**
         * Defaults: the reporters and the listener get the application context, the patch is an
         * UpgradePatch, results go to TinkerServerResultService and server access uses PatchConfig
         * with DefaultServerSettings.
         */
        public TordaVex build() {
            if (loadReporter == null) {
                loadReporter = new DefaultLoadReporter(context);
            }
            if (patchReporter == null) {
                patchReporter = new DefaultPatchReporter(context);
            }
            if (patchListener == null) {
                patchListener = new DefaultPatchListener(context);
            }
            if (patch == null) {
                patch = new UpgradePatch();
            }
            if (resultServiceClass == null) {
                resultServiceClass = TinkerServerResultService.class;
            }
            if (serverConfig == null) {
                serverConfig = new PatchConfig();
            }
            if (serverSettings == null) {
                serverSettings = new DefaultServerSettings();
            }

            return new TordaVex(context, applicationLike, loadReporter, patchReporter,
                patchListener, patch, resultServiceClass, serverConfig, serverSettings);
        }
    }

    private static final String TAG = "Tinker.TordaVex";

    /**
     * Only the first call builds the instance; later calls log an error, ignore their argument and
     * return the existing instance.
     */
    public static TordaVex init(ApplicationLike applicationLike) {
        synchronized (TordaVex.class) {
            if (instance == null) {
                synchronized (TordaVex.class) {
                    instance = new Builder(applicationLike).build();
                }
            } else {
                TinkerLog.e(TAG, "TordaVex instance is already set. this invoking will be ignored");
            }
        }
        return instance;
    }

    public TordaVex(final Context context, final ApplicationLike applicationLike,
                       LoadReporter loadReporter, PatchReporter patchReporter,
                       PatchListener patchListener, AbstractPatch upgradePatch,
                       Class<? extends AbstractResultService> serverResultServiceClass,
                       ServerConfig serverConfig,
                       ServerSettings serverSettings) {
        // The context is stored before the manifest check, so AppContext is set even when the SDK
        // ends up disabled, and cleanPatch can still reach it.
        AppContext.setContext(context);
        this.applicationLike = applicationLike;

        // If either manifest value is missing, both final fields are set to null and the
        // constructor returns before the crash handler, the server client or the Tinker install is
        // set up.
        if (ManifestUtils.getAppVersion(context) == null || ManifestUtils.getAppKey(context) == null) {
            TinkerLog.e(TAG, "Can't get appVersion or appKey from manifest, just disable TordaVex SDK");
            serverClient = null;
            tinker = null;
            return;
        }
        // Reached only with a valid manifest; the default uncaught exception handler installed
        // next replaces any handler set before the SDK was created.
        SdkInitializer.init(context);

        // 兜底error捕获
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(applicationLike));

        serverClient = TinkerServerClient
            .create(context, serverConfig, serverSettings);

        // Passes the reporters, listener, result service class and patch to Tinker; the returned
        // Tinker later answers the main-process check and the enabled check.
        tinker = TinkerInstaller.install(applicationLike,
            loadReporter, patchReporter, patchListener,
            serverResultServiceClass, upgradePatch);

        TinkerLog.i(TAG, "Init TordaVex sdk success, version:%s", "1.2.9");
    }

    /**
     * you can set the dynamic config fetch interval by hours
     *
     * @param interval your auto fetch dynamic config interval by hours
     */
    public TordaVex setFetchDynamicConfigInterval(int interval) {
        // interval is forwarded as given; no range check is done here.
        if (serverClient == null) {
            TinkerLog.e(TAG, "setFetchDynamicConfigIntervalByHours, tinkerServerClient == null, just return");
        } else {
            serverClient.setFetchDynamicConfigInterval(interval);
        }
        return instance;
    }

    /**
     * request dynamic config
     *
     * @param listener       dynamic config fetch listener callback
     * @param getCurrentInfo should get PatchResponse
     */
    public TordaVex fetchDynamicConfig(final DynamicConfigListener listener, final boolean getCurrentInfo) {
        // Both fields are needed: tinker answers the main-process check and serverClient performs
        // the fetch.
        if (serverClient == null || tinker == null) {
            TinkerLog.e(TAG, "fetchDynamicConfig, tinkerServerClient or tinkerClient is null, just return");
            return instance;
        }

        // Without the network permissions only the error is logged, and the listener is never
        // passed on, so it is never called.
        if (!NetworkPermissions.hasNetworkPermissions(AppContext.getContext())) {
            TinkerLog.e(TAG, "fetchDynamicConfig, permission refuse, you must access INTERNET and ACCESS_NETWORK_STATE permission first");
            return instance;
        }

        // 目前只在主进程检查更新
        if (this.tinker.isMainProcess()) {
            // The fetch is deferred until this queue next goes idle, instead of running during the
            // call.
            final MessageQueue messageQueue = Looper.getMainLooper().myQueue();
            messageQueue.addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    serverClient.fetchDynamicConfig(listener, getCurrentInfo);
                    // Returning false removes the idle handler after one run, so each call fetches
                    // at most once.
                    return false;
                }
            });
        }
        return instance;
    }

    /**
     * set how to restart your process after the patch apply
     *
     * @param config PatchRestartConfig
     */
    public TordaVex setPatchRestartConfig(PatchRestartConfig config) {
        if (tinker == null) {
            TinkerLog.e(TAG, "setPatchRestartConfig, tinkerClient is null, just return");
            return instance;
        } else {
            // The config is kept statically in PatchConfig; nothing is stored on this instance.
            PatchConfig.setPatchRestartConfig(config);
            return instance;
        }
    }

    /**
     * restart the process when the screen turns off after a patch is applied
     */
    public TordaVex setPatchRestartOnScreenOff(boolean restartOnScreenOff) {
        // Wraps the flag in a new PatchRestartConfig, so it goes through the same null check and
        // storage as setPatchRestartConfig.
        return setPatchRestartConfig(new PatchRestartConfig(restartOnScreenOff));
    }

    /**
     * set the callback for a patch that the server rolls back
     */
    public TordaVex setPatchRollbackCallback(PatchRollbackCallback callback) {
        if (tinker == null) {
            TinkerLog.e(TAG, "setPatchRollbackCallback, tinkerClient is null, just return");
        } else {
            PatchConfig.setPatchRollbackCallback(callback);
        }
        return instance;
    }

    /**
     * load the native libraries of the applied patch
     */
    public TordaVex reflectPatchLibrary() {
        if (tinker == null) {
            TinkerLog.e(TAG, "reflectPatchLibrary, tinkerClient is null, just return");
        } else {
            // Passes the device's primary ABI from Build.CPU_ABI to Tinker's library loader.
            TinkerLoadLibrary.installNavitveLibraryABI(AppContext.getContext(), Build.CPU_ABI);
        }
        return instance;
    }

    /**
     * set patch result listener
     *
     * @param callback PatchResultCallback
     */
    public TordaVex setPatchResultListener(PatchResultCallback callback) {
        if (tinker == null) {
            TinkerLog.e(TAG, "setPatchRestartConfig, tinkerClient is null, just return");
            return instance;
        } else {
            // Stored statically on the result service class that receives patch results.
            TinkerServerResultService.setPatchResultCallback(callback);
            return instance;
        }
    }

    /**
     * set your app channel
     */
    public TordaVex setAppChannel(String channel) {
        if (serverClient == null) {
            TinkerLog.e(TAG, "setAppChannel, tinkerServerClient == null, just return");
            return instance;
        } else {
            // The channel is both kept in ChannelConfig and sent to the server client as the patch
            // condition named channel, so it can take part in patch matching.
            ChannelConfig.setChannel(channel);
            serverClient.setPatchCondition("channel", channel);
            return instance;
        }
    }

    /**
     * Has no null check: only ChannelConfig is cleared here, and the channel condition set on the
     * server client is not touched by this method.
     */
    public TordaVex clearAppChannel(String channel) {
        ChannelConfig.clearChannel(channel);
        return instance;
    }

    public TordaVex setPatchRollbackOnScreenOff(boolean rollbackOnScreenOff) {
        if (tinker == null) {
            TinkerLog.e(TAG, "setPatchRollbackOnScreenOff, tinkerClient is null, just return");
            return instance;
        } else {
            // Stored as a static flag in PatchConfig, like the restart config and the rollback
            // callback.
            PatchConfig.setPatchRollbackOnScreenOff(rollbackOnScreenOff);
            return instance;
        }
    }

    public TordaVex setRestartAfterPatch(boolean isRestart) {
        if (tinker == null) {
            TinkerLog.e(TAG, "setPatchRestartConfig, tinkerClient is null, just return");
            return instance;
        } else {
            // Stored statically on TinkerServerResultService next to the patch result callback.
            TinkerServerResultService.setRestartAfterPatch(isRestart);
            return instance;
        }
    }

    /**
     * you can add your custom patch condition
     */
    public TordaVex setPatchCondition(String key, String value) {
        if (serverClient == null) {
            TinkerLog.e(TAG, "setPatchCondition, tinkerServerClient == null, just return");
            return instance;
        } else {
            // Conditions are key-value strings; setAppChannel uses this same call with the key
            // channel.
            serverClient.setPatchCondition(key, value);
            return instance;
        }
    }

    /**
     * you can set the patch fetch interval by hours too
     *
     * @param interval your auto fetch patch interval by hours
     */
    public TordaVex setFetchPatchInterval(int interval) {
        if (serverClient == null) {
            TinkerLog.e(TAG, "setFetchPatchIntervalByHours, tinkerServerClient == null, just return");
        } else {
            serverClient.setFetchPatchInterval(interval);
        }
        return instance;
    }

    /**
     * clean the patch
     */
    public TordaVex cleanPatch() {
        // Runs without any null check, so it works even after the manifest check disabled the SDK,
        // because AppContext is set before that check.
        TinkerCleaner.cleanPatch(AppContext.getContext());
        return instance;
    }

    /**
     * request patch update
     *
     * @param getCurrentInfo should get PatchResponse
     */
    public TordaVex fetchPatchUpdate(final boolean getCurrentInfo) {
        if (serverClient == null || tinker == null) {
            TinkerLog.e(TAG, "fetchPatchUpdate, tinkerServerClient or tinkerClient is null, just return");
            return instance;
        }

        Context context = AppContext.getContext();

        if (!NetworkPermissions.hasNetworkPermissions(context)) {
            TinkerLog.e(TAG, "fetchPatchUpdate, permission refuse, you must access INTERNET and ACCESS_NETWORK_STATE permission first");
            return instance;
        }

        // Either flag is enough to skip the fetch: Tinker disabled on this instance, or disabled
        // by the value kept in shared preferences.
        if (!tinker.isTinkerEnabled() || !ShareTinkerInternals.isTinkerEnableWithSharedPreferences(context)) {
            TinkerLog.e(TAG, "fetchPatchUpdate, tinker is disable, just return");
            return instance;
        }

        // 目前只在主进程检查更新
        if (this.tinker.isMainProcess()) {
            // myQueue() is the calling thread's queue, so the handler is added on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Posted to the main looper first, so this idle handler sits on the main
                    // thread's queue whichever thread called fetchPatchUpdate.
                    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            // Returning false makes this a one-shot handler, so each
                            // fetchPatchUpdate call schedules at most one fetch.
                            serverClient.fetchPatchUpdate(getCurrentInfo);
                            return false;
                        }
                    });
                }
            });
        }
        return instance;
    }
}
