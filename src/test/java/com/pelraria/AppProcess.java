package com.pelraria;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

import standin.StandInServer;

/**
 * Test helper: a new start of the app's process. Robolectric keeps the app's static state from
 * test to test, so the process-wide singletons of the start are dropped, then the manifest's
 * Application starts again (its own onCreate) on the host's device.
 */
public final class AppProcess {
    /** Classes whose whole static state belongs to one process. */
    private static final String[] STATE = {
            "com.pelraria.business.common.prefs.SpHelper",
            "com.pelraria.business.app.base.ActivityLifecycleMonitor",
            "com.pelraria.busniess.polling.ConfigPoller",
            "com.pelraria.business.app.account.manager.AccountManager",
            "com.pelraria.business.update.common.UpdateManager",
            "com.pelraria.busniess.login.third.QQLoginManager",
            "com.pelraria.busniess.login.third.WechatLoginManager",
            "com.pelraria.busniess.social.sdk.TencentManager",
            "com.pelraria.busniess.social.sdk.WeChatManager",
            "com.pelraria.lib.common.utils.ClickUtils",
    };
    /** SDK classes whose own instance is dropped. */
    private static final String[] SINGLETONS = {
            "ShareInstall", "core.ShareInstallImpl", "core2.ShareInstallManager", "business.engine.TaskExecutor",
            "business.engine.NotificationReceiverRegistry", "business.engine.NotificationHelper",
            "business.engine.ReportScheduler", "business.engine.LocationHelper", "core2.net.NetRegistry",
            "support.net.NetManager", "support.cache.LocalCacheManager", "core2.cache.CacheRegistry",
            "support.CloudConfigRegister", "business.util.SdkStateStore", "core2.mac.MacManager",
            "core2.stats.StatsDispatcher",
    };

    private AppProcess() {
    }

    /** The process ends: its config poller stops polling. */
    public static void end() throws Exception {
        // The Timer sits in a field of the poller's superclass. Cancelling it keeps a poller from
        // an earlier start from firing during the next test.
        Field poller = Class.forName("com.pelraria.busniess.polling.ConfigPoller").getDeclaredField("instance");
        poller.setAccessible(true);
        // There is nothing to stop when no poller was made or its timer never started.
        if (poller.get(null) != null) {
            Field timer = poller.getType().getSuperclass().getDeclaredField("timer");
            timer.setAccessible(true);
            if (timer.get(poller.get(null)) != null) {
                ((java.util.Timer) timer.get(poller.get(null))).cancel();
            }
        }
    }

    public static Application restart() throws Exception {
        // The app's servers are up before the app trusts any TLS certificate.
        StandInServer.start();
        // The poller must be stopped before its instance field is cleared below, because
        // afterwards it can no longer be reached.
        end();
        // Every static of these classes is reset, whatever its visibility.
        for (String name : STATE) {
            for (Field f : Class.forName(name).getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod)) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(null);
                // Final collections and maps keep their object and are emptied. Other static
                // finals are left unchanged.
                if (value instanceof Collection && Modifier.isFinal(mod)) {
                    ((Collection<?>) value).clear();
                } else if (value instanceof Map && Modifier.isFinal(mod)) {
                    ((Map<?, ?>) value).clear();
                } else if (!Modifier.isFinal(mod)) {
                    // Non-final fields go back to their Java defaults: false, 0, 0L or null.
                    f.set(null, f.getType() == boolean.class ? (Object) false
                            : f.getType() == int.class ? (Object) 0 : f.getType() == long.class ? (Object) 0L : null);
                }
            }
        }
        for (String name : SINGLETONS) {
            // Names are relative to com.sh.sdk.shareinstall. Only a static field of the class's
            // own type, its instance, is set to null.
            Class<?> c = Class.forName("com.sh.sdk.shareinstall." + name);
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // ButterKnife's click debounce starts enabled in a new process.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        Application app = RuntimeEnvironment.getApplication();
        // The device gives every app a native library folder (Fresco's SoLoader reads it).
        if (app.getApplicationInfo().nativeLibraryDir == null) {
            app.getApplicationInfo().nativeLibraryDir = app.getDir("lib", 0).getAbsolutePath();
        }
        // Runs onCreate again on the existing Application object, after all the static state above
        // has been reset.
        app.onCreate();
        return app;
    }
}
