/*
 * Funnels tokens and messages from third-party push channels into the SDK's dispatch and queue
 * paths, running that work on the main thread. setToken registers a channel token and also
 * dispatches it as a synthetic message. addPenetrateMsg and addNotifyPenetrateMsg dispatch a raw
 * payload and differ only in the boolean passed to MessageConverter.buildMessage.
 * enqueuePenetrateMsg parses a bundle into a Msg and puts it on PushMessageQueue. Each path drops
 * input whose source PushTypeChecker.isInvalidSource rejects, and every main-thread task swallows
 * any Throwable, so failures are silent.
 */
package com.my.sdk.stpush.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.inner.MessageConverter;
import com.my.sdk.stpush.common.inner.PushMessageQueue;
import com.my.sdk.stpush.common.inner.PushTypeChecker;
import com.my.sdk.stpush.common.inner.token.ThirdTokenRegister;
import com.my.sdk.stpush.common.util.IntentExtras;
import com.my.sdk.stpush.common.util.JsonParser;

import org.json.JSONObject;

public final class ThirdMsgManager {

	private static final String TAG = "STLOG_STPushActivity ";
	private static ThirdMsgManager instance = null;
	/**
	 * Bound to the main looper; runOnMainThread posts to it when called from another thread.
	 */
	private Handler handler;

	private ThirdMsgManager() {
		handler = new Handler(Looper.getMainLooper());
	}

