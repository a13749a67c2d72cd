package com.my.sdk.stpush.common.inner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.open.message.BaseMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the bundles that travel inside the SDK: commands to the push service (an action and its
 * JSON data), messages to the app's intent service (an action code and a message), and vendor
 * messages to the core.
 */
public final class MessageConverter {

    public static final String KEY_ACTION = "com_my_sdk_stpush_stp_action";
    public static final String KEY_ACTION_DATA = "com_my_sdk_stpush_stp_action_data";
    public static final String KEY_APP_ACTION = "com_my_sdk_stpush_stppi_action";
    public static final String KEY_SERVICE = "json_key_service";
    public static final String KEY_CLICKED_INNER = "stpkpi_notification_clicked_inner";
    private static final String KEY_SOURCE = "stpkpi_third_source";
    private static final String KEY_PAYLOAD = "stpkpi_third_payload";
    private static final String KEY_PENETRATE = "stpkpi_third_penetrate";

    private static final String ACTION = "com.my.sdk.stpush.action.";
    public static final String ACTION_INITIALIZE = ACTION + "initialize";
    public static final String ACTION_REGISTER_SERVICE = ACTION + "register_service";
    public static final String ACTION_THIRD_MSG = ACTION + "third_msg";
    public static final String ACTION_ACTIVITY = ACTION + "activity";
    public static final String ACTION_RESUMED = ACTION + "resumed";

    private MessageConverter() {
    }

    /**
     * Takes alternating key, value arguments. The action gets the ACTION prefix, e.g. "initialize"
     * becomes ACTION_INITIALIZE; receivers match the whole string.
     */
    private static Bundle command(String action, Object... keyValues) {
        JSONObject data = new JSONObject();
        try {
            // The i + 1 bound skips a trailing key with no value, e.g. five arguments give two
            // pairs.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                data.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACTION, ACTION + action);
        bundle.putString(KEY_ACTION_DATA, data.toString());
        return bundle;
    }

    /**
     * Booleans travel as the strings "1" and "0", not as JSON booleans.
     */
    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    public static Bundle buildEnableLog(String serviceName, boolean enable) {
        // Switching logging rides on the initialize action, next to the service name.
        return command("initialize", PushKeys.KEY_LOG_ENABLE, flag(enable), KEY_SERVICE, serviceName);
    }

    public static Bundle buildRegisterService(Context context, String serviceName) {
        return command("register_service", KEY_SERVICE, serviceName);
    }

    public static Bundle buildSetTag(String tags, String sn) {
        return command("push_tag_set", PushKeys.KEY_TAG, tags, PushKeys.KEY_SN, sn);
    }

    public static Bundle buildDeleteTag(String tags, String sn) {
        return command("push_tag_delete", PushKeys.KEY_TAG, tags, PushKeys.KEY_SN, sn);
    }

    public static Bundle buildQueryTag(String sn) {
        return command("push_tag_query", PushKeys.KEY_SN, sn);
    }

    public static Bundle buildBindAlias(String alias, String sn) {
        return command("push_alias_bind", PushKeys.KEY_ALIAS, alias, PushKeys.KEY_SN, sn);
    }

    public static Bundle buildUnbindAlias(String alias, boolean self, String sn) {
        return command("push_alias_unbind", PushKeys.KEY_ALIAS, alias, PushKeys.KEY_SELF, flag(self), PushKeys.KEY_SN, sn);
    }

    public static Bundle buildQueryAlias(boolean self, String sn) {
        return command("push_alias_query", PushKeys.KEY_SELF, flag(self), PushKeys.KEY_SN, sn);
    }

    /**
     * The code is sent as decimal text, e.g. 3 becomes "3".
     */
    public static Bundle buildPenetrateReport(int code, String msgId) {
        return command("report_penetrate_msg", PushKeys.KEY_PENETRATE_STATICS_TYPE, String.valueOf(code),
                PushKeys.KEY_PENETRATE_STATICS_ROW_ID, msgId);
    }

    public static Bundle buildPenetrateMessageReport(int code, BaseMessage message) {
        // A penetrate message is reported by its symbol id, any other message by its task id.
        String symbolId = message instanceof STPenetrateMessage
                ? ((STPenetrateMessage) message).getSymbolId() : message.getTaskId();
        return buildPenetrateReport(code, symbolId);
    }

    public static Bundle buildNeedWakeUpApp(boolean needWakeUp) {
        return command("need_wake_up_app", PushKeys.KEY_WAKE_UP_APP, flag(needWakeUp));
    }

    /**
     * The receiver reads KEY_APP_ACTION for the code, then the message under the given key.
     */
    private static Bundle toApp(int action, String key, Parcelable message) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_APP_ACTION, action);
        bundle.putParcelable(key, message);
        return bundle;
    }

    public static Bundle fromCustom(BaseMessage message) {
        // Each builder uses its own action code, so the receiver tells them apart by that code
        // alone.
        return toApp(10010, "stpkpi_cmd", message);
    }

    public static Bundle fromRaw(String clientId) {
        // Carries only the client id as a string, with no parcelable message.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_APP_ACTION, 10002);
        bundle.putString("stpkpi_client_id", clientId);
        return bundle;
    }

    public static Bundle fromNotification(BaseMessage message) {
        return toApp(10011, "stpkpi_notification_arrived", message);
    }

    public static Bundle fromPenetrate(BaseMessage message) {
        return toApp(10001, "stpkpi_transmit", message);
    }

    /**
     * A tapped notification: the message for the app, and the Msg itself for the SDK's click.
     */
    public static Bundle fromMsg(Msg msg, BaseMessage message) {
        // Both objects travel in one bundle: the app's message under the clicked key, the Msg
        // under KEY_CLICKED_INNER.
        Bundle bundle = toApp(10012, "stpkpi_notification_clicked", message);
        bundle.putParcelable(KEY_CLICKED_INNER, msg);
        return bundle;
    }

    /**
     * Sent to the push service when one of the app's screens comes to the front.
     */
    public static Intent getMessageIntent() {
        // The intent names no component; it needs a class set before starting, as
        // IntentExtras.dispatch does.
        Intent intent = new Intent();
        intent.putExtra(KEY_ACTION, ACTION_RESUMED);
        return intent;
    }

    /**
     * A message that a vendor channel delivered: a data message (penetrate), or a tapped vendor
     * notification.
     */
    public static Bundle buildMessage(int source, String payload, boolean penetrate) {
        // The three getters below read these keys back; a bundle without them gives 0, null and
        // false.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACTION, ACTION_THIRD_MSG);
        bundle.putInt(KEY_SOURCE, source);
        bundle.putString(KEY_PAYLOAD, payload);
        bundle.putBoolean(KEY_PENETRATE, penetrate);
        return bundle;
    }

    public static int getSupportMsgSource(Bundle bundle) {
        // A missing source gives 0, which PushTypeChecker.isInvalidSource rejects.
        return bundle.getInt(KEY_SOURCE);
    }

    public static String getMsgPayload(Bundle bundle) {
        return bundle.getString(KEY_PAYLOAD);
    }

    public static boolean isPenetrate(Bundle bundle) {
        return bundle.getBoolean(KEY_PENETRATE);
    }
}
