package com.pelraria.business.app.config;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.xm.xmcommon.interfaces.LaunchInfo;

import java.util.Map;

/**
 * Supplies launch values to the xmcommon library; most of them come from DeviceInfo and
 * AccountManager.
 */
public class CommonInfoProvider implements LaunchInfo {

	@Override
	public String getNickname() {
		return DeviceInfo.getUserNickname();
	}

	@Override
	public String getQid() {
		return DeviceInfo.getUserToken();
	}

	@Override
	public String getChannelName() {
		return DeviceInfo.getUserId();
	}

	@Override
	public boolean isUserLogged() {
		return AccountManager.getInstance(AppContext.getContext()).isDefaultPlatform();
	}

	@Override
	public String getUserSex() {
		if (AccountManager.getInstance(AppContext.getContext()).isSessionValid()) {
			// Guarded by isSessionValid(), which this code relies on to mean getCurLoginInfo() is
			// non-null.
			return "" + AccountManager.getInstance(AppContext.getContext()).getCurLoginInfo().getSex();
		}
		return "";
	}

	@Override
	public String getUserRegDate() {
		if (AccountManager.getInstance(AppContext.getContext()).isSessionValid()) {
			return "" + AccountManager.getInstance(AppContext.getContext()).getCurLoginInfo().getRegDate();
		}
		return "";
	}

	@Override
	public String getUserIdText() {
		if (AccountManager.getInstance(AppContext.getContext()).isSessionValid()) {
			// Despite the method name, this returns the current platform.
			return "" + AccountManager.getInstance(AppContext.getContext()).getCurPlatform();
		}
		return "";
	}

	@Override
	public String getEmptyValue() {
		return "";
	}

	@Override
	public Map<String, String> getExtraMap() {
		// Returns null rather than an empty map, so the caller has to handle null.
		return null;
	}
}
