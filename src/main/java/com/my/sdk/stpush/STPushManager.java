/*
 * Implements the SDK's public push entry points as one lazily created instance. init and
 * registerPushIntentService first ask PushControlLoader for a remote control model, then continue
 * from its callback whether the load succeeds or fails, and stop only when the loaded model sets
 * the close flag. Tag, alias and report calls check their arguments, return numeric status codes,
 * and forward the work by sending a message built by MessageConverter through IntentExtras.send.
 * Timestamps kept per operation throttle repeated calls. pushIntentServiceName, set during
 * registration, also goes into the log-switch message from init, so that message depends on which
 * callback ran first.
 */
package com.my.sdk.stpush;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.my.sdk.core_framework.utils.text.StringUtils2;
import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.business.gateway.PushStarter;
import com.my.sdk.stpush.common.base.AppDelegateRegistry;
import com.my.sdk.stpush.common.bean.PushControl;
import com.my.sdk.stpush.common.inner.MessageConverter;
import com.my.sdk.stpush.common.inner.PushCore;
import com.my.sdk.stpush.common.util.ComponentUtils;
import com.my.sdk.stpush.common.util.IntentExtras;
import com.my.sdk.stpush.core.PushControlLoader;
import com.my.sdk.stpush.open.AppDelegate;
import com.my.sdk.stpush.open.IPushManager;
import com.my.sdk.stpush.open.STIntentService;
import com.my.sdk.stpush.open.Tag;
import com.my.sdk.stpush.open.message.BaseMessage;
import com.my.sdk.stpush.support.AdPlusPushManager;
import com.my.sdk.stpush.support.GTKeepAliveObserver;
import com.my.sdk.stpush.support.utils.Utils;

public class STPushManager implements IPushManager {
    /**
     * Throttle window in milliseconds for queryTag and every alias operation.
     */
    private static final long DURING = 5000;
    /**
     * Shorter window, used only by setTag and deleteTag.
     */
    private static final long DURING_TAG = 1000;
    /**
     * Elapsed-realtime values of the last accepted call of each kind. They start at zero, so a
     * first call is throttled only if the device booted less than one window earlier.
     */
    private long lastSetTagTime;
    private long lastDeleteTagTime;
    private long lastQueryTagTime;
    private long lastOperateAliasTime;
    private long lastQueryAliasTime;

    /**
     * Null until a registration finds the given class declared as a service. Both the registration
     * message and the enable-log message carry it.
     */
    private String pushIntentServiceName;

    private STPushManager() {
    }

    private static STPushManager instance;

