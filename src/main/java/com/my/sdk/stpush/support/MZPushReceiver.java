/*
 * Receives Meizu push callbacks and forwards registration ids, pass-through messages and
 * notification clicks to ThirdMsgManager under the type code 103. The context passed to
 * onHandleIntent is kept so that onUpdateNotificationBuilder, which gets no context, can look up a
 * status bar icon. A clicked notification with a payload also opens STPushActivity. The arrival,
 * push status, tag, alias and unregister callbacks do nothing.
 */
package com.my.sdk.stpush.support;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.business.STPushActivity;
import com.my.sdk.stpush.support.utils.Utils;

public class MZPushReceiver extends MzPushMessageReceiver {
    public static final String TAG = "STLOG_THIRD_PUSH_MZ ";
    public static final String MZ_STATUS_BAR_SMALL_ICON = "mz_push_notification_small_icon"; // 定义状态栏icon
    /**
     * Caches the resolved icon id, with 0 or -1 counted as not resolved. getIdentifier returns 0
     * when the drawable is missing, so a missing icon is looked up again on every call.
     */
    private int statusBarSmallIconDrawableId;    // 定义状态栏icon

    private Context context;

    @Override
    public void onHandleIntent(Context context, Intent intent) {
        // Stored before super runs so that any callback reached through super already sees this
        // context.
        this.context = context;
        super.onHandleIntent(context, intent);
    }

    @Override
    // 设置通知栏小图标
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        try {
            if (statusBarSmallIconDrawableId != 0 && statusBarSmallIconDrawableId != -1) {
                pushNotificationBuilder.setStatusBarIcon(statusBarSmallIconDrawableId);
                return;
            }

            if (Utils.isEmpty(context)) {
                return;
            }

            // Looks up the drawable named by MZ_STATUS_BAR_SMALL_ICON in the app's own package;
            // the builder is left untouched when it is not found.
            statusBarSmallIconDrawableId = context.getResources().getIdentifier(MZ_STATUS_BAR_SMALL_ICON, "drawable", context.getPackageName());
            if (statusBarSmallIconDrawableId != 0 && statusBarSmallIconDrawableId != -1) {
                pushNotificationBuilder.setStatusBarIcon(statusBarSmallIconDrawableId);
            }
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onRegister(Context context, String deviceId) {
        super.onRegister(context, deviceId);

        try {
            if (Utils.isEmpty(context)) {
                return;
            }
            LogUtils.e(TAG + "onRegister>>" + deviceId);
            // The id is forwarded as received, even when empty; only an empty context stops it.
            ThirdMsgManager.getInstance().setToken(context.getApplicationContext(), 103, deviceId);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onMessage(Context context, final String s) {
        super.onMessage(context, s);

        // 接收push自定义消息透传内容
        LogUtils.e(TAG + "onMessage>>" + s);
        addPenetrateMsg(context, s);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);

        String message = "";
        if (!Utils.isEmpty(intent)) {
            // The message stays an empty string only when the intent is empty. An intent without
            // st_payload gives null, which is forwarded too.
            message = intent.getStringExtra("st_payload");
        }
        LogUtils.e(TAG + "onMessage intent>>" + message);
        addPenetrateMsg(context, message);
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        // 暂时不处理到达通知
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        Log.e(TAG, "onNotificationClicked");

        if (Utils.isEmpty(context)) {
            return;
        }

        String payload = "";
        if (!Utils.isEmpty(mzPushMessage)) {
            payload = mzPushMessage.getSelfDefineContentString();
        }

        // The activity opens only for a non-empty payload, but the click is reported to
        // ThirdMsgManager in every case, an empty payload included.
        if (!TextUtils.isEmpty(payload)) {
            startPushActivity(context, payload);
        }

        LogUtils.e(TAG + "onNotificationClicked>>" + payload);
        addNotifyPenetrateMsg(context, payload);
    }

    private static void startPushActivity(Context context, String payload) {
        try {
            Intent intent = new Intent();
            // The component is named explicitly in the app's own package, so the intent targets
            // STPushActivity directly.
            intent.setClassName(context.getPackageName(), STPushActivity.class.getName());

            if (!Utils.trimToEmptyNull(payload)) {
                intent.putExtra("st_payload", payload);
            }
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an Activity. Any failure to start it is swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } catch (Throwable throwable) {
        }
    }

    @Override //  Push状态查询
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        // 暂不处理
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        try {
            if (Utils.isEmpty(context)) {
                return;
            }

            String pushId = "";
            if (!Utils.isEmpty(registerStatus)) {
                // pushId stays empty when registerStatus is empty and is still forwarded, so
                // ThirdMsgManager gets an empty token in that case.
                pushId = registerStatus.getPushId(); // 应用对应该设备的唯一标识
            }
            LogUtils.e(TAG + "onRegisterStatus>>" + pushId);
            ThirdMsgManager.getInstance().setToken(context.getApplicationContext(), 103, pushId);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        // 暂不处理
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        // 暂不处理
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        // 暂不处理
    }

    /**
     * Both helpers skip an empty context, pass the application context and swallow any Throwable,
     * so a failed hand-off never escapes the receiver.
     */
    private void addPenetrateMsg(Context context, String payload) {
        if (Utils.isEmpty(context)) {
            return;
        }
        try {
            ThirdMsgManager.getInstance().addPenetrateMsg(context.getApplicationContext(), 103, payload);
        } catch (Throwable throwable) {
        }
    }

    private void addNotifyPenetrateMsg(Context context, String payload) {
        if (Utils.isEmpty(context)) {
            return;
        }
        try {
            ThirdMsgManager.getInstance().addNotifyPenetrateMsg(context.getApplicationContext(), 103, payload);
        } catch (Throwable throwable) {
        }
    }
}
