/*
 * Registers, once per process, the receiver for the notification-tap broadcasts that
 * NotificationHelper creates. On a tap the receiver checks the action and the random click token,
 * then opens the message's URL with a VIEW intent, optionally aimed at a given package and class.
 * It then cancels the notification, notifies AppHelper and reports the click through
 * ClickReporter.
 */
package com.sh.sdk.shareinstall.business.engine;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.sh.sdk.shareinstall.business.helper.ClickReporter;
import com.sh.sdk.shareinstall.business.util.AppHelper;
import com.sh.sdk.shareinstall.business.util.NetworkChecker;

import java.util.concurrent.atomic.AtomicBoolean;

public class NotificationReceiverRegistry {

	private static NotificationReceiverRegistry instance;

	/**
	 * Set on the first registration and never reset in this code, so later calls return early.
	 */
	private AtomicBoolean registered = new AtomicBoolean(false);

	public static NotificationReceiverRegistry getInstance() {
		if (instance == null) {
			synchronized (NotificationReceiverRegistry.class) {
				if (instance == null) {
					instance = new NotificationReceiverRegistry();
				}
			}
		}

		return instance;
	}

	// 只注册一次通知点击广播
	public final void registerReceiver2(Context context) {
		if (NetworkChecker.isEmpty(context)) {
			return;
		}

		if (registered.get()) {
			return;
		}

		registered.set(true);
		IntentFilter filter = new IntentFilter("shareinstall_notification");
		// From API 33 the flagged overload is used; RECEIVER_NOT_EXPORTED keeps broadcasts from
		// other apps out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.getApplicationContext().registerReceiver(new NotificationClickReceiver(), filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Older versions register without the flag, so here the token check in onReceive is
			// what filters foreign broadcasts.
			context.getApplicationContext().registerReceiver(new NotificationClickReceiver(), filter);
		}
	}

	final class NotificationClickReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (NetworkChecker.isEmpty(context) || NetworkChecker.isEmpty(intent)) {
				return;
			}

			if (!"shareinstall_notification".equals(intent.getAction())) {
				return;
			}

			// Rejects broadcasts that lack this process's token, including taps on notifications
			// posted before a restart.
			if (!NotificationHelper.getInstance().clickToken
					.equals(intent.getStringExtra("extra_click_token"))) {
				return;
			}

			// Falls back to -1 when the extra is missing.
			int notifyId = intent.getIntExtra("extra_notify_id", -1);
			String openMode = intent.getStringExtra("extra_open_mode");
			String openUrl = intent.getStringExtra("extra_open_url");
			String pushTime = intent.getStringExtra("extra_push_time");
			String generalTaskId = intent.getStringExtra("extra_general_taskid");
			String taskId = intent.getStringExtra("extra_taskid");
			String touchType = intent.getStringExtra("extra_touchtype");
			String bwPack = intent.getStringExtra("extra_bwpack");
			String bwClass = intent.getStringExtra("extra_bwclass");

			// 打开方式为 2、3、4 时，可指定要打开的组件
			Intent intentGo = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
			// For any other mode, or when either name is empty, the system resolves the VIEW
			// intent from the URL alone.
			if ("2".equals(openMode) || "3".equals(openMode) || "4".equals(openMode)) {
				if (!TextUtils.isEmpty(bwPack) && !TextUtils.isEmpty(bwClass)) {
					intentGo.setClassName(bwPack, bwClass);
				}
			}
			// Required because this context is not an activity.
			intentGo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intentGo);
			} catch (ActivityNotFoundException e) {
				// No installed app handles this intent; still clear and report the click.
			}

			//点击消息后一定要把消息清掉
			NotificationHelper.getInstance().cancelNotification(context, notifyId);

			AppHelper.handleNotificationClick(context);

			// Each missing or empty field is reported as an empty string; this runs whether or not
			// an activity was started.
			ClickReporter.report(context, TextUtils.isEmpty(openMode) ? "" : openMode,
					TextUtils.isEmpty(openUrl) ? "" : openUrl, TextUtils.isEmpty(pushTime) ? ""
							: pushTime, TextUtils.isEmpty(generalTaskId) ? "" : generalTaskId,
					TextUtils.isEmpty(taskId) ? "" : taskId, "2", TextUtils.isEmpty(touchType) ?
							"" : touchType);
		}

	}
}
