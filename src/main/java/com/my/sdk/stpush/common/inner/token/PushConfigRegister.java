/*
 * Runs the push startup flow and sends its outcome to registered listeners. The first register
 * call fetches the server time, then requests a client id and configuration from PushConfigService
 * and applies the result to one shared PushConfig. Three flags coordinate this: started marks that
 * the flow has begun, cidRequested that a usable config was accepted, and pendingRetry that a
 * later register should run the flow again. The server time is stored together with the elapsed
 * realtime, so getCurrentServerTime can estimate the server clock without another request.
 */
package com.my.sdk.stpush.common.inner.token;

import android.content.Context;
import android.os.SystemClock;

import com.my.sdk.core.http.event.callback.HttpCallback;
import com.my.sdk.core.http.simple.HttpResponse;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.util.lang.NumberUtils;
import com.my.sdk.stpush.business.notice.NoticeSender;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.bean.Type;
import com.my.sdk.stpush.common.inner.PushCore;
import com.my.sdk.stpush.common.util.IntentExtras;
import com.my.sdk.stpush.common.util.PushSettings;
import com.my.sdk.stpush.core.SdkManager;
import com.my.sdk.stpush.support.utils.ManifestUtils;
import com.my.sdk.core_framework.util.lang.StringUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class PushConfigRegister {

    /**
     * Created lazily under the class lock. The second null check stops two threads that both saw
     * null from creating two instances.
     */
    public static PushConfigRegister getInstance() {
        if (instance == null) {
            synchronized (PushConfigRegister.class) {
                if (instance == null) {
                    instance = new PushConfigRegister();
                }
            }
        }
        return instance;
    }

    /**
     * Receives the flow's outcome. In requestCid, onRetry is sent before the result is applied. A
     * listener added after a config was accepted gets onRetry and then onConfig at once.
     */
    public abstract static class Listener {
        public abstract void onConfig(PushConfig config);

        public abstract void onSuccess();

        public abstract void onError(String msg);

        public abstract void onRetry();
    }

    /**
     * Gives onRetry an empty body, so subclasses only need to implement the other three callbacks.
     */
    public abstract static class NoopListener
            extends PushConfigRegister.Listener {
        @Override
        public void onRetry() {

        }
    }

    public abstract static class Callback<T> {
        public abstract void onSuccess(T timeStamp);

        public abstract void onFailure();
    }

    private static final String TAG = "STLOG_StPushConfigRegister ";
    private static PushConfigRegister instance;
    /**
     * Copy-on-write, so the notify loops iterate over a snapshot, and a listener that unregisters
     * itself inside a callback does not disturb the loop.
     */
    private CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Filled in by applyConfig and passed to listeners by reference. It is reset when the server
     * marks the config as disabled or rejected.
     */
    private PushConfig config = new PushConfig();
    private final AtomicBoolean cidRequested = new AtomicBoolean(false);
    /**
     * Set when doze skipped the request and after every response. A later register consumes it to
     * restart the flow when no config has been accepted.
     */
    private final AtomicBoolean pendingRetry = new AtomicBoolean(false);
    private final AtomicBoolean started = new AtomicBoolean(false);

    private PushConfigRegister() {

    }

    /**
     * The first non-null listener starts the flow. For a later listener, if a non-rejected config
     * was accepted, onRetry and onConfig are replayed to every listener, not only the new one.
     * Otherwise the flow reruns if a retry is pending. If neither holds, the listener waits for
     * the running flow's notifications.
     */
    public synchronized void register(PushConfigRegister.Listener listener) {
        if (CoreUtils.isEmpty(listener)) return;

        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<PushConfigRegister.Listener>();
        }

        if (started.get()) {
            listeners.add(listener);

            if (cidRequested.get() && !PushConfig.isRejected(config)) {
                notifyRetry();
                notifyConfig();
            } else {
                // getAndSet consumes the flag, so one pending retry triggers at most one rerun.
                if (pendingRetry.getAndSet(false)) {
                    syncServerTime();
                }
            }
            return;
        }
        started.set(true);
        listeners.add(listener);
        syncServerTime();
    }

    /**
     * The client id is requested whether or not the time request succeeds. The time itself is
     * stored only on success, inside requestServerTime.
     */
    private void syncServerTime() {
        requestServerTime(new Callback<String>() {
            @Override
            public void onSuccess(String timeStamp) {
                LogUtils.e(TAG + "requestServerTs>>>onSuccess");
                requestCid();
            }

            @Override
            public void onFailure() {
                LogUtils.e(TAG + "requestServerTs>>>onSuccess");
                requestCid();
            }
        });
    }

    /**
     * With no context the flow stops and no listener is notified. If the manifest app key differs
     * from the saved one, the new key is saved and the stored client id is cleared. The config
     * request then goes out with an empty cid, which putParam leaves out.
     */
    private void requestCid() {
        LogUtils.e(TAG + "requestCidStart");
        Context ctx = SdkManager.getInstance().getContext();
        if (CoreUtils.isEmpty(ctx)) return;

        String appKey = ManifestUtils.getMetaData(ctx, "STPUSH_APP_KEY");
        boolean isSameAppKey = StringUtils.equals(appKey, PushCore.getInstance().getSavedAppKey(ctx));

        String cid = "";
        if (!isSameAppKey) {
            PushCore.getInstance().saveAppKey(ctx, appKey);
            PushCore.getInstance().saveClientId(ctx, "");
        } else {
            cid = PushCore.getInstance().getClientId(ctx);
        }

        // In doze no request is made, and pendingRetry lets the next register call restart the
        // flow.
        boolean isDoze = IntentExtras.isDoze(ctx);
        if (isDoze) {
            pendingRetry.set(true);
            return;
        }

        String pkg = ctx.getPackageName();

        PushConfigService.getInstance().requestConfig(pkg, cid, appKey, new HttpCallback<String, Type>() {
            @Override
            public void onSuccess(Type result, String raw, HttpResponse<String, Exception> response) {
                LogUtils.e(TAG + "requestCid>>>onResponse msg " + raw);

                notifyRetry();
                applyConfig(result);

                // Set even after success. If a config was accepted, register sees cidRequested and
                // replays the config instead of rerunning the flow.
                pendingRetry.set(true);
            }

            @Override
            public void onError(String errorCode, String msg, HttpResponse<String, Exception> response, Exception e) {
                LogUtils.e(TAG + "requestCid>>>onError msg " + msg + " code " + errorCode);
                notifyRetry();
                notifyError(msg);
                pendingRetry.set(true);
            }
        });
    }

    /**
     * The checks run in this order. A null result is an error. A blank client id is reported as
     * success with no config. A blank server time is an error. Only then is config filled in: a
     * disabled config is reset and reported as success, and a rejected one is reset and reported
     * as an error. An accepted config sets cidRequested, persists the client id, sends it through
     * NoticeSender, stores the time and notifies listeners.
     */
    private void applyConfig(Type data) {
        if (CoreUtils.isEmpty(data)) {
            notifyError("config error finally!!!");
            return;
        }
        Context ctx = SdkManager.getInstance().getContext();
        if (CoreUtils.isEmpty(ctx)) {
            return;
        }
        String cid = data.getClientId();
        String ts = data.getServerTime();
        if (CoreUtils.trimToEmptyNull(cid)) {
            notifySuccess();
            return;
        }

        if (CoreUtils.trimToEmptyNull(ts)) {
            notifyError("");
            return;
        }

        config.setAppKey(ManifestUtils.getMetaData(ctx, "STPUSH_APP_KEY"));
        config.setAppSecret(ManifestUtils.getMetaData(ctx, "STPUSH_APP_SECRET"));
        config.setClientId(cid);
        config.setServerTime(ts);

        if (PushConfig.isDisabled(config)) {
            PushConfig.reset(config);
            notifySuccess();
            return;
        }

        if (PushConfig.isRejected(config)) {
            PushConfig.reset(config);
            notifyError("");
            return;
        }

        cidRequested.set(true);
        PushCore.getInstance().saveClientId(ctx, cid);
        LogUtils.e(TAG + "requestCid>>>clientId " + cid);

        NoticeSender.sendRaw(ctx, cid);
        saveServerTime(ts);

        notifyConfig();
    }

    // Stores the server time together with the elapsed realtime at which it was received
    private void saveServerTime(String ts) {
        Context ctx = SdkManager.getInstance().getContext();
        if (CoreUtils.isEmpty(ctx)) return;
        if (CoreUtils.trimToEmptyNull(ts)) return;

        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so this
        // pair stays usable after the user changes the device clock.
        PushSettings.putSetting(ctx, "com_my_sdk_stpush_time_url_time", ts);
        PushSettings.putSetting(ctx, "com_my_sdk_stpush_time_url_time_real", "" + SystemClock.elapsedRealtime());
    }

    /**
     * Integer division drops the milliseconds, so 5,000,999 becomes "5000".
     */
    public String getServerTimeSeconds() {
        return "" + NumberUtils.toLong(getCurrentServerTime()) / 1000;
    }

    /**
     * Adds the time elapsed since the stored reading to the stored server time. For example, a
     * stored time of 10,000, a stored realtime of 2,000 and a current realtime of 5,000 give
     * "13000". It returns an empty string when there is no context, when the stored time is
     * negative, or when the stored realtime is zero or less.
     */
    public String getCurrentServerTime() {
        Context ctx = SdkManager.getInstance().getContext();
        if (CoreUtils.isEmpty(ctx)) return "";
        String time = PushSettings.getSetting(ctx, "com_my_sdk_stpush_time_url_time");
        String real = PushSettings.getSetting(ctx, "com_my_sdk_stpush_time_url_time_real");

        long timeMiles = NumberUtils.toLong(time);
        long realTime = NumberUtils.toLong(real);

        if (timeMiles < 0 || realTime <= 0) {
            return "";
        }

        timeMiles += (SystemClock.elapsedRealtime() - realTime);

        return "" + timeMiles;
    }


    /**
     * Sends the shared instance itself, so a listener that keeps the reference sees later changes
     * and resets.
     */
    private synchronized void notifyConfig() {
        LogUtils.e(config);
        if (CoreUtils.isEmpty(listeners)) {
            return;
        }

        for (Listener l : listeners) {
            if (CoreUtils.isEmpty(l)) continue;
            l.onConfig(config);
        }
    }

    private synchronized void notifyError(String msg) {
        if (CoreUtils.isEmpty(listeners)) return;

        for (Listener l : listeners) {
            if (CoreUtils.isEmpty(l)) continue;
            l.onError(msg);
        }
    }

    private synchronized void notifySuccess() {
        if (CoreUtils.isEmpty(listeners)) {
            return;
        }

        for (Listener l : listeners) {
            if (CoreUtils.isEmpty(l)) continue;
            l.onSuccess();
        }
    }

    private synchronized void notifyRetry() {
        if (CoreUtils.isEmpty(listeners)) {
            return;
        }

        for (Listener l : listeners) {
            if (CoreUtils.isEmpty(l)) continue;
            l.onRetry();
        }
    }

    public synchronized void unregister(PushConfigRegister.Listener lis) {
        if (CoreUtils.isEmpty(listeners) || lis == null) {
            return;
        }
        listeners.remove(lis);
    }

    public synchronized void clearListeners() {
        if (CoreUtils.isEmpty(listeners)) {
            return;
        }
        listeners.clear();
    }

    /**
     * A blank result is routed through this callback's own onError, so the caller gets onFailure.
     * A non-blank result is stored with saveServerTime before onSuccess runs.
     */
    public synchronized void requestServerTime(final PushConfigRegister.Callback<String> callback) {
        PushConfigService.getInstance()
                .requestServerTime(new HttpCallback<String, String>() {
                    @Override
                    public void onSuccess(String result, String raw, HttpResponse<String, Exception> response) {
                        if (CoreUtils.trimToEmptyNull(result)) {
                            onError("", "", response, null);
                            return;
                        }
                        saveServerTime(result);
                        if (!CoreUtils.isEmpty(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(String code, String message, HttpResponse<String, Exception> response, Exception e) {
                        super.onError(code, message, response, e);
                        if (!CoreUtils.isEmpty(callback)) {
                            callback.onFailure();
                        }
                    }
                });
    }
}
