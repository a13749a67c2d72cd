/*
 * Singleton facade over one platform-specific IThirdPushManager chosen by
 * PushTypeChecker.resolveDelegate. Apart from init and getToken, each call is forwarded only while
 * a delegate exists and init has succeeded; otherwise it does nothing, and isSupportDevice answers
 * false. getToken reads the stored token from PushSettings rather than asking the delegate.
 */
package com.my.sdk.stpush.support;

import android.content.Context;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.common.inner.token.ThirdTokenRegister;
import com.my.sdk.stpush.common.inner.PushTypeChecker;
import com.my.sdk.stpush.common.util.PushSettings;
import com.my.sdk.stpush.support.control.IThirdPushManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class ThirdPushManager implements IThirdPushManager {

	private static ThirdPushManager instance;
	private static final String TAG = "STLOG_ThirdPushManager ";
	private IThirdPushManager delegate;
	private final AtomicBoolean initialized;

	private ThirdPushManager() {
		initialized = new AtomicBoolean(false);
	}

	public static ThirdPushManager getInstance() {
		if (instance == null) {
			synchronized (ThirdPushManager.class) {
				if (instance == null) {
					instance = new ThirdPushManager();
				}
			}
		}
		return instance;
	}

	@Override
	public void init(Context context) {
		// After a successful init, later calls return here, so the register step at the end is
		// skipped too.
		if (initialized.get()) return;

		delegate = PushTypeChecker.resolveDelegate(context);
		LogUtils.e(TAG, "init ");

		if (!CoreUtils.isEmpty(delegate)) {
			LogUtils.e(TAG, "init thirdPushManagerImpl= " + delegate.getClass().getName());
			delegate.init(context);

			initialized.set(true);
		}

		// With no delegate for this device, token registration is disabled; initialized stays
		// false, so a later init resolves the delegate again.
		if (CoreUtils.isEmpty(delegate)) {
			ThirdTokenRegister.getInstance().disable();
		}

		// Runs on each init that gets past the first check but forwards only when the delegate is
		// ready, so it is a no-op after a failed resolve.
		register(context);
	}

	@Override
	public boolean isSupportDevice(Context context) {
		if (isDelegateReady()) return delegate.isSupportDevice(context);
		return false;
	}

	@Override
	public void register(Context context) {
		LogUtils.e(TAG, "init register ");
		if (isDelegateReady()) {
			delegate.register(context);
			LogUtils.e(TAG + "is registed");
		}
	}

	@Override
	public void unRegister(Context context) {
		if (isDelegateReady()) {
			delegate.unRegister(context);
		}
	}

	@Override
	public void turnOnPush(Context context) {
		if (isDelegateReady()) {
			delegate.turnOnPush(context);
		}
	}

	@Override
	public void turnOffPush(Context context) {
		if (isDelegateReady()) {
			delegate.turnOffPush(context);
		}
	}

	@Override
	public String getToken(Context context) {
		return PushSettings.getPushThirdToken(context);
	}

	@Override
	public void setSilentTime(Context context, int beginHour, int endHour) {
		if (isDelegateReady()) {
			delegate.setSilentTime(context, beginHour, endHour);
		}
	}

	private boolean isDelegateReady() {
		return !CoreUtils.isEmpty(delegate) && initialized.get();
	}
}
