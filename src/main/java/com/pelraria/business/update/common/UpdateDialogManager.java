/*
 * Shared dialog coordinator that decides whether, and in what form, to show the upgrade,
 * install-prompt and forced-upgrade dialogs, reading checkMode, updateType, version, description
 * and image URL from UpdateManager. The show methods store the caller's UpdateCallback in one
 * field, and a later confirm click runs a network check that calls onProceed on whichever callback
 * was stored last. handleUpdate takes a downloaded APK path and routes it to direct install, an
 * install prompt or the forced dialog. Most paths end with UpdateFinishedListener.onFinished,
 * either at once when nothing is shown or when the shown dialog is dismissed.
 */
package com.pelraria.business.update.common;

import android.app.Activity;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.ActivityStack;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.common.view.dialog.CommonDialogs;
import com.pelraria.business.update.dialog.ForeceUpgradeDialog;
import com.pelraria.business.update.dialog.NormalUpInstallDialog;
import com.pelraria.business.update.dialog.NormalUpgradeDialog;
import com.pelraria.business.utils.ApkInstaller;
import com.pelraria.business.utils.PrivacyPolicyUtil;
import com.pelraria.lib.common.utils.NetworkUtils;

import java.io.File;

//弹出框管理
public class UpdateDialogManager {

	//单例模式
	private static UpdateDialogManager instance;

	/**
	 * Lazily creates the single instance under the class lock; every caller then shares the
	 * callback and dialog fields below.
	 */
	public static synchronized UpdateDialogManager getInstance() {
		if (instance == null) {
			instance = new UpdateDialogManager();
		}
		return instance;
	}

	private UpdateDialogManager() {
	}

	// 更新动作的回调功能
	public interface UpdateCallback {
		void onProceed();

		void onCancelled();
	}

	/**
	 * Overwritten by each showUpgradeIfNeeded or showUpgrade call and read only when the user
	 * confirms, so a newer show call redirects the confirm of an older dialog still on screen.
	 */
	private UpdateCallback callback;
	/**
	 * Package-private so DialogDismissObserver can dismiss it and set it to null when its host is
	 * destroyed.
	 */
	NormalUpInstallDialog installDialog;
	/**
	 * The forced dialog currently held; checked to avoid stacking a second one and cleared by a
	 * lifecycle observer when its activity is destroyed.
	 */
	private ForeceUpgradeDialog forceUpgradeDialog;

