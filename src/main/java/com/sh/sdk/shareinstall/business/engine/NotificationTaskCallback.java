/*
 * Completes a custom-layout notification once an HTTP request for its image ends. On success the
 * result serves as the image bitmap; on failure a built-in image is used. Both paths build
 * RemoteViews from si_remote_notification, attach the owner's tap PendingIntent to the root view
 * and post under the owner's incremented notifyId. The two callbacks run the same steps and differ
 * only in the bitmap.
 */
package com.sh.sdk.shareinstall.business.engine;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.sh.sdk.shareinstall.R;
import com.sh.sdk.shareinstall.business.net.http.request.HttpRequest;
import com.sh.sdk.shareinstall.business.util.Logger;
import com.sh.sdk.shareinstall.business.util.NetworkChecker;
import com.sh.sdk.shareinstall.business.util.NotificationBuilderFactory;
import com.sh.sdk.shareinstall.core.ShareInstallImpl;

final class NotificationTaskCallback extends HttpRequest.ResultCallback2<Object> {

	/**
	 * May be null; both callbacks then fall back to the SDK's stored context.
	 */
	final Context context;

	final String title;
	final String content;
	final String openMode;
	final String openUrl;
	final String pushTime;
	final String generalTaskId;
	final String taskId;
	final String touchType;
	final String bwPack;
	final String bwClass;

	/**
	 * Shared with NotificationHelper, so ids and the click token come from the same counter and
	 * token as standard notifications.
	 */
	final NotificationHelper owner;

	NotificationTaskCallback(NotificationHelper owner, Context context, String title,
			String content, String openMode, String openUrl, String pushTime, String generalTaskId,
			String taskId, String touchType, String bwPack, String bwClass) {
		this.owner = owner;

		this.context = context;

		this.title = title;
		this.content = content;
		this.openMode = openMode;
		this.openUrl = openUrl;
		this.pushTime = pushTime;
		this.generalTaskId = generalTaskId;
		this.taskId = taskId;
		this.touchType = touchType;
		this.bwPack = bwPack;
		this.bwClass = bwClass;
	}

	@Override
	public final void onSuccess(Object result) {
		// The request result must be a Bitmap or null; any other type throws ClassCastException
		// here, before the try block.
		Bitmap resource = (Bitmap) result;

		Context context = this.context;

		if (NetworkChecker.isEmpty(context)) {
			// context 为空时使用 SDK 保存的 context
			context = ShareInstallImpl.getInstance().getContext();
		}

		if (NetworkChecker.isEmpty(context)) {
			return;
		}

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder builder = NotificationBuilderFactory
				.create(context, notificationManager);
		if (NetworkChecker.isEmpty(builder)) {
			return;
		}

		// Incremented before the try, so a failure while building still uses up an id; it must
		// also come before buildPendingIntent, which reads it for the request code and the id
		// extra.
		owner.notifyId++;
		try {
			// 添加远程通知
			RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(),
					R.layout.si_remote_notification);
			// An empty title or content leaves the layout's own text in that view.
			if (!TextUtils.isEmpty(title)) {
				mRemoteViews.setTextViewText(R.id.text_title, title);
			}
			if (!TextUtils.isEmpty(content)) {
				mRemoteViews.setTextViewText(R.id.text_subtitle, content);
			}
			// A null bitmap falls back to the default image resource.
			if (resource != null) {
				mRemoteViews.setImageViewBitmap(R.id.image, resource);
			} else {
				mRemoteViews.setImageViewResource(R.id.image, R.mipmap.si_xiaomi);
			}
			PendingIntent pendingIntent = owner.buildPendingIntent(context, openMode, openUrl, taskId,
					touchType, bwPack, bwClass, pushTime, generalTaskId);
			if (!NetworkChecker.isEmpty(pendingIntent)) {
				// The whole custom view is the tap target; no content intent is set on the
				// builder.
				mRemoteViews.setOnClickPendingIntent(R.id.root_view, pendingIntent);
			}
			builder
					.setPriority(3)
					.setSmallIcon(R.mipmap.si_xiaomi)
					.setOngoing(false)
					.setAutoCancel(true)
					.setContent(mRemoteViews);
			// Posted under the same id that was written into the PendingIntent, so a tap cancels
			// this notification.
			notificationManager.notify(owner.notifyId, builder.build());
		} catch (Exception ex) {
			Logger.log(ex.getMessage());
		}
	}

	// 图片获取失败时使用默认图片发通知
	@Override
	public final void onFailure(int errCode, String errMsg) {
		// errCode and errMsg are not used; the bitmap stays null, so the default image always
		// applies.
		Bitmap resource = null;

		Context context = this.context;

		if (NetworkChecker.isEmpty(context)) {
			// context 为空时使用 SDK 保存的 context
			context = ShareInstallImpl.getInstance().getContext();
		}

		if (NetworkChecker.isEmpty(context)) {
			return;
		}

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder builder = NotificationBuilderFactory
				.create(context, notificationManager);
		if (NetworkChecker.isEmpty(builder)) {
			return;
		}

		// Incremented for the same reasons and at the same point as in onSuccess.
		owner.notifyId++;

		try {
			// 添加远程通知
			RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(),
					R.layout.si_remote_notification);
			if (!TextUtils.isEmpty(title)) {
				mRemoteViews.setTextViewText(R.id.text_title, title);
			}
			if (!TextUtils.isEmpty(content)) {
				mRemoteViews.setTextViewText(R.id.text_subtitle, content);
			}
			if (resource != null) {
				mRemoteViews.setImageViewBitmap(R.id.image, resource);
			} else {
				mRemoteViews.setImageViewResource(R.id.image, R.mipmap.si_xiaomi);
			}
			PendingIntent pendingIntent = owner.buildPendingIntent(context, openMode, openUrl, taskId,
					touchType, bwPack, bwClass, pushTime, generalTaskId);
			if (!NetworkChecker.isEmpty(pendingIntent)) {
				mRemoteViews.setOnClickPendingIntent(R.id.root_view, pendingIntent);
			}
			builder
					.setPriority(3)
					.setSmallIcon(R.mipmap.si_xiaomi)
					.setOngoing(false)
					.setAutoCancel(true)
					.setContent(mRemoteViews);
			notificationManager.notify(owner.notifyId, builder.build());
		} catch (Exception ex) {
			Logger.log(ex.getMessage());
		}

	}

}
