package com.my.sdk.stpush;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.my.sdk.stpush.business.STPushService;
import com.my.sdk.stpush.common.inner.PushCore;
import com.my.sdk.stpush.open.STIntentService;
import com.my.sdk.stpush.open.message.STCmdMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Plays the system for the push SDK in a test: a fresh process (the SDK's singletons cleared),
 * the app's intent service, and the services the SDK starts, run as Android would run them.
 */
public final class PushTestHost {

    /** The app's intent service: keeps what the SDK hands it. */
    public static class AppService extends STIntentService {
        /**
         * Static, so it outlives every service instance the host builds, and is emptied in the
         * constructor. It keeps arrival order, which received() relies on.
         */
        public static final List<Object> RECEIVED = new ArrayList<Object>();

        @Override
        public void onReceiveMessageData(Context context, STPenetrateMessage message) {
            RECEIVED.add(message);
        }

        @Override
        public void onReceiveClientId(Context context, String clientId) {
            RECEIVED.add(clientId);
        }

        @Override
        public void onReceiveCommandResult(Context context, STCmdMessage message) {
            RECEIVED.add(message);
        }

        @Override
        public void onNotificationMessageArrived(Context context, STNotificationMessage message) {
            RECEIVED.add("arrived:" + message.getMsgId());
        }

        @Override
        public void onNotificationMessageClicked(Context context, STNotificationMessage message) {
            RECEIVED.add("clicked:" + message.getMsgId());
        }
    }

    /**
     * In these classes every static field that is non-final, non-primitive and not of a java.*
     * type is set to null.
     */
    private static final String[] SINGLETONS = {
            "com.my.sdk.stpush.STPushManager", "com.my.sdk.stpush.business.CoreLoader",
            "com.my.sdk.stpush.business.ServiceManager", "com.my.sdk.stpush.business.gateway.PushStarter",
            "com.my.sdk.stpush.common.inner.PushCore", "com.my.sdk.stpush.common.inner.PushCommandHandler",
            "com.my.sdk.stpush.common.inner.PushMessageQueue", "com.my.sdk.stpush.common.inner.token.PushConfigRegister",
            "com.my.sdk.stpush.common.inner.token.ThirdTokenRegister", "com.my.sdk.stpush.core.PushControlLoader",
            "com.my.sdk.stpush.core.SdkManager", "com.my.sdk.stpush.core.PushSdkConfig",
            "com.my.sdk.stpush.core.LifecycleRegistrar", "com.my.sdk.stpush.support.ThirdPushManager",
            "com.my.sdk.stpush.support.ThirdMsgManager", "com.my.sdk.stpush.business.notice.NoticeNotifier",
    };

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Grows with every start command over the host's life, so each start gets a new id.
     */
    private int startId;

    /**
     * A new process: the SDK's singletons are cleared, the stand-in server runs, the app's intent
     * service is declared and the device has been up for a minute.
     */
    public PushTestHost() throws Exception {
        // Final fields cannot be reassigned and primitives cannot take null. Fields of java.*
        // types, such as String or collections, keep their values.
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()
                        && !field.getType().getName().startsWith("java.")) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // FileProvider keeps the paths of the last process's data directory.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map) paths.get(null)).clear();
        AppService.RECEIVED.clear();
        // The server must be running before the SDK starts talking to it.
        StandInServer.start();
        // Declares AppService to the package manager, as the app's manifest would.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(new ComponentName(app, AppService.class));
        advance(60);
    }

    public Application app() {
        return app;
    }

    public void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Runs the started services and the main looper until the condition holds (10 s at most).
     */
    public void runUntil(Callable<Boolean> condition) throws Exception {
        // The condition is checked first, so one that already holds returns without running
        // anything. Each round runs pending service starts, then the main looper, then sleeps 10
        // ms for work on other threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; the app received " + AppService.RECEIVED);
            }
            runServices();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Each service the SDK started gets its start command, as Android would give it.
     */
    public void runServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // An intent without a component gets an empty name and is dropped.
            String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            if (name.equals(STPushService.class.getName())) {
                // STPushService gets a new instance for every start, each with the next startId.
                Robolectric.buildService(STPushService.class, intent).create().startCommand(0, ++startId);
            } else if (!name.isEmpty()) {
                // The app's intent service: its work runs here instead of on its worker thread.
                try {
                    Class<? extends Service> type = Class.forName(name).asSubclass(Service.class);
                    Service service = Robolectric.buildService(type, intent).create().get();
                    // Any other named service is taken to be an IntentService. onHandleIntent is
                    // protected, hence the reflection, and it runs on this thread instead of the
                    // service's worker.
                    Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                    handle.setAccessible(true);
                    handle.invoke(service, intent);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * The SDK started as the app starts it, with the app's intent service registered, until the
     * client id was handed on.
     */
    public void start(Class<? extends STIntentService> service) throws Exception {
        // Init comes first, then registration of the intent service. The wait ends when a client
        // id exists and no service start is left pending.
        STPushManager.getInstance().init(app);
        STPushManager.getInstance().registerPushIntentService(app, service);
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !PushCore.getInstance().getClientId(app).isEmpty() && shadowOf(app).peekNextStartedService() == null;
            }
        });
    }

    public void start() throws Exception {
        start(AppService.class);
    }

    /**
     * The last thing of the type the app's intent service received, or null.
     */
    public static <T> T received(Class<T> type) {
        // Searches newest first, so a later item of a type hides earlier ones.
        for (int i = AppService.RECEIVED.size() - 1; i >= 0; i--) {
            if (type.isInstance(AppService.RECEIVED.get(i))) {
                return type.cast(AppService.RECEIVED.get(i));
            }
        }
        return null;
    }

}
