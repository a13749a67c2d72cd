/*
 * Posts push notifications whose tap sends an in-app broadcast that NotificationReceiverRegistry
 * handles. showNotification builds a standard notification with a brand-dependent icon, and
 * NotificationTaskCallback builds custom-layout ones through this same instance. Both bump
 * notifyId and call buildPendingIntent, which packs the message fields plus a per-process random
 * token into the broadcast Intent. cancelNotification removes a posted notification by id and
 * falls back to the SDK's stored context when none is passed.
 */
package com.sh.sdk.shareinstall.business.engine;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.sh.sdk.shareinstall.R;
import com.sh.sdk.shareinstall.business.util.DeviceInfo;
import com.sh.sdk.shareinstall.business.util.Logger;
import com.sh.sdk.shareinstall.business.util.NetworkChecker;
import com.sh.sdk.shareinstall.business.util.NotificationBuilderFactory;
import com.sh.sdk.shareinstall.core.ShareInstallImpl;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

public class NotificationHelper {

	private static NotificationHelper instance;

	/**
	 * Four icons, indexed 0 to 3 by the brand check in showNotification.
	 */
	private int[] iconResIds = { R.mipmap.si_xiaomi, R.mipmap.si_huawei, R.mipmap.si_oppo,
			R.mipmap.si_vivo };

	/**
	 * Incremented before each notification and used both as its id and as the PendingIntent
	 * request code, so earlier notifications keep their own intents; it starts at 0, so the first
	 * notification gets 1.
	 */
	int notifyId;

	// 通知点击广播的校验标识，只有本进程创建的 PendingIntent 携带
	final String clickToken = new BigInteger(130, new SecureRandom()).toString(32);

	public static NotificationHelper getInstance() {
		if (instance == null) {
			synchronized (NotificationHelper.class) {
				if (instance == null) {
					instance = new NotificationHelper();
				}
			}
		}

		return instance;
	}

	public final void showNotification(Context context, String title, String content,
			String openMode, String openUrl, String pushTime, String generalTaskId, String taskId,
			String touchType, String bwPack, String bwClass) {
		if (NetworkChecker.isEmpty(context)) {
			// context 为空时使用 SDK 保存的 context
			context = ShareInstallImpl.getInstance().getContext();
		}
		if (NetworkChecker.isEmpty(context)) {
			return;
		}

		try {
			context = context.getApplicationContext();

			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// A null builder means nothing is posted.
			NotificationCompat.Builder builder = NotificationBuilderFactory.create(context, notificationManager);
			if (builder == null) {
				return;
			}

			// 根据手机品牌选择图标，无法识别的品牌随机选择一个
			int resId = R.mipmap.si_huawei;
			// Four recognised brand strings map to indices 0 to 3; any other brand, including
			// null, gets a random one of the four, so such a device can show different icons
			// across notifications.
			if (iconResIds != null && iconResIds.length >= 4) {
				String brand = DeviceInfo.getInstance().getBrand();
				if ("小米".equals(brand)) {
					resId = iconResIds[0];
				} else if ("华为".equals(brand)) {
					resId = iconResIds[1];
				} else if ("OPPO".equals(brand)) {
					resId = iconResIds[2];
				} else if ("VIVO".equals(brand)) {
					resId = iconResIds[3];
				} else {
					int index = new Random().nextInt(4);
					resId = iconResIds[index];
				}
			}

			// Must run before buildPendingIntent, which reads notifyId for the request code and
			// the extra_notify_id extra; the receiver uses that extra to cancel this very
			// notification.
			notifyId++;
			PendingIntent pendingIntent = buildPendingIntent(context, openMode, openUrl, taskId,
					touchType, bwPack, bwClass, pushTime, generalTaskId);
			// 设置通知
			builder
					.setContentTitle(title)
					.setContentText(content)
					.setSmallIcon(resId)
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), resId))
					.setWhen(System.currentTimeMillis())
					.setPriority(3)
					.setOngoing(false)
					.setAutoCancel(true);

			// Without a PendingIntent the notification is still posted, but with no tap action.
			if (!NetworkChecker.isEmpty(pendingIntent)) {
				builder.setContentIntent(pendingIntent);
			}

			notificationManager.notify(notifyId, builder.build());
		} catch (Exception ex) {
			Logger.log(ex.getMessage());
		}
	}

	final PendingIntent buildPendingIntent(Context context, String openMode, String openUrl,
			String taskId, String touchType, String bwPack, String bwClass, String pushTime,
			String generalTaskId) {
		if (NetworkChecker.isEmpty(context)) {
			return null;
		}

		// 携带消息内容
		Intent intent = new Intent("shareinstall_notification");
		// setPackage limits delivery to this app's own receivers.
		intent.setPackage(context.getPackageName());
		// The receiver drops any broadcast whose token differs. 130 random bits in base 32 give a
		// string of at most 26 characters, and a new process creates a new token, so notifications
		// posted by an earlier process no longer match.
		intent.putExtra("extra_click_token", clickToken);
		intent.putExtra("extra_notify_id", notifyId);
		intent.putExtra("extra_open_mode", openMode);
		intent.putExtra("extra_open_url", openUrl);
		intent.putExtra("extra_push_time", pushTime);
		intent.putExtra("extra_general_taskid", generalTaskId);
		intent.putExtra("extra_taskid", taskId);
		intent.putExtra("extra_touchtype", touchType);
		intent.putExtra("extra_bwpack", bwPack);
		intent.putExtra("extra_bwclass", bwClass);

		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
		// request code; FLAG_IMMUTABLE stops the holder from altering them.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		return pendingIntent;
	}

	/**
	 * Uses the same context fallback as showNotification; if no notification has this id, for
	 * example the receiver's default of -1, nothing is removed.
	 */
	public static void cancelNotification(Context context, int notifyId) {
		if (NetworkChecker.isEmpty(context)) {
			// context 为空时使用 SDK 保存的 context
			context = ShareInstallImpl.getInstance().getContext();
		}
		if (NetworkChecker.isEmpty(context)) {
			return;
		}

		context = context.getApplicationContext();

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		manager.cancel(notifyId);
	}
}
