package com.sh.sdk.shareinstall;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowLooper;

import standin.ShareInstallRoutes;
import standin.StandInServer;

/**
 * Test helper: a fresh app process for the SDK (its and the carrier stand-ins' singletons
 * dropped) and waits on the stand-in server.
 */
final class SdkProcess {
    /**
     * Names are relative to com.sh.sdk.shareinstall unless they start with "/", which marks a full
     * class name. A singleton listed here must sit in a non-final static field, since Field.set on
     * a static final field throws IllegalAccessException even after setAccessible.
     */
    private static final String[] SINGLETONS = {
            "ShareInstall", "core.ShareInstallImpl", "core2.ShareInstallManager", "business.engine.TaskExecutor",
            "business.engine.NotificationReceiverRegistry", "business.engine.NotificationHelper",
            "business.engine.ReportScheduler", "business.engine.LocationHelper", "core2.net.NetRegistry",
            "support.net.NetManager", "support.cache.LocalCacheManager", "core2.cache.CacheRegistry",
            "support.CloudConfigRegister", "business.util.SdkStateStore", "core2.mac.MacManager",
            "core2.stats.StatsDispatcher", "autologin.AutoLoginManager", "autologin.business.AutoLoginManager2",
            "autologin.business.AutoLoginStore", "autologin.business.ActivityCallbackRegistry",
            "autologin.business.AutoLoginSdk", "/com.cmic.sso.sdk.auth.AuthnHelper",
            "/cn.com.chinatelecom.account.sdk.CtAuth", "/com.unicom.xiaowo.account.shield.UniAccountHelper"};

    private SdkProcess() {
    }

    /** Starts the stand-in with empty state and drops the SDK's singletons, as a new process would. */
    static void start() throws Exception {
        // The routes are cleared only here, not in restart.
        StandInServer.start();
        ShareInstallRoutes.reset();
        restart();
    }

    static void restart() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> c;
            try {
                // A listed class that is not on the classpath is skipped, so the list may name
                // optional SDKs.
                c = Class.forName(name.startsWith("/") ? name.substring(1) : "com.sh.sdk.shareinstall." + name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Field f : c.getDeclaredFields()) {
                // Only fields typed exactly as the class itself are nulled. A holder typed as an
                // interface or a subclass keeps its instance.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Waits until the stand-in has received count requests on path; returns them. */
    static List<Map<String, String>> await(String path, int count) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s. The whole list is returned, so it may hold more
        // than count requests.
        for (int i = 0; i < 200; i++) {
            // Work posted to the main thread runs only when the looper is idled, so requests sent
            // from it would never go out without this.
            ShadowLooper.idleMainLooper();
            List<Map<String, String>> list = ShareInstallRoutes.received(path);
            if (list.size() >= count) {
                return list;
            }
            Thread.sleep(50);
        }
        fail("no " + path + " request");
        return null;
    }
}
