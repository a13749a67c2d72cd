/*
 * Receives push command actions as an action string plus a Bundle whose JSON payload is parsed
 * once and routed by action name to a handler. Switch, alias and tag handlers build an argument
 * map and call sendCommandRequest. That method checks the network, waits for a PushConfig from
 * PushConfigRegister, then signs the map and posts it through ParamRequest. The server reply
 * becomes a success or failure on a ResultCallback2 whose extra is the caller's sn, and alias and
 * tag handlers forward that outcome as a Msg through NoticeSender. Wake-up and penetrate actions
 * act locally without a request.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.my.sdk.core.http.event.callback.HttpCallback;
import com.my.sdk.core.http.simple.HttpResponse;
import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.utils.text.StringUtils2;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.business.dispatch.PushMessageDispatcher;
import com.my.sdk.stpush.business.notice.NoticeSender;
import com.my.sdk.stpush.common.api.PushApi;
import com.my.sdk.stpush.common.api.RequestSigner;
import com.my.sdk.stpush.common.base.AppDelegateRegistry;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.inner.request.ParamRequest;
import com.my.sdk.stpush.common.inner.token.PushConfigRegister;
import com.my.sdk.stpush.common.util.IntentExtras;
import com.my.sdk.stpush.common.util.PushSettings;
import com.my.sdk.stpush.open.message.BindAliasCmdMessage;
import com.my.sdk.stpush.open.message.QueryAliasCmdMessage;
import com.my.sdk.stpush.open.message.QueryTagsCmdMessage;
import com.my.sdk.stpush.open.message.SetTagsCmdMessage;
import com.my.sdk.stpush.open.message.UnBindAliasCmdMessage;
import com.my.sdk.stpush.open.message.UnBindTagsCmdMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PushCommandHandler {

	/**
	 * Error codes above 100000 pass through sendCommandResult unchanged, and 100001 is also the
	 * code it substitutes for other non-zero codes.
	 */
	public static final int ERROR_PARAMS = 100001;
	public static final int ERROR_NET_UNAVAILABLE = 100002;

	/**
	 * Compared against switch, self and wake-up flags, where "0" means off, and against the
	 * server's response code, where "0" means success.
	 */
	public static final String ZERO_STRING = "0";

	private static PushCommandHandler instance;

	private PushCommandHandler() {
	}

	/**
	 * Lazily creates the single instance, checking again under the class lock so two racing first
	 * calls build only one.
	 */
	public static PushCommandHandler getInstance() {
		if (instance == null)
			synchronized (PushCommandHandler.class) {
				if (instance == null) instance = new PushCommandHandler();
			}
		return instance;
	}

	/**
	 * action handle
	 */
	public synchronized void dispatchAction(Context context, Intent intent, Bundle bundle, String action) {
		// A missing context, bundle, action or payload, or unparsable JSON, ends the call silently
		// with no callback and no result message.
		if (hasEmptyArgs(context, bundle)) return;
		if (CoreUtils.trimToEmptyNull(action)) return;
		String data = bundle.getString("com_my_sdk_stpush_stp_action_data");
		if (CoreUtils.trimToEmptyNull(data)) return;
		JSONObject obj = null;
		// A malformed payload leaves obj null, which the isEmpty check below then rejects.
		try {
			obj = new JSONObject(data);
		} catch (JSONException ignore) {
		}
		if (CoreUtils.isEmpty(obj)) return;

		// Unrecognised actions fall to default and are ignored.
		switch (action) {
			case "com.my.sdk.stpush.action.push_switch":
				handlePushSwitch(context, obj);
				break;
			case "com.my.sdk.stpush.action.push_alias_bind":
				handleAliasBind(context, obj);
				break;
			case "com.my.sdk.stpush.action.push_alias_unbind":
				handleAliasUnbind(context, obj);
				break;
			case "com.my.sdk.stpush.action.push_alias_query":
				handleAliasQuery(context, obj);
				break;
			case "com.my.sdk.stpush.action.push_tag_set":
				handleTagSet(context, obj);
				break;
			case "com.my.sdk.stpush.action.push_tag_query":
				handleTagQuery(context, obj);
				break;
			case "com.my.sdk.stpush.action.push_tag_delete":
				handleTagDelete(context, obj);
				break;
			case "com.my.sdk.stpush.action.push_silent_time":
				handleSilentTime(context, obj);
				break;
			case "com.my.sdk.stpush.action.report_penetrate_msg":
				handlePenetrateMsg(context, obj);
				break;
			case "com.my.sdk.stpush.action.stop":
				handleStop(context);
				break;
			case "com.my.sdk.stpush.action.need_wake_up_app":
				handleWakeUpApp(context, obj);
			default:
				break;
		}
	}

	private synchronized void handlePushSwitch(Context context, JSONObject obj) {
		if (isInvalidInput(context, obj)) return;
		final String pushSwitch = obj.optString(PushKeys.KEY_PUSH_SWITCH);
		if (CoreUtils.trimToEmptyNull(pushSwitch)) return;
		// Any value other than "0" counts as on, and the server's operate flag is inverted:
		// pushSwitch "1" sends operate "0", and "0" sends operate "1".
		final boolean isOn = !StringUtils2.equals(pushSwitch, ZERO_STRING);
		LogUtils.e("pushSwitch>>" + pushSwitch);
		Map<String, Object> args = new HashMap<>();
		args.put("operate", isOn ? "0" : "1");

		// No sn is sent and no result message is emitted; only a successful request stores the raw
		// switch string, so a failed request leaves the saved setting as it was.
		sendCommandRequest(context, PushApi.PUSH_SWITCH, args, "", new ResultCallback2<JSONObject, String>() {
			@Override
			public void onSuccess(JSONObject result, String extra) {
				PushSettings.setPushSwitchOn(context, pushSwitch);
			}

			@Override
			public void onFailure(int code, String msg, String extra) {
			}
		});
	}

	private synchronized void handleWakeUpApp(Context context, JSONObject obj) {
		LogUtils.e("setWakeUpApp");
		if (isInvalidInput(context, obj)) return;
		final String wakeUp = obj.optString(PushKeys.KEY_WAKE_UP_APP);
		if (CoreUtils.trimToEmptyNull(wakeUp)) return;
		final boolean needWakeUp = !StringUtils2.equals(wakeUp, ZERO_STRING);
		LogUtils.e("needWakeUpApp>>" + wakeUp);
		// Stored immediately with no server round trip: "0" stores false, while "1" or any other
		// non-empty value stores true.
		PushSettings.setNeedWakeUpApp(context, needWakeUp);
	}

	private synchronized void handleAliasBind(Context context, JSONObject obj) {
		if (isInvalidInput(context, obj)) return;
		final String alias = obj.optString(PushKeys.KEY_ALIAS);
		final String sn = obj.optString(PushKeys.KEY_SN);
		LogUtils.e("alias>>" + alias + "\n" + "sn>>" + sn);
		Map<String, Object> args = new HashMap<>();
		args.put("alias", alias);
		// The sn goes to the server as the callback field and returns as extra, so the result Msg
		// can be matched to the caller's request; success is reported as code 0.
		sendCommandRequest(context, PushApi.ALIAS_BIND, args, sn, new ResultCallback2<JSONObject, String>() {
			@Override
			public void onSuccess(JSONObject result, String extra) {
				sendCommandResult(context, extra, 0, BindAliasCmdMessage.class);
			}

			@Override
			public void onFailure(int code, String msg, String extra) {
				sendCommandResult(context, extra, code, BindAliasCmdMessage.class);
			}
		});
	}

	private synchronized void handleAliasUnbind(Context context, JSONObject obj) {
		if (isInvalidInput(context, obj)) return;
		final String alias = obj.optString(PushKeys.KEY_ALIAS);
		final String sn = obj.optString(PushKeys.KEY_SN);
		final String self = obj.optString(PushKeys.KEY_SELF);
		final boolean isSelf = !StringUtils2.equals(self, ZERO_STRING);
		LogUtils.e("alias>>" + alias + "\n" + "sn>>" + sn + "\n" + "self>>" + isSelf);
		Map<String, Object> args = new HashMap<>();
		args.put("alias", alias);
		sendCommandRequest(context, PushApi.ALIAS_UNBIND, args, sn, new ResultCallback2<JSONObject, String>() {
			@Override
			public void onSuccess(JSONObject result, String extra) {
				sendCommandResult(context, extra, 0, UnBindAliasCmdMessage.class);
			}

			@Override
			public void onFailure(int code, String msg, String extra) {
				sendCommandResult(context, extra, code, UnBindAliasCmdMessage.class);
			}
		});

	}

	private synchronized void handleAliasQuery(Context context, JSONObject obj) {
		if (isInvalidInput(context, obj)) return;
		final String sn = obj.optString(PushKeys.KEY_SN);
		final String self = obj.optString(PushKeys.KEY_SELF);
		final boolean isSelf = !StringUtils2.equals(self, ZERO_STRING);
		LogUtils.e("sn>>" + sn + "\n" + "self>>" + isSelf);
		Map<String, Object> args = new HashMap<>();
		// The query sends no arguments of its own, only those doPostRequest adds.
		sendCommandRequest(context, PushApi.ALIAS_QUERY, args, sn, new ResultCallback2<JSONObject, String>() {
			@Override
			public void onSuccess(JSONObject result, String extra) {
				ArrayList list = null;
				if (!CoreUtils.isEmpty(result)) {
					// The alias list comes from the response data's "alias" array and is passed as
					// the message extra; it stays null when result is empty.
					list = IntentExtras.toList(result.optJSONArray("alias"));
				}
				sendCommandResult(context, extra, 0, QueryAliasCmdMessage.class, list);
			}

			@Override
			public void onFailure(int code, String msg, String extra) {
				// Failures carry no list, only the sn and the code.
				sendCommandResult(context, extra, code, QueryAliasCmdMessage.class);
			}
		});
	}

	private synchronized void handleTagSet(Context context, JSONObject obj) {
		if (isInvalidInput(context, obj)) return;
		final String sn = obj.optString(PushKeys.KEY_SN);
		final String tags = obj.optString(PushKeys.KEY_TAG);
		LogUtils.e("sn>>" + sn + "\n" + "tag>>" + tags);
		Map<String, Object> args = new HashMap<>();
		// Tags are sent as the raw string from the payload, without splitting or parsing.
		args.put("tags", tags);
		sendCommandRequest(context, PushApi.TAG_SET, args, sn, new ResultCallback2<JSONObject, String>() {

			@Override
			public void onSuccess(JSONObject result, String extra) {
				sendCommandResult(context, extra, 0, SetTagsCmdMessage.class);
			}

			@Override
			public void onFailure(int code, String msg, String extra) {
				sendCommandResult(context, extra, code, SetTagsCmdMessage.class);
			}
		});
	}

	private synchronized void handleTagQuery(Context context, JSONObject obj) {
		if (isInvalidInput(context, obj)) return;
		final String sn = obj.optString(PushKeys.KEY_SN);
		LogUtils.e("sn>>" + sn);
		Map<String, Object> args = new HashMap<>();
		sendCommandRequest(context, PushApi.TAG_QUERY, args, sn, new ResultCallback2<JSONObject, String>() {
			@Override
			public void onSuccess(JSONObject result, String extra) {
				ArrayList list = null;
				if (!CoreUtils.isEmpty(result)) {
					// The tag list comes from the response data's "tags" array, as in the alias
					// query.
					list = IntentExtras.toList(result.optJSONArray("tags"));
				}
				sendCommandResult(context, extra, 0, QueryTagsCmdMessage.class, list);
			}

			@Override
			public void onFailure(int code, String msg, String extra) {
				sendCommandResult(context, extra, code, QueryTagsCmdMessage.class);
			}
		});
	}

	private synchronized void handleTagDelete(Context context, JSONObject obj) {
		if (isInvalidInput(context, obj)) return;
		final String sn = obj.optString(PushKeys.KEY_SN);
		final String tags = obj.optString(PushKeys.KEY_TAG);
		LogUtils.e("sn>>" + sn + "\n" + "tag>>" + tags);
		Map<String, Object> args = new HashMap<>();
		args.put("tags", tags);
		sendCommandRequest(context, PushApi.TAG_UNBIND, args, sn, new ResultCallback2<JSONObject, String>() {
			@Override
			public void onSuccess(JSONObject result, String extra) {
				sendCommandResult(context, extra, 0, UnBindTagsCmdMessage.class);
			}

			@Override
			public void onFailure(int code, String msg, String extra) {
				sendCommandResult(context, extra, code, UnBindTagsCmdMessage.class);
			}
		});
	}

	private synchronized void handleSilentTime(Context context, JSONObject obj) {
		if (isInvalidInput(context, obj)) return;
		// optInt yields 0 for a missing or non-numeric field.
		final int hourBegin = obj.optInt(PushKeys.KEY_SILENT_TIME_HOUR_BEGIN);
		final int duration = obj.optInt(PushKeys.KEY_SILENT_TIME_DURATION);
		LogUtils.e("beginHour>>" + hourBegin + "\n" + "duration>>" + duration);
	}

	private void handlePenetrateMsg(Context context, JSONObject obj) {
		if (isInvalidInput(context, obj)) return;
		final String staticsType = obj.optString(PushKeys.KEY_PENETRATE_STATICS_TYPE);
		final String symbolId = obj.optString(PushKeys.KEY_PENETRATE_STATICS_ROW_ID);
		LogUtils.e("penetrateMsgStaticsType>>" + staticsType + "\n" + "symbolId>>" + symbolId);
		// Reports the statistics type and row id through the dispatcher; no request is made from
		// this class.
		PushMessageDispatcher.getInstance().reportPenetrate(context, staticsType, symbolId);
	}

	private synchronized void handleStop(Context context) {
		if (CoreUtils.isEmpty(context)) return;
		LogUtils.e("stopService");
	}

	private synchronized boolean hasEmptyArgs(Context context, Bundle bundle) {
		return CoreUtils.isEmpty(context) || CoreUtils.isEmpty(bundle);
	}

	private synchronized boolean isInvalidInput(Context context, JSONObject obj) {
		return CoreUtils.isEmpty(context) || CoreUtils.isEmpty(obj);
	}

	private synchronized void sendCommandResult(Context context,
												String sn, int code,
												Class myType, Object... extra) {
		// Codes from 1 to 100000, and negative codes, collapse to ERROR_PARAMS, while 0 and SDK
		// codes above 100000 are kept. For example, 404 becomes 100001 and 100002 stays 100002.
		if (code != 0 && code <= 100000) code = ERROR_PARAMS;
		LogUtils.e("sn>>" + sn + "\n" + "code>>" + code + "\n" + "extra>>"
				+ Arrays.toString(extra));

		//构造Msg
		Msg msg = new Msg();
		// The Msg carries only the sn and the code as a string; any query list travels in extra
		// beside it.
		msg.setSn(sn);
		msg.setCode(code + "");
		NoticeSender.sendMessage(context, msg, myType, extra);

	}

	private synchronized void sendCommandRequest(Context context, String api,
												 Map<String, Object> args, String sn,
												 ResultCallback2<JSONObject, String> callback) {
		// Failures here are reported synchronously on the caller's thread, before any config or
		// network work.
		if (CoreUtils.isEmpty(context) || CoreUtils.trimToEmptyNull(api)) {
			notifyFailure(callback, ERROR_PARAMS, "context or url maybe null!!!", sn);
			return;
		}

		if (!CoreUtils.isNetConnected(context)) {
			notifyFailure(callback, ERROR_NET_UNAVAILABLE, "net not connected", sn);
			return;
		}
		// sdk取提前注册的PushConfig
		PushConfigRegister.getInstance().register(new PushConfigRegister.NoopListener() {
			// Each callback first unregisters this listener so it gets no later config events; the
			// request then continues whenever PushConfigRegister delivers.
			@Override
			public void onConfig(PushConfig pushConfig) {
				//移除自己
				this.removeSelf();
				if (PushConfig.isIllegal(pushConfig)) {
					notifyFailure(callback, ERROR_PARAMS, "pushConfig Illegal", sn);
					return;
				}
				// 获取配置成功后，做网络请求
				doPostRequest(context, pushConfig, api, args, sn, callback);
			}

			@Override
			public void onSuccess() {
				this.removeSelf();
				// A success without a config is reported as failure code 100006 with an empty
				// message.
				notifyFailure(callback, 100006, "", sn);
			}

			@Override
			public void onError(String msg) {
				this.removeSelf();
				// Registration errors become failure code 100004, carrying the registrar's
				// message.
				notifyFailure(callback, 100004, msg, sn);
			}

			private void removeSelf() {
				PushConfigRegister.getInstance().unregister(this);
			}
		});
	}

	/**
	 * 获取配置成功后，签名参数，然后做网络请求
	 *
	 * @param context   上下文
	 * @param pushConfig 配置
	 * @param api      接口地址
	 * @param args     参数
	 * @param sn       回传的 callback 值
	 * @param callback 回调
	 */
	private synchronized void doPostRequest(Context context,
											PushConfig pushConfig,
											String api,
											Map<String, Object> args, String sn,
											ResultCallback2<JSONObject, String> callback) {
		// These checks repeat those in sendCommandRequest because this method runs later, from the
		// config callback.
		if (CoreUtils.isEmpty(context) || CoreUtils.trimToEmptyNull(api)) {
			notifyFailure(callback, ERROR_PARAMS, "context or url maybe null!!!", sn);
			return;
		}

		if (PushConfig.isIllegal(pushConfig)) {
			notifyFailure(callback, ERROR_PARAMS, "pushConfig Illegal", sn);
			return;
		}
		if (args == null) {
			args = new HashMap<>();
		}
		// Signing runs on the map before clientId, customerAppKey, callback and ts are put, so
		// moving this call changes which entries the signer sees; the caller's map is modified in
		// place.
		RequestSigner.sign(args);
		// 存放参数
		args.put("clientId", pushConfig.getClientId());
		args.put("customerAppKey", pushConfig.getCustomerAppKey());
		// 设置 sn
		args.put("callback", sn);
		args.put("ts", AppDelegateRegistry.getRequestId());

		// Every HTTP error maps to ERROR_PARAMS with the transport message and the original sn.
		ParamRequest.getInstance().request(api, args, new HttpCallback<String, String>() {
			@Override
			public void onSuccess(String result, String msg, HttpResponse<String, Exception> response) {
				parseResponse(callback, result);
			}

			@Override
			public void onError(String error, String msg, HttpResponse<String, Exception> response, Exception e) {
				notifyFailure(callback, ERROR_PARAMS, msg, sn);
			}

			// Success needs a non-empty data object and code "0", and its sn comes from data's
			// callback field: {"code":"0","data":{"callback":"s1"}} gives success with extra "s1".
			// A non-zero code fails with that returned sn; missing data or bad JSON fails with the
			// original sn.
			private void parseResponse(ResultCallback2<JSONObject, String> callback, String response) {
				try {
					JSONObject object = new JSONObject(response);
					String code = object.optString("code");
					JSONObject data = object.optJSONObject("data");
					if (CoreUtils.isEmpty(data)) {
						notifyFailure(callback, ERROR_PARAMS, "", sn);
						return;
					}
					String backSn = data.optString("callback");
					if (StringUtils2.equals(code, ZERO_STRING)) {
						notifySuccess(callback, data, backSn);
					} else {
						notifyFailure(callback, ERROR_PARAMS, "", backSn);
					}
				} catch (Exception e) {
					LogUtils.e(e);
					notifyFailure(callback, ERROR_PARAMS, CoreUtils.isEmpty(e) ? "" : e.toString(), sn);
				}
			}
		});

	}

	/**
	 * Both notify helpers drop the outcome silently when the callback is empty.
	 */
	private synchronized <T, Q> void notifyFailure(ResultCallback2<T, Q> callback,
												   int code, String msg, Q extra) {
		if (CoreUtils.isEmpty(callback)) return;
		callback.onFailure(code, msg, extra);
	}

	private synchronized <T, Q> void notifySuccess(ResultCallback2<T, Q> callback, T o, Q extra) {
		if (CoreUtils.isEmpty(callback)) return;
		callback.onSuccess(o, extra);
	}

	/**
	 * T is the response data and Q an extra value; in this class Q is the request's sn string in
	 * every use.
	 */
	public interface ResultCallback2<T, Q> {
		void onFailure(int code, String msg, Q extra);

		void onSuccess(T data, Q extra);
	}

}
