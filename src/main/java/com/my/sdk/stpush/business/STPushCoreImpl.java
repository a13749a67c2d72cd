package com.my.sdk.stpush.business;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.utils.text.StringUtils2;
import com.my.sdk.stpush.business.notice.NoticeSender;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.inner.MessageConverter;
import com.my.sdk.stpush.common.inner.PushCore;
import com.my.sdk.stpush.common.inner.PushKeys;
import com.my.sdk.stpush.common.inner.token.PushConfigRegister;
import com.my.sdk.stpush.common.util.IntentExtras;
import com.my.sdk.stpush.common.util.PushSettings;
import com.my.sdk.stpush.core.LifecycleRegistrar;
import com.my.sdk.stpush.core.PushSdkConfig;
import com.my.sdk.stpush.core.SdkManager;
import com.my.sdk.stpush.support.ThirdMsgManager;
import com.my.sdk.stpush.support.ThirdPushManager;

import org.json.JSONObject;

/**
 * The push core that CoreLoader loads into STPushService. On start it starts the SDK (its
 * settings, the vendor channel, the config and client id sync); then it runs each command that
 * reaches the service: the app's intent service, tag and alias commands, vendor messages and
 * tapped notifications.
 */
public class STPushCoreImpl implements ServiceDelegate {

    /**
     * This is held in a field so that the same instance is unregistered on resume and on destroy.
     * Each of its callbacks ignores its result.
     */
    private final PushConfigRegister.Listener configListener = new PushConfigRegister.NoopListener() {
        @Override
        public void onConfig(PushConfig config) {
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(String msg) {
        }
    };

    /**
     * Every call runs all the start steps in this order and always returns true.
     */
    @Override
    public boolean start(Context context, Intent intent) {
        // Only the application context is passed on, so the singletons never hold a reference to
        // the service.
        Context app = context.getApplicationContext();
        PushCore.getInstance().init(app);
        SdkManager.getInstance().init(app, (PushSdkConfig) PushSdkConfig.getInstance().init(app));
        ThirdPushManager.getInstance().init(app);
        LifecycleRegistrar.getInstance().register(app, true);
        PushConfigRegister.getInstance().register(configListener);
        return true;
    }

    @Override
    public IBinder onServiceBind(Context context, Intent intent) {
        // Binding is not offered; a bind always gets null.
        return null;
    }

    @Override
    public int onServiceStartCommand(Context context, Intent intent, int flags, int startId) {
        Context app = context.getApplicationContext();
        Bundle bundle = IntentExtras.getBundle(intent);
        // A start with no extras, or with an empty bundle, has nothing to run. The service stays
        // sticky anyway.
        if (CoreUtils.isEmpty(bundle)) {
            // With START_STICKY the system recreates the service after killing it.
            return Service.START_STICKY;
        }
        String action = bundle.getString(MessageConverter.KEY_ACTION);
        if (StringUtils2.equals(action, MessageConverter.ACTION_INITIALIZE)) {
            // When the action data is missing or is not JSON, data() gives an empty object.
            // optString then returns "", and registerService returns early.
            JSONObject data = data(bundle);
            // Logging is turned on only by the exact text "1". Any other value, or no value, turns
            // it off.
            LogUtils.setEnabled("1".equals(data.optString(PushKeys.KEY_LOG_ENABLE)));
            registerService(app, data.optString(MessageConverter.KEY_SERVICE));
        } else if (StringUtils2.equals(action, MessageConverter.ACTION_REGISTER_SERVICE)) {
            registerService(app, data(bundle).optString(MessageConverter.KEY_SERVICE));
        } else if (StringUtils2.equals(action, MessageConverter.ACTION_THIRD_MSG)) {
            ThirdMsgManager.getInstance().enqueuePenetrateMsg(app, intent, bundle, action);
        } else if (StringUtils2.equals(action, MessageConverter.ACTION_ACTIVITY)) {
            // A bundle that carries the inner tap marker goes to the notice handler. Any other
            // bundle with this action is treated as a vendor message.
            if (bundle.containsKey(MessageConverter.KEY_CLICKED_INNER)) {
                NoticeSender.onNoticeClicked(app, bundle);
            } else {
                ThirdMsgManager.getInstance().processThirdMsg(app, intent, bundle);
            }
        } else if (StringUtils2.equals(action, MessageConverter.ACTION_RESUMED)) {
            // A screen came to the front: a sync that waited (doze, failure) starts again.
            PushConfigRegister.getInstance().unregister(configListener);
            PushConfigRegister.getInstance().register(configListener);
        } else {
            // Every action not matched above goes to the push core unchanged.
            PushCore.getInstance().dispatchAction(app, intent, bundle, action);
        }
        return Service.START_STICKY;
    }

    /**
     * Keeps the app's intent service; the client id, once known, is handed to it.
     */
    private void registerService(Context context, String serviceName) {
        // A blank name or the literal text "null" returns before anything is stored, so the name
        // saved earlier stays.
        if (CoreUtils.trimToEmptyNull(serviceName) || "null".equals(serviceName)) {
            return;
        }
        PushSettings.setStpUpisn(context, serviceName);
        String clientId = PushCore.getInstance().getClientId(context);
        // If there is no client id yet, only the service name is stored.
        if (!CoreUtils.trimToEmptyNull(clientId)) {
            NoticeSender.sendRaw(context, clientId);
        }
    }

    /**
     * This never throws. A missing or malformed KEY_ACTION_DATA gives an empty object, because new
     * JSONObject(null) throws and the catch handles it.
     */
    private static JSONObject data(Bundle bundle) {
        try {
            return new JSONObject(bundle.getString(MessageConverter.KEY_ACTION_DATA));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    @Override
    public void onServiceDestroy() {
        // This pairs with the register in start and with the re-register on resume.
        PushConfigRegister.getInstance().unregister(configListener);
    }
}