    /**
     * Locks only while the instance is still null, and re-checks inside the lock so two racing
     * callers get the same object.
     */
    public static STPushManager getInstance() {
        if (instance == null) {
            synchronized (STPushManager.class) {
                if (instance == null) {
                    instance = new STPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 每次加载会load远程控制模型，多处调用请保证单次调用
     */
    @Override
    public void init(final Context context) {
        if (CoreUtils.isEmpty(context)) {
            return;
        }
        // init goes on only in the main process.
        if (!Utils.isMainProcess(context)) {
            return;
        }
        // Loads with the application context. Each listener unregisters itself before continuing,
        // and a failed load continues with a null control model.
        PushControlLoader.getInstance().loadControl(context.getApplicationContext(), new PushControlLoader.ControlListener() {
            @Override
            public void onLoaded(PushControl pushControl) {
                PushControlLoader.getInstance().removeListener(this);
                _init(context, pushControl);
            }

            @Override
            public void onFailed() {
                PushControlLoader.getInstance().removeListener(this);
                _init(context, null);
            }
        });

    }

    private void _init(final Context context, PushControl pushControl) {
        // A null model, which means the load failed, does not block init. Only an explicit close
        // flag does.
        if (!CoreUtils.isEmpty(pushControl) && pushControl.getCloseStInit()) {
            return;
        }
        StPushConfig.getInstance();
        // The switch comes from StPushConfig's static flag. It stays false unless
        // StPushConfig.enablePushLog was called before this callback ran.
        enablePushLog(context, StPushConfig.getPushLogEnable());
        PushCore.getInstance().init(context.getApplicationContext());
        // _init runs later from the loader callback, so the context and process checks are made
        // again before the starter is initialized.
        if (!CoreUtils.isEmpty(context) && Utils.isMainProcess(context)) {
            PushStarter.getInstance().init(context, pushControl);
        }
    }

    /**
     * Sends the push log switch unless already initialized.
     */
    private void enablePushLog(Context context, boolean enablePushLog) {

        try {
            // Once IntentExtras reports that it is initialized, both the AdPlusPushManager setup
            // and the log message are skipped, so a later log setting is not resent.
            if (IntentExtras.isInitialized(context.getApplicationContext())) {
                return;
            }
            AdPlusPushManager.getInstance().initialize(context);
            IntentExtras.send(context, MessageConverter.buildEnableLog(pushIntentServiceName, enablePushLog));
        } catch (Throwable e) {
            // Failures are logged and swallowed so that PushCore init still runs.
            LogUtils.e(e);
        }
    }

    /**
     * 每次注册会load远程控制模型，多处调用请保证单次调用
     * 低耦合方式，传入 Context 和传入的对应关系的参数，使用这种调用请开发者重写自己的 Service 继承自外部IntentService
     */
    @Override
    public <T extends com.my.sdk.stpush.open.STIntentService> void registerPushIntentService(final Context context, final Class<T> clsService) {
        if (CoreUtils.isEmpty(context) || CoreUtils.isEmpty(clsService)) {
            return;
        }
        if (!Utils.isMainProcess(context)) {
            return;
        }
        PushControlLoader.getInstance().loadControl(context.getApplicationContext(), new PushControlLoader.ControlListener() {
            @Override
            public void onLoaded(PushControl pushControl) {
                PushControlLoader.getInstance().removeListener(this);
                _registerPushIntentService(context, clsService, pushControl);
            }

            @Override
            public void onFailed() {
                PushControlLoader.getInstance().removeListener(this);
                _registerPushIntentService(context, clsService, null);
            }
        });
    }

    private <T extends com.my.sdk.stpush.open.STIntentService> void _registerPushIntentService(Context context, Class<T> clsService, PushControl pushControl) {
        // As in _init, only an explicit close flag in a loaded model stops registration.
        if (!CoreUtils.isEmpty(pushControl) && pushControl.getCloseStInit()) {
            return;
        }
        try {
            // If the class is not declared as a service, the field keeps its earlier value, which
            // may be null, and that value is still sent.
            if (ComponentUtils.isServiceRegisteredByName(context, clsService.getName())) {
                pushIntentServiceName = clsService.getName();
            }
            IntentExtras.send(context, MessageConverter.buildRegisterService(context, pushIntentServiceName));
        } catch (Throwable e) {
            Log.e("STLOG", "ST_LOG STPushManager registerPushIntentService|" + e);
        }
    }

    @Override
    public int setTag(Context context, Tag... tag) {
        // The generated task id is the prefix plus elapsed milliseconds, for example
        // "setTag_123456".
        return setTag(context, getSn("setTag_"), tag);
    }

    @Override
    public int setTag(Context context, String taskId, Tag... tag) {
        // Status codes: 100003 null context; 200002 no tags, a blank task id or no usable names;
        // 200001 more than 30 tags; 100005 throttled; 200004 an illegal character; 0 sent.
        if (CoreUtils.isEmpty(context)) {
            return 100003;
        }
        if (CoreUtils.isEmpty(tag)) {
            return 200002;
        }
        if (CoreUtils.trimToEmptyNull(taskId)) {
            return 200002;
        }

        //max limit = 30
        if (tag.length > 30) {
            return 200001;
        }

        long curTime = getCurrentTime();

        // The throttle is checked before the names are checked. The timestamp moves only when the
        // message is sent, so a rejected call does not open a new window.
        if (curTime - lastSetTagTime < DURING_TAG) {
            return 100005;
        }

        StringBuilder regTag = new StringBuilder();
        // Null tags and blank names are skipped, but a single name containing any character from
        // Tag.TAG_ILLEGAL rejects the whole call.
        for (int i = 0; i < tag.length; i++) {
            if (CoreUtils.isEmpty(tag[i])) {
                continue;
            }
            if (CoreUtils.trimToEmptyNull(tag[i].getName())) {
                continue;

            }
            if (StringUtils2.containsAny(tag[i].getName(), Tag.TAG_ILLEGAL)) {
                return 200004;
            }
            regTag.append(",").append(tag[i].getName());
        }
        // Reached when every entry was null or blank.
        if (regTag.length() <= 0) {
            return 200002;
        }

        // Every name was prefixed with a comma, so dropping the text up to the first comma turns
        // ",a,b" into "a,b".
        String tags = StringUtils2.substringAfter(regTag.toString(), ",");
        lastSetTagTime = curTime;
        IntentExtras.send(context, MessageConverter.buildSetTag(tags, taskId));

        return 0;
    }

    @Override
    public int deleteTag(Context context, Tag... tag) {
        return deleteTag(context, getSn("deleteTag_"), tag);
    }

    @Override
    public int deleteTag(Context context, String taskId, Tag... tag) {
        if (CoreUtils.isEmpty(context)) {
            return 100003;
        }
        if (CoreUtils.isEmpty(tag)) {
            return 200002;
        }
        // Unlike setTag, a blank task id here returns 200003.
        if (CoreUtils.trimToEmptyNull(taskId)) {
            return 200003;
        }

        //max limit = 30
        if (tag.length > 30) {
            return 200001;
        }

        long curTime = getCurrentTime();

        // This timestamp is kept apart from setTag's, so a set followed by a delete within one
        // second both go through.
        if (curTime - lastDeleteTagTime < DURING_TAG) {
            return 100005;
        }

        StringBuilder regTag = new StringBuilder();
        for (int i = 0; i < tag.length; i++) {
            if (CoreUtils.isEmpty(tag[i])) {
                continue;
            }
            if (CoreUtils.trimToEmptyNull(tag[i].getName())) {
                continue;

            }
            if (StringUtils2.containsAny(tag[i].getName(), Tag.TAG_ILLEGAL)) {
                return 200004;
            }
            regTag.append(",").append(tag[i].getName());
        }
        if (regTag.length() <= 0) {
            return 200002;
        }

        String tags = StringUtils2.substringAfter(regTag.toString(), ",");
        lastDeleteTagTime = curTime;
        IntentExtras.send(context, MessageConverter.buildDeleteTag(tags, taskId));

        return 0;
    }

    @Override
    public int queryTag(Context context) {
        return queryTag(context, getSn("queryTag_"));
    }

    @Override
    public int queryTag(Context context, String taskId) {
        if (CoreUtils.isEmpty(context)) {
            return 100003;
        }
        // Blank task id returns 200003. The window here is the longer 5-second one.
        if (CoreUtils.trimToEmptyNull(taskId)) {
            return 200003;
        }

        long curTime = getCurrentTime();
        if (curTime - lastQueryTagTime < DURING) {
            return 100005;
        }

        lastQueryTagTime = curTime;
        IntentExtras.send(context, MessageConverter.buildQueryTag(taskId));

        return 0;
    }

    @Override
    public int bindAlias(Context context, String alias) {
        return bindAlias(context, alias, getSn("bindAlias_"));
    }

    @Override
    public int bindAlias(Context context, String alias, String sn) {
        if (CoreUtils.isEmpty(context)) {
            return 100003;
        }
        // Alias codes: 300002 for a blank sn, 300001 for an alias containing an illegal tag
        // character.
        if (CoreUtils.trimToEmptyNull(sn)) {
            return 300002;
        }
        if (StringUtils2.containsAny(alias, Tag.TAG_ILLEGAL)) {
            return 300001;
        }

        long curTime = getCurrentTime();
        // bindAlias and unBindAlias share lastOperateAliasTime, so an unbind within 5 seconds of a
        // bind returns 100005.
        if (curTime - lastOperateAliasTime < DURING) {
            return 100005;
        }

        lastOperateAliasTime = curTime;
        IntentExtras.send(context, MessageConverter.buildBindAlias(alias, sn));

        return 0;
    }

    @Override
    public int unBindAlias(Context context) {
        return unBindAlias(context, getSn("unBindAlias_"));
    }


    @Override
    public int unBindAlias(Context context, String sn) {
        if (CoreUtils.isEmpty(context)) {
            return 100003;
        }
        if (CoreUtils.trimToEmptyNull(sn)) {
            return 300002;
        }

        long curTime = getCurrentTime();
        if (curTime - lastOperateAliasTime < DURING) {
            return 100005;
        }

        lastOperateAliasTime = curTime;
        // Unbinding always sends an empty alias.
        IntentExtras.send(context, MessageConverter.buildUnbindAlias("", true, sn));

        return 0;
    }

    @Override
    public int queryAlias(Context context) {
        return queryAlias(context, getSn("queryAlias_"));
    }


    @Override
    public void resetGtWakeState() {
        // Clears the wake-up mark kept by GTKeepAliveObserver, which isGtWakeUp reads.
        GTKeepAliveObserver.getInstance().setWakeupBy(false);
    }

    @Override
    public boolean isGtWakeUp() {
        return GTKeepAliveObserver.getInstance().isWakeupBy();
    }

    @Override
    public int queryAlias(Context context, String sn) {
        if (CoreUtils.isEmpty(context)) {
            return 100003;
        }
        if (CoreUtils.trimToEmptyNull(sn)) {
            return 300002;
        }

        long curTime = getCurrentTime();
        // Has its own timestamp, so queries are not throttled by bind or unbind calls.
        if (curTime - lastQueryAliasTime < DURING) {
            return 100005;
        }

        lastQueryAliasTime = curTime;
        IntentExtras.send(context, MessageConverter.buildQueryAlias(true, sn));

        return 0;
    }

    @Override
    public void reportPenetrateMsg(Context context, int code, String msgId) {
        // Report and wake-up calls are forwarded without argument checks or throttling.
        IntentExtras.send(context, MessageConverter.buildPenetrateReport(code, msgId));
    }

    @Override
    public void isNeedWakeUpApp(Context context, boolean isNeedWake) {
        IntentExtras.send(context, MessageConverter.buildNeedWakeUpApp(isNeedWake));
    }


    @Override
    public void enableGetMac(boolean enable) {
        PushStarter.getInstance().setEnabled(enable);
    }

    @Override
    public void reportPenetrateMsg(Context context, int code, BaseMessage msg) {
        IntentExtras.send(context, MessageConverter.buildPenetrateMessageReport(code, msg));
    }

    /**
     * Ids come from the elapsed clock, so two calls with the same prefix in the same millisecond
     * get the same id.
     */
    private String getSn(String pre) {
        return pre + getCurrentTime();
    }

    private long getCurrentTime() {
        // elapsedRealtime counts from boot and is not affected by wall-clock changes, so the
        // throttling windows hold even if the user changes the time.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public void setAppDelegate(Context context, AppDelegate delegate) {
        // A null delegate is not passed on to AppDelegateRegistry.
        if (CoreUtils.isEmpty(delegate)) {
            return;
        }
        AppDelegateRegistry.setAppDelegate(context, delegate);
    }


    @Override
    public String getVersion(Context context) {
        // Returns a fixed string and ignores the context.
        return "1.0.5";
    }

    /**
     * Deprecated. Neither turnOnPush nor turnOffPush has any effect.
     */
    @Override
    @Deprecated
    public void turnOnPush(Context context) {
        //do nothing
    }

    @Override
    @Deprecated
    public void turnOffPush(Context context) {
        //do nothing
    }

}