	//条件显示新版本弹框
	public void showUpgradeIfNeeded(final UpdateCallback callback,
									final UpdateManager.UpdateFinishedListener finishedListener) {
		this.callback = callback;
		// A finishing top activity can't host a dialog, so the flow ends at once; a top activity
		// that isn't a BaseActivity skips this check.
		Activity top = ActivityStack.top();
		if (top instanceof BaseActivity) {
			if (((BaseActivity) top).isFinishingOrDestroyed()) {
				if (finishedListener != null) {
					finishedListener.onFinished();
				}
				return;
			}
		}
		long currentTime = System.currentTimeMillis();
		long showTime = SpHelper.getLong2("today_first_show_time", 0L);
		boolean overOneDay = isOneDayPassed(currentTime, showTime);

		// create() must come first: it inflates the views that setVersion and setDescription write
		// into, and those setters return quietly while the views are still null.
		NormalUpgradeDialog.Builder builder = new NormalUpgradeDialog.Builder(top);
		final NormalUpgradeDialog dialog = builder.create(UpdateManager.getInstance().getImgUrl());
		builder.setVersion(UpdateManager.getInstance().getVersionName());
		builder.setDescription(UpdateManager.getInstance().getDescription());
		builder.setListener(new UpdateListener() {

			@Override
			public void onConfirm() {
				confirmMobileDownloadWithoutCancel();
			}

			@Override
			public void onCancel() {
				// The cancel button still starts the download when on Wi-Fi; otherwise it only
				// closes the dialog.
				if (NetworkUtils.isWifi(AppContext.getContext())) {
					callback.onProceed();
				}

			}
		});

		// checkMode 0 shows the dialog at most once per day and records the time; checkMode 1
		// shows it every time without touching the timestamp. Example: checkMode 0 with the last
		// showing 3 hours ago gives isOneDayPassed false, so no dialog appears and onFinished
		// fires at once; other checkMode values take that same branch.
		if (overOneDay && UpdateManager.getInstance().getCheckMode() == 0) {
			dialog.show();
			SpHelper.putLong2("today_first_show_time", currentTime);
			PrivacyPolicyUtil.forceShow = true;
		} else {
			if (UpdateManager.getInstance().getCheckMode() == 1) {
				dialog.show();
			} else if (finishedListener != null) {
				finishedListener.onFinished();
			}
		}
		// Registered after show(); it fires only for a dialog that was actually shown, so it
		// doesn't overlap the immediate onFinished calls above.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				PrivacyPolicyUtil.forceShow = false;
				if (finishedListener != null) {
					finishedListener.onFinished();
				}
			}
		});
	}

	/**
	 * Unlike showUpgradeIfNeeded, there is no once-per-day gate and no finished listener; back
	 * presses and outside touches can't close the dialog, so the user has to pick a button.
	 */
	public void showUpgrade(int checkMode, final UpdateCallback callback) {
		this.callback = callback;
		Activity top = ActivityStack.top();
		if (top instanceof BaseActivity) {
			if (((BaseActivity) top).isFinishingOrDestroyed()) {
				return;
			}
		}
		NormalUpgradeDialog.Builder builder = new NormalUpgradeDialog.Builder(top);
		final NormalUpgradeDialog dialog = builder.create(UpdateManager.getInstance().getImgUrl());
		builder.setVersion(UpdateManager.getInstance().getVersionName());
		builder.setDescription(UpdateManager.getInstance().getDescription());
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// The checkMode argument goes to the builder as its update type, where 4 keeps the dialog
		// open with inline progress after confirm; whether to show at all uses UpdateManager's own
		// checkMode.
		builder.setUpdateType(checkMode);
		builder.setListener(new UpdateListener() {

			@Override
			public void onCancel() {
				if (callback != null) {
					callback.onCancelled();
				}
			}

			@Override
			public void onConfirm() {
				confirmMobileDownload();
			}
		});

		// Shown only when UpdateManager's checkMode is 0 or 1; any other value leaves the dialog
		// unshown and the caller gets no signal.
		if (UpdateManager.getInstance().getCheckMode() == 0) {
			dialog.show();
			PrivacyPolicyUtil.forceShow = true;
		} else {
			if (UpdateManager.getInstance().getCheckMode() == 1) {
				dialog.show();
			}
		}
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				PrivacyPolicyUtil.forceShow = false;
			}
		});
	}

	/**
	 * Routes a downloaded APK: checkMode 1 installs at once and finishes; otherwise updateType 1
	 * or 3 goes to the install prompt, 2 to the forced dialog followed by an immediate onFinished,
	 * 4 to the forced dialog with no listener so onFinished is not called from here, and any other
	 * value does nothing.
	 */
	public void handleUpdate(String apkPath, final UpdateManager.UpdateFinishedListener finishedListener) {
		if (UpdateManager.getInstance().getCheckMode() == 1) {
			ApkInstaller.installApk(AppContext.getContext(), apkPath, AppContext.getContext().getPackageName());
			if (finishedListener != null) {
				finishedListener.onFinished();
			}
		} else {
			if (UpdateManager.getInstance().getUpdateType() == 3) {
				showApkInstallPrompt(apkPath, finishedListener);
			} else if (UpdateManager.getInstance().getUpdateType() == 2) {
				showForceUpgrade(apkPath, finishedListener);
				if (finishedListener != null) {
					finishedListener.onFinished();
				}
			} else if (UpdateManager.getInstance().getUpdateType() == 4) {
				showForceUpgrade(apkPath, null);
			} else if (UpdateManager.getInstance().getUpdateType() == 1) {
				showApkInstallPrompt(apkPath, finishedListener);
			}
		}
	}

	/**
	 * Each early exit (empty path, missing file, no top activity, finishing top activity) calls
	 * onFinished so the caller isn't left waiting.
	 */
	public void showApkInstallPrompt(final String apkPath, final UpdateManager.UpdateFinishedListener finishedListener) {
		if (TextUtils.isEmpty(apkPath)) {
			if (finishedListener != null) finishedListener.onFinished();
			return;
		}
		final File apkFile = new File(apkPath);
		if (!apkFile.exists()) {
			if (finishedListener != null) {
				finishedListener.onFinished();
			}
		} else {
			Activity top = ActivityStack.top();
			if (top == null) {
				if (finishedListener != null) {
					finishedListener.onFinished();
				}
				return;
			}

			if (top instanceof BaseActivity) {
				if (((BaseActivity) top).isFinishingOrDestroyed()) {
					if (finishedListener != null) {
						finishedListener.onFinished();
					}
					return;
				}
			}

			// Same once-per-day rule and same timestamp key as showUpgradeIfNeeded, so showing
			// either dialog also delays the other's next daily appearance.
			long currentTime = System.currentTimeMillis();
			long showTime = SpHelper.getLong2("today_first_show_time", 0L);
			boolean overOneDay = isOneDayPassed(currentTime, showTime);
			NormalUpgradeDialog.Builder builder = new NormalUpgradeDialog.Builder(top);
			final NormalUpgradeDialog dialog = builder.create(UpdateManager.getInstance().getImgUrl());
			builder.setVersion(UpdateManager.getInstance().getVersionName());
			builder.setDescription(UpdateManager.getInstance().getDescription());
			builder.setListener(new UpdateListener() {

				@Override
				public void onConfirm() {
					// Installs the File captured above; the cancel path does nothing beyond the
					// builder's own dismiss.
					ApkInstaller.installApkFile(AppContext.getContext(), apkFile, AppContext.getContext().getPackageName());
				}

				@Override
				public void onCancel() {
				}
			});

			if (overOneDay && UpdateManager.getInstance().getCheckMode() == 0) {
				dialog.show();
				SpHelper.putLong2("today_first_show_time", currentTime);
				PrivacyPolicyUtil.forceShow = true;
			} else {
				if (UpdateManager.getInstance().getCheckMode() == 1) {
					dialog.show();
				} else {
					if (finishedListener != null) {
						finishedListener.onFinished();
					}
				}
			}
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					PrivacyPolicyUtil.forceShow = false;
					if (finishedListener != null) {
						finishedListener.onFinished();
					}
				}
			});
		}
	}

	/**
	 * Whole days between two millisecond times, truncated. Example: a 25-hour gap is 90,000,000 /
	 * 86,400,000 = 1, so true; 23 hours gives 0, so false; a clock set back gives a negative gap
	 * and false; a stored 0 gives a huge gap and true.
	 */
	private boolean isOneDayPassed(long currentTime, long showTime) {
		int days = (int) ((currentTime - showTime) / (1000 * 60 * 60 * 24));
		return days >= 1;
	}

	/**
	 * On Wi-Fi the callback proceeds directly; otherwise a non-cancelable dialog asks to confirm
	 * downloading over mobile data. If the top activity is finishing, nothing happens and the
	 * callback isn't called.
	 */
	private void confirmMobileDownload() {
		if (!NetworkUtils.isWifi(AppContext.getContext())) {
			Activity top = ActivityStack.top();
			if (top instanceof BaseActivity) {
				if (((BaseActivity) top).isFinishingOrDestroyed()) {
					return;
				}
			}
			CommonDialogs.ConfirmCallback confirmCallback = new CommonDialogs.ConfirmCallback() {

				// In this dialog the confirm button and the close icon both finish every activity
				// through ActivityStack.finishAll(), and the cancel button is the one that
				// proceeds with the download.
				@Override
				public void onConfirm(String tag) {
					ActivityStack.finishAll();
				}

				@Override
				public void onCancel(String tag) {
					if (callback != null) {
						callback.onProceed();
					}
				}
			};
			CommonDialogs.showConfirm(top,
					"您当前处于移动网络，确认用流量下载？", null, confirmCallback)
					.setCancelable(false).setCanceledOnTouchOutside(false).setOnCloseClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ActivityStack.finishAll();
				}
			}).show();
			return;
		}

		callback.onProceed();
	}

	/**
	 * Same network check as confirmMobileDownload, but its dialog is cancelable, has no close
	 * handler, and its confirm button does nothing, so only cancel proceeds.
	 */
	private void confirmMobileDownloadWithoutCancel() {
		if (!NetworkUtils.isWifi(AppContext.getContext())) {
			Activity top = ActivityStack.top();
			if (top instanceof BaseActivity) {
				if (((BaseActivity) top).isFinishingOrDestroyed()) {
					return;
				}
			}
			CommonDialogs.ConfirmCallback confirmCallback = new CommonDialogs.ConfirmCallback() {
				@Override
				public void onCancel(String tag) {
					if (callback != null) {
						callback.onProceed();
					}
				}

				@Override
				public void onConfirm(String tag) {

				}
			};
			CommonDialogs.showConfirm(top,
					"您当前处于移动网络，确认用流量下载？", null, confirmCallback).show();
			return;
		}

		callback.onProceed();
	}

	/**
	 * Guards run in order: empty path, no top activity, finishing activity, missing file, an
	 * archive PackageManager can't parse (that file is deleted), and an already visible forced
	 * dialog; each returns after calling onFinished.
	 */
	private void showForceUpgrade(final String apkPath, final UpdateManager.UpdateFinishedListener finishedListener) {
		if (TextUtils.isEmpty(apkPath)) {
			if (finishedListener != null) finishedListener.onFinished();
			return;
		}
		Activity top = ActivityStack.top();
		if (top == null) {
			if (finishedListener != null) {
				finishedListener.onFinished();
			}
			return;
		}
		if (top instanceof BaseActivity) {
			if (((BaseActivity) top).isFinishingOrDestroyed()) {
				if (finishedListener != null) {
					finishedListener.onFinished();
				}
				return;
			}
		}
		final File apkFile = new File(apkPath);
		if (!apkFile.exists()) {
			if (finishedListener != null) {
				finishedListener.onFinished();
			}
			return;
		}
		if (!ApkFileUtils.isValidApkArchive(AppContext.getContext(), apkPath)) {
			apkFile.delete();
			if (finishedListener != null) {
				finishedListener.onFinished();
			}
			return;
		}

		if (forceUpgradeDialog != null && forceUpgradeDialog.isShowing()) {
			if (finishedListener != null) {
				finishedListener.onFinished();
			}
			return;
		}
		// 强制更新
		ForeceUpgradeDialog.Builder builder = new ForeceUpgradeDialog.Builder(top);
		forceUpgradeDialog = builder.create(UpdateManager.getInstance().getImgUrl());
		builder.setVersion(UpdateManager.getInstance().getVersionName());
		builder.setDescription(UpdateManager.getInstance().getDescription());
		builder.setListener(new ForeceUpgradeDialog.Builder.ConfirmListener() {
			@Override
			public void onConfirm() {
				if (UpdateManager.getInstance().getUpdateType() != 2) {
					UpdateManager.getInstance().getUpdateType();
				}
				ApkInstaller.installApkFile(AppContext.getContext(), apkFile, AppContext.getContext().getPackageName());
			}
		});
		// Back presses and outside touches can't close it, and the confirm button installs without
		// dismissing.
		forceUpgradeDialog.setCancelable(false);
		forceUpgradeDialog.setCanceledOnTouchOutside(false);

		forceUpgradeDialog.show();

		// Only a FragmentActivity host gets the observer, which dismisses the dialog on ON_DESTROY
		// and clears the field so the next call can build a fresh one.
		if (top instanceof FragmentActivity) {
			FragmentActivity activity = (FragmentActivity) top;
			activity.getLifecycle().addObserver(new GenericLifecycleObserver() {
				@Override
				public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
					if (event == Lifecycle.Event.ON_DESTROY) {
						if (forceUpgradeDialog != null) {
							forceUpgradeDialog.dismiss();
						}
						forceUpgradeDialog = null;
					}
				}
			});
		}
	}

}