	public static ThirdMsgManager getInstance() {
		if (instance == null) {
			synchronized (ThirdMsgManager.class) {
				if (instance == null) {
					instance = new ThirdMsgManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Ignores the call when the token fails the CoreUtils.trimToEmptyNull check or the source is
	 * invalid. Registration and dispatch run in that order inside one task, so if registration
	 * throws, the dispatch is skipped too.
	 */
	public void setToken(final Context context, final int source, final String token) {
		if (!CoreUtils.isEmpty(context) && !CoreUtils.trimToEmptyNull(token)) {
			if (PushTypeChecker.isInvalidSource(source)) return;

			LogUtils.e(TAG + "supportMsgSource>>" + source + "tokenIn>>" + token);
			runOnMainThread(new MainThreadTask() {
				@Override
				public void execute() {
					try {
						ThirdTokenRegister.getInstance().register(context, source, token);
						LogUtils.e(TAG +" tokenMsg>>>"+getTokenMsg(token,source));
						IntentExtras.dispatchMsg(context, MessageConverter.buildMessage(source, getTokenMsg(token, source), true));
					
					} catch (Throwable ignore) {
					
					}

				}
			});
		}
	}

	/**
	 * Builds the message text by putting a JSON object with the token and source type in place of
	 * the tokenMsgData placeholder in a fixed template. The placeholder is unquoted, so the object
	 * is nested rather than embedded as a string; for token abc and type 5 the p field becomes
	 * {"token":"abc","thirdType":5}. Returns null if building the object fails.
	 */
	private String  getTokenMsg(String token,int  thirdType){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("token",token);
			jsonObject.put("thirdType", thirdType);
			String tokerMsg = 	"{\"i\":\"1000000\",\"ci\":\"\",\"t\":\"token回调\",\"d\":\"token回调\"," +
					"\"p\":tokenMsgData," +
					"\"th\":\"1\",\"at\":\"0\",\"au\":\"\",\"n\":\"0\",\"c\":\"1\"}";
			tokerMsg = tokerMsg.replace("tokenMsgData",jsonObject.toString());
			return  tokerMsg;
		}catch (Exception  e){
			return  null;
		}
		
	}

	/**
	 * Logs before validating, then dispatches the payload with true as the last buildMessage
	 * argument; msg itself is passed through unchecked.
	 */
	public void addPenetrateMsg(final Context context, final int source, final String msg) {

		LogUtils.e(TAG + "\nsupportMsgSource>>" + source + "\nmsg>>" + msg);

		if (!CoreUtils.isEmpty(context) && !PushTypeChecker.isInvalidSource(source)) {
			runOnMainThread(new MainThreadTask() {
				@Override
				public void execute() {
					try {
						IntentExtras.dispatchMsg(context, MessageConverter.buildMessage(source, msg, true));
					} catch (Throwable ignore) {
					}
				}
			});
		}
	}

	/**
	 * Same path as addPenetrateMsg, except that it passes false to buildMessage and logs through
	 * android.util.Log.
	 */
	public void addNotifyPenetrateMsg(final Context context, final int source, final String msg) {
		Log.e(TAG,"\nsupportMsgSource>>" + source + "\nmsg>>" + msg);

		if (!CoreUtils.isEmpty(context) && !PushTypeChecker.isInvalidSource(source)) {
			runOnMainThread(new MainThreadTask() {
				@Override
				public void execute() {
					try {
						IntentExtras.dispatchMsg(context, MessageConverter.buildMessage(source, msg, false));
					} catch (Throwable ignore) {

					}
				}
			});
		}
	}

	/**
	 * Falls back to the intent's bundle only when no bundle is given, and queues nothing when
	 * neither yields one. Source, payload and the penetrate flag are read on the main thread. The
	 * flag picks JsonParser.parseMsg when true and JsonParser.buildMsg when false, and a null Msg
	 * is dropped.
	 */
	public void enqueuePenetrateMsg(Context context, Intent intent, Bundle bundle, String tag) {

		if (CoreUtils.isEmpty(context)) return;

		if (CoreUtils.isEmpty(bundle) && !CoreUtils.isEmpty(intent)) {
			bundle = IntentExtras.getBundle(intent);

		}

		if (CoreUtils.isEmpty(bundle)) return;

		// The bundle parameter may be reassigned above, so the anonymous task captures this final
		// copy instead.
		final Bundle bundleCopy = bundle;

		runOnMainThread(new MainThreadTask() {
			@Override
			public void execute() {

				try {
					int source = MessageConverter.getSupportMsgSource(bundleCopy);
					String msg = MessageConverter.getMsgPayload(bundleCopy);
					boolean penetrate = MessageConverter.isPenetrate(bundleCopy);
					Log.e(TAG,"\nsupportMsgSource>>" + source + "\nmsg>>" + msg);

					if (!CoreUtils.isEmpty(context) && !PushTypeChecker.isInvalidSource(source)) {

						Msg thirdPenetrateMsg;
						if (penetrate) {
							thirdPenetrateMsg = JsonParser.parseMsg(source, msg);
						} else {
							thirdPenetrateMsg = JsonParser.buildMsg(source, msg);
						}

						if (CoreUtils.isEmpty(thirdPenetrateMsg)) return;

						Log.e(TAG,"\nthirdPenetrateMsg>>" + thirdPenetrateMsg);

						PushMessageQueue.getInstance(context).enqueue(thirdPenetrateMsg);
					}
				} catch (Throwable ignore) {
				}
			}
		});
	}

	/**
	 * Reads the payload from the st_payload extra and lets JsonParser.toResultCode derive the
	 * source from that same payload; the result then goes through addNotifyPenetrateMsg's source
	 * check.
	 */
	public void processThirdMsg(Context context, Intent intent, Bundle extras) {
		LogUtils.e(TAG + "\nprocessThirdMsg>>" + (CoreUtils.isEmpty(intent) ? "" : intent.toUri(Intent.URI_INTENT_SCHEME)) + "\nst_payload>>" + (CoreUtils.isEmpty(extras) ? "" : extras.getString("st_payload")));
		if (CoreUtils.isEmpty(context) || CoreUtils.isEmpty(extras)) return;
		String msg = extras.getString("st_payload");
		addNotifyPenetrateMsg(context, JsonParser.toResultCode(msg), msg);
	}

	public interface MainThreadTask {
		void execute();
	}

	/**
	 * Runs the task inline when already on the main looper, so the work finishes before this
	 * returns; otherwise it only posts the task and returns at once. A null task is ignored in
	 * both cases.
	 */
	public void runOnMainThread(final MainThreadTask task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (!CoreUtils.isEmpty(task)) {
				task.execute();
			}
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!CoreUtils.isEmpty(task)) {
						task.execute();
					}
				}
			});
		}
	}

}
