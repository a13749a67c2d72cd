/*
 * Maps string keys to WebInfoCallBackListener instances so that an error can later be delivered to
 * the right listener by key. Listeners may be registered under any non-empty key. keyOf derives a
 * per-instance key, and removeListenerInstance removes by that derived key.
 */
package com.sh.sdk.shareinstall.business.engine;

import com.sh.sdk.shareinstall.business.util.NetworkChecker;
import com.sh.sdk.shareinstall.listener.WebInfoCallBackListener;

import java.util.concurrent.ConcurrentHashMap;

public class WebInfoCallbackRegistry {

	private static WebInfoCallbackRegistry instance;

	// key -> listener，ConcurrentHashMap 不允许 null 键值，这里先做检查
	private ConcurrentHashMap<String, WebInfoCallBackListener> listeners = new ConcurrentHashMap<>();

	public static WebInfoCallbackRegistry getInstance() {
		if (instance == null) {
			synchronized (WebInfoCallbackRegistry.class) {
				if (instance == null) {
					instance = new WebInfoCallbackRegistry();
				}
			}
		}

		return instance;
	}

	public final void registerListener(String key, WebInfoCallBackListener listener) {
		if (NetworkChecker.isEmpty(listener) || NetworkChecker.isEmpty(key)) {
			return;
		}
		if (listeners == null) {
			listeners = new ConcurrentHashMap<>();
		}

		listeners.put(key, listener);
	}

	public final void removeListener(String key) {
		if (NetworkChecker.isEmpty(key) || NetworkChecker.isEmpty(listeners)) {
			return;
		}

		listeners.remove(key);
	}

	/**
	 * Finds the listener only if it was registered under keyOf(listener); entries stored under
	 * other keys stay in the map.
	 */
	public final void removeListenerInstance(WebInfoCallBackListener listener) {
		if (NetworkChecker.isEmpty(listener) || NetworkChecker.isEmpty(listeners)) {
			return;
		}

		String key = keyOf(listener);
		listeners.remove(key);
	}

	/**
	 * Does nothing when no listener is stored for the key; the listener stays registered after it
	 * is called.
	 */
	public final void callOnError(String key) {
		if (NetworkChecker.isEmpty(key)) {
			return;
		}
		if (NetworkChecker.isEmpty(listeners)) {
			return;
		}

		WebInfoCallBackListener listener = listeners.get(key);
		if (NetworkChecker.isEmpty(listener)) {
			return;
		}

		listener.onWebInfoErrorCallBack();
	}

	// key 由类名和 hashCode 组成，用于区分同一类的不同实例
	public static String keyOf(WebInfoCallBackListener listener) {
		if (NetworkChecker.isEmpty(listener)) {
			return "";
		}

		// Example: an instance of class Foo with hashCode 42 gives "Foo_42"; an anonymous class
		// has an empty simple name and gives "_42". Two instances with equal hashCodes share a
		// key, so the later registration replaces the earlier one.
		return listener.getClass().getSimpleName() + "_" + listener.hashCode();
	}

}
