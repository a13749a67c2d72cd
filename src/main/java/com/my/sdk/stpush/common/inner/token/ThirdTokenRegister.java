/*
 * Tracks one third-party push token for the process and tells waiting listeners when it is ready
 * or when tokens are unavailable. register stores the token and waits until PushConfigRegister
 * delivers a config. refreshToken then reports the token to the server through PushConfigService,
 * marks it ready and notifies every stored listener. addListener, removeListener and the notify
 * methods share the instance lock, and tokenReady and unavailable decide whether a new listener is
 * answered at once or queued. clearToken blanks the stored values when register or refreshToken
 * gets an empty context or token.
 */
package com.my.sdk.stpush.common.inner.token;

import android.content.Context;

import com.my.sdk.core.http.event.callback.HttpCallback;
import com.my.sdk.core.http.simple.HttpResponse;
import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.inner.PushCore;
import com.my.sdk.stpush.common.util.IntentExtras;
import com.my.sdk.stpush.common.util.PushSettings;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThirdTokenRegister {
    private static final String TAG = "STLOG_StPushThirdTokenRegister ";
    /**
     * Created on the first getInstance call; the private constructor keeps it the only instance.
     */
    private static ThirdTokenRegister INSTANCE;

    public static ThirdTokenRegister getInstance() {
        if (INSTANCE == null) {
            synchronized (ThirdTokenRegister.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ThirdTokenRegister();
                }
            }
        }
        return INSTANCE;
    }

    private CopyOnWriteArrayList<TokenListener> listeners = new CopyOnWriteArrayList<>();

    public synchronized void addListener(TokenListener listener) {
        if (CoreUtils.isEmpty(listener)) {
            return;
        }

        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }

        // A listener added after the token is ready is called at once and never stored. tokenReady
        // is checked before unavailable, so once both are set onToken wins.
        if (tokenReady.get()) {
            listener.onToken(token);
            return;
        }
        if (unavailable.get()) {
            listener.onUnavailable();
            return;
        }
        // Stored listeners stay in the list after they are notified, so each later refreshToken
        // call notifies them again.
        listeners.add(listener);
    }

    public synchronized void removeListener(TokenListener listener) {
        if (CoreUtils.isEmpty(listeners) || listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public synchronized void clearListeners() {
        if (CoreUtils.isEmpty(listeners)) {
            return;
        }
        listeners.clear();
    }

    private String token, thirdToken;
    private final AtomicBoolean tokenReady = new AtomicBoolean(false);
    private final AtomicBoolean unavailable = new AtomicBoolean(false);

    private ThirdTokenRegister() {
        token = "";
        thirdToken = "";
    }

    public void register(final Context context, final int type, final String thirdToken) {
        if (CoreUtils.isEmpty(context) || CoreUtils.trimToEmptyNull(thirdToken)) {
            clearToken(context);
            return;
        }

        this.thirdToken = thirdToken;
        LogUtils.e(TAG + "ThirdToken" + this.thirdToken);
        // Wait for the push config before uploading the token
        PushConfigRegister.getInstance().register(new PushConfigRegister.Listener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onRetry() {
            }

            @Override
            public void onConfig(PushConfig pc) {
                // Unregistering first means only the first config delivered triggers a refresh for
                // this register call.
                unregisterSelf();
                refreshToken(context, type);
            }

            private void unregisterSelf() {
                PushConfigRegister.getInstance().unregister(this);
            }
        });
    }

    public void refreshToken(final Context context, final int type) {
        if (CoreUtils.isEmpty(context) || CoreUtils.trimToEmptyNull(thirdToken)) {
            clearToken(context);
            return;
        }

        String coreId = PushCore.getInstance().getCoreDeviceId(context);
        // When push is blocked the method returns before tokenReady is set, so queued listeners
        // keep waiting.
        if (IntentExtras.isPushBlocked(context)) {
            return;
        }

        final String appKey = ManifestUtils.getMetaData(context, "STPUSH_APP_KEY");
        String bundleId = context.getPackageName();
        String wakeUp = PushSettings.isNeedWakeUpApp(context) ? "1" : "0";
        PushConfigService.getInstance().requestPushSwitch(wakeUp, type, thirdToken, bundleId, coreId, appKey, new HttpCallback<String, Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean, String o, HttpResponse<String, Exception> stringExceptionHttpResponse) {
                LogUtils.e(TAG + "refreshTokenResult>>" + aBoolean);
                // thirdToken here is the field as it stands when the response arrives, not when
                // the request was sent, so a register call in between changes what gets saved.
                if (aBoolean) {
                    PushSettings.setPushThirdToken(context, thirdToken);
                }
            }
        });
        // Ready is marked and listeners are notified right after the request is issued, without
        // waiting for the server result.
        tokenReady.set(true);
        token = thirdToken;
        notifyTokenReady();
    }

    public void disable() {
        // tokenReady is left as is, so a listener added later still gets onToken if a token was
        // already reported.
        unavailable.set(true);
        notifyTokenUnavailable();
    }

    private synchronized void notifyTokenReady() {
        for (TokenListener listener : listeners) {
            if (CoreUtils.isEmpty(listener)) {
                continue;
            }
            listener.onToken(token);
        }
    }

    private synchronized void notifyTokenUnavailable() {
        for (TokenListener listener : listeners) {
            if (CoreUtils.isEmpty(listener)) {
                continue;
            }
            listener.onUnavailable();
        }
    }

    private void clearToken(Context context) {
        token = "";
        thirdToken = "";
        // Flags reset only when the context is empty. With a context they stay set, so after a
        // token was reported and then cleared, a new listener gets onToken with an empty string.
        if (CoreUtils.isEmpty(context)) {
            tokenReady.set(false);
            unavailable.set(false);
        } else {
            PushSettings.setPushThirdToken(context, token);
        }
    }

    public abstract static class TokenListener {
        public abstract void onToken(String token);

        public void onUnavailable() {
        }
    }
}
